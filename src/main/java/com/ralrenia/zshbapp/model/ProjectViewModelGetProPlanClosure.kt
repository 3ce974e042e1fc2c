/*
 * Wraps one getProPlan request as a suspend (CoroutineScope) -> Unit lambda, so code that launches
 * coroutines can run it.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelGetProPlanClosure(
    private val func: (BaseResultEntity<ProjectList>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; if the call throws, func never runs.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.getProPlan(projectId))
}
