/*
 * Sends an order request built from the captured map when run as a suspend block, and gives the
 * string result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 下单接口
 */
internal class FundViewModelPlaceAnOrderClosure(
    private val func: (BaseResultEntity<String>) -> Unit,
    private val map: Map<String, String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; a thrown exception skips func.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.placeAnOrder(map))
}
