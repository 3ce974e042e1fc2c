/*
 * Exposes contract-related server requests to the UI as fire-and-forget calls. Each public method
 * starts a coroutine in viewModelScope and passes the request's BaseResultEntity to the caller's
 * callback. The methods share no state, so they can be called in any order or at the same time.
 * Work still running when the ViewModel is cleared is cancelled with the scope. Some methods write
 * the request inline, while others pass a prebuilt closure object as the coroutine block.
 */
package com.ralrenia.zshbapp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ContractDetailsEntity
import com.ralrenia.zshbapp.api.ContractDownloadEntity
import com.ralrenia.zshbapp.api.ContractIntentRescindEntity
import com.ralrenia.zshbapp.api.ContractPageEntity
import com.ralrenia.zshbapp.api.ContractStatisticsEntity
import com.ralrenia.zshbapp.api.ContractTemplateEntity
import com.ralrenia.zshbapp.api.FlowCallbackEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.SealListEntity
import kotlinx.coroutines.launch

class ContractViewModel: ViewModel() {

    //企业印章
    fun getContractSealList(func: (BaseResultEntity<List<SealListEntity>>) -> Unit) {
        // The coroutine body is a separate closure object built from func instead of an inline
        // lambda, so it has to fit the suspend CoroutineScope block type that launch expects.
        viewModelScope.launch(block = ContractViewModelGetContractSealListClosure(func))
    }

    // 回调信息
    fun flowCallback(func: (BaseResultEntity<FlowCallbackEntity>) -> Unit) {
        viewModelScope.launch(block = ContractViewModelFlowCallbackClosure(func))
    }

    // 合同信息
    fun contractPage(map: Map<String, String>, func: (BaseResultEntity<PageListEntity<ContractPageEntity>>) -> Unit) {
        viewModelScope.launch {
            // The call suspends until the response arrives, and func then runs on viewModelScope's
            // dispatcher, which is the main thread by default. If the call throws, func is not
            // invoked and nothing here catches the exception.
            func(ApiServiceClient.apiService.contractPage(map))
        }
    }

    // 合同意向 - 撤销
    fun contractIntentRescind(map: Map<String, String>, func: (BaseResultEntity<ContractIntentRescindEntity>) -> Unit) {
        viewModelScope.launch {
            func(ApiServiceClient.apiService.contractIntentRescind(map))
        }
    }

    // 整合集成 - 提交
    fun contractIntegrationSubmit(map: Map<String, String>, func: (BaseResultEntity<ProjectList>) -> Unit) {
        viewModelScope.launch {
            func(ApiServiceClient.apiService.contractIntegrationSubmit(map))
        }
    }

    // 整合集成 - 撤销
    fun contractIntegrationRescind(map: Map<String, String>, func: (BaseResultEntity<ContractIntentRescindEntity>) -> Unit) {
        viewModelScope.launch {
            func(ApiServiceClient.apiService.contractIntegrationRescind(map))
        }
    }

    // 合同统计
    fun contractStatistics(func: (BaseResultEntity<ContractStatisticsEntity>) -> Unit) {
        viewModelScope.launch(block = ContractViewModelContractStatisticsClosure(func))
    }

    // 合同撤销
    fun contractRevoke(map: Map<String, String>, func: (BaseResultEntity<Any>) -> Unit) {
        // Both map and func are captured by the closure, so the closure reads whatever map holds
        // when the coroutine runs.
        viewModelScope.launch(block = ContractViewModelContractRevokeClosure(func, map))
    }

    // 合同模板列表
    fun contractTemplateList(func: (BaseResultEntity<List<ContractTemplateEntity>>) -> Unit) {
        viewModelScope.launch(block = ContractViewModelContractTemplateListClosure(func))
    }

    // 下载合同
    fun contractDownload(contractId: String, func: (BaseResultEntity<ContractDownloadEntity>) -> Unit) {
        viewModelScope.launch {
            // contractId is passed through unchanged, so an empty id is not rejected here.
            func(ApiServiceClient.apiService.contractDownload(contractId))
        }
    }

    // 合同详情
    fun contractDetails(contractId: String, func: (BaseResultEntity<ContractDetailsEntity>) -> Unit) {
        viewModelScope.launch {
            func(ApiServiceClient.apiService.contractDetails(contractId))
        }
    }
}
