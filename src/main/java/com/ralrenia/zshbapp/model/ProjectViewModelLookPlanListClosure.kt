/*
 * Suspending function object that fetches the plan list for a project and partner code and
 * delivers the wrapped result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList2
import kotlinx.coroutines.CoroutineScope

//规划进度里程碑共有节点
internal class ProjectViewModelLookPlanListClosure(
    private val func: (BaseResultEntity<List<ProjectList2>>) -> Unit,
    private val projectId: String,
    private val partnerCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // func runs in the calling coroutine, and only after lookPlanList returns.
        return func(apiService.lookPlanList(projectId, partnerCode))
    }
}
