/*
 * Wraps the company account query as a suspendable block for a coroutine runner, and hands the
 * service's response to the supplied callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.bean.BusinessInfoBean
import kotlinx.coroutines.CoroutineScope

/**
 * 查询公司账户
 */
internal class FundViewModelGetCompanyAccountClosure(
    private val func: (BaseResultEntity<BusinessInfoBean>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; if the service call throws, func is skipped and the exception reaches
     * whoever invoked this block.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.getCompanyAccount())
}
