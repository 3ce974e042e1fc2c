/*
 * Suspending block that fetches company info for the captured companyId and passes the response to
 * func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelGetCompanyInfoClosure(
    private val func: ((result: BaseResultEntity<BusinessBean>) -> Unit),
    private val companyId : String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the request throws, func is skipped and the exception propagates to the caller.
        func(ApiServiceClient.apiService.getCompanyInfo(companyId))
    }
}
