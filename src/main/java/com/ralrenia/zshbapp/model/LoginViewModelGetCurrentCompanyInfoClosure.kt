/*
 * Suspending block for a coroutine launcher: it calls getCurrentCompanyInfo on the shared API
 * service, waits for the reply, and passes the whole result wrapper to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetCurrentCompanyInfoClosure(
    private val func: (BaseResultEntity<BusinessBean>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataService = ApiServiceClient.apiService
        val result = dataService.getCurrentCompanyInfo()
        func(result)
    }
}
