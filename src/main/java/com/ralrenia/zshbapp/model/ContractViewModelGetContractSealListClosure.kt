/*
 * Requests the contract seal list as a suspend function and gives the wrapped list to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.SealListEntity
import kotlinx.coroutines.CoroutineScope

// 印章列表
internal class ContractViewModelGetContractSealListClosure(
    private val func: (BaseResultEntity<List<SealListEntity>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // Each invoke issues a fresh request; a thrown exception skips func.
        func( ApiServiceClient.apiService.contractSealList() )
    }
}
