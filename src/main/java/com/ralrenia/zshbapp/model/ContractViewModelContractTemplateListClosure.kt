/*
 * Loads the contract template list as a suspend function and delivers the wrapped list to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ContractTemplateEntity
import kotlinx.coroutines.CoroutineScope

// 模板列表
internal class ContractViewModelContractTemplateListClosure(
    private val func: (BaseResultEntity<List<ContractTemplateEntity>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // func runs once per invoke, after the request returns; an exception bypasses it.
        func( ApiServiceClient.apiService.contractTemplateList() )
    }
}
