/*
 * Suspend block that requests the relate-land list for one company id and passes the response to
 * the stored callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelProjectRelateLandListClosure(private val func: (result: BaseResultEntity<List<RelateLandActivity.SaveDataBeans>>) -> Unit, private val companyId: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.projectRelateLandList(companyId)
        // Runs only when the request returns; a thrown exception skips the callback.
        func(result)
    }
}
