/*
 * Captures a parameter map and a callback, and fetches the account flow detail from the service
 * when invoked as a suspend block.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import kotlinx.coroutines.CoroutineScope

/**
 * 账户流水明细
 */
internal class FundViewModelLoadFlowListClosure(
    private val func: (BaseResultEntity<FlowListBean>) -> Unit,
    private val map: Map<String, String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The map is forwarded to the service call unchanged; if the request throws, func never sees a
     * result.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.loadFlowList(map))
}
