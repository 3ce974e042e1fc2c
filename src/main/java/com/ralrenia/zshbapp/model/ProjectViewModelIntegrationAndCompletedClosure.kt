/*
 * Wraps one integrationAndCompleted request for a company as a suspend lambda over CoroutineScope,
 * for code that launches coroutines.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelIntegrationAndCompletedClosure(
    private val func: (BaseResultEntity<List<ProjectList>>) -> Unit,
    private val companyId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * func receives the whole list result as returned; if the call throws, func never runs.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.integrationAndCompleted( companyId))
}
