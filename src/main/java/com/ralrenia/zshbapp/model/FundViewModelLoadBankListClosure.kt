/*
 * Runs the bank list request as a suspend block over a CoroutineScope, and passes the service's
 * response, list included, to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.bean.BankListBean
import kotlinx.coroutines.CoroutineScope

/**
 * 获取银行列表
 */
internal class FundViewModelLoadBankListClosure(
    private val func: (BaseResultEntity<List<BankListBean>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope goes unused; on a thrown exception the callback is not invoked.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.loadBankList())
}
