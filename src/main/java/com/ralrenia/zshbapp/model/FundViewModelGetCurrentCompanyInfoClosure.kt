/*
 * Packages the current company info request as a suspend block taking a CoroutineScope, and
 * forwards the service's response to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

/**
 * 获取当前公司信息
 */
internal class FundViewModelGetCurrentCompanyInfoClosure(
    private val func: (BaseResultEntity<BusinessBean>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing is read from the scope; a failing service call skips func and passes the exception
     * to the invoker.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.getCurrentCompanyInfo())
}
