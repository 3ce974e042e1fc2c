/*
 * Calls the two-argument recommendationList overload with a project id and partner code, which
 * returns a plain list instead of a paged one, and passes that list to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelRecommendationListClosure2(private val func: (result: BaseResultEntity<List<ProjectList>>) -> Unit, private val projectId: String, private val partnerCode: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.recommendationList(projectId, partnerCode)
        func(result)
    }
}
