/*
 * Wraps one integrationPlan request for a project as a suspend lambda and hands its ProjectList2
 * result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList2
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelIntegrationPlanClosure(
    private val func: (BaseResultEntity<ProjectList2>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The call and func run one after the other in the calling coroutine, and the scope parameter
     * is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.integrationPlan( projectId))
}
