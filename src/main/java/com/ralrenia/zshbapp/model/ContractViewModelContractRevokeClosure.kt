/*
 * Runs the contract revoke request as a suspend function and hands its result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

// 撤销合同
internal class ContractViewModelContractRevokeClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val map : Map<String, String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // The stored map is sent as given; a thrown exception skips func.
        func( ApiServiceClient.apiService.contractRevoke(map) )
    }
}
