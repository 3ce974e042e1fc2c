/*
 * Calls the flow callback endpoint as a suspend function and forwards its result wrapper to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.FlowCallbackEntity
import kotlinx.coroutines.CoroutineScope

// 流程回调
internal class ContractViewModelFlowCallbackClosure(
    private val func: (BaseResultEntity<FlowCallbackEntity>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // No parameters are sent; func gets the response as returned.
        func( ApiServiceClient.apiService.flowCallback() )
    }
}
