/*
 * Suspending function object that fetches the log list for a project and partner code and passes
 * the wrapped result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

//备案日志范围
internal class ProjectViewModelLogListClosure(
    private val func: (BaseResultEntity<List<ProjectList>>) -> Unit,
    private val projectId: String,
    private val partnerCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // If logList throws, func is never called and the exception reaches the caller.
        return func(apiService.logList(projectId, partnerCode))
    }
}
