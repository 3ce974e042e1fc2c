/*
 * Keeps a company id and a callback, and queries the card list for that company when invoked as a
 * suspend block over a scope.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.bean.BankManagerInfoBean
import kotlinx.coroutines.CoroutineScope

/**
 * 查询卡列表
 */
internal class FundViewModelQueryCardListClosure(
    private val func: (BaseResultEntity<BankManagerInfoBean>) -> Unit,
    private val companyId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * companyId is passed to the service as given; if the call fails with an exception, func is
     * not run.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.queryCardList(companyId))
}
