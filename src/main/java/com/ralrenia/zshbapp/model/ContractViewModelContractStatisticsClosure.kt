/*
 * Fetches contract statistics as a suspend function and passes the whole result wrapper to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ContractStatisticsEntity
import kotlinx.coroutines.CoroutineScope

// 合同统计
internal class ContractViewModelContractStatisticsClosure(
    private val func: (BaseResultEntity<ContractStatisticsEntity>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        // The request takes no arguments; func runs only after it returns.
        func( ApiServiceClient.apiService.contractStatistics() )
    }
}
