/*
 * Sends a list of partner records to the project-partner endpoint from within a coroutine and
 * passes the typed response to the stored callback.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelProjectPartnerClosure(private val func: (result: BaseResultEntity<List<PartnerFragment.SaveDataBeans>>) -> Unit, private val data: List<PartnerFragment.SaveDataBeans>) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The list is turned into a request body by the imported toRequestBody extension before
        // the suspending call.
        val result = ApiServiceClient.apiService.projectPartner(data.toRequestBody())
        func(result)
    }
}
