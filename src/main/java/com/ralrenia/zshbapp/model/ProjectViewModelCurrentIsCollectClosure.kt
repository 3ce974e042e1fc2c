/*
 * Suspend callable that asks the API service whether the given project is collected and passes the
 * Boolean result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelCurrentIsCollectClosure(
    private val func: (BaseResultEntity<Boolean>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.currentIsCollect(projectId))
}
