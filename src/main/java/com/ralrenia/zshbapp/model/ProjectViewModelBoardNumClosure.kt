/*
 * Suspend callable that requests board numbers for a project and partner code and passes the
 * service's result straight to the callback; an exception from the call skips the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BoardNumEntity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelBoardNumClosure(
    private val func: (BaseResultEntity<BoardNumEntity>) -> Unit,
    private val projectId: String,
    private val partnerCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.boardNum(projectId, partnerCode))
}
