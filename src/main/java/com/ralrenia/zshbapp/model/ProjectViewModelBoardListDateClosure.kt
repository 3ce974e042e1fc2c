/*
 * Suspend callable that loads a project's board dates from the API service and delivers them to
 * the stored callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BoardDateEntity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelBoardListDateClosure(
    private val func: (BaseResultEntity<List<BoardDateEntity>>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Rebuilds the response as a BaseResultEntity from its code, msg and data, then hands it to
     * func.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        ApiServiceClient.apiService.boardListDate(projectId).let { func(BaseResultEntity(it.code, it.msg, it.data)) }
}
