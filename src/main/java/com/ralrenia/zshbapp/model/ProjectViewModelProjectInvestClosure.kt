/*
 * Suspending function object that saves the investment-plan form of FinancingApplicationActivity
 * through projectInvest and passes the response, typed with that SaveDataBeans, to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.FinancingApplicationActivity
import kotlinx.coroutines.CoroutineScope

//保存项目基本信息--投资计划
internal class ProjectViewModelProjectInvestClosure(
    private val func: (BaseResultEntity<FinancingApplicationActivity.SaveDataBeans>) -> Unit,
    private val data: FinancingApplicationActivity.SaveDataBeans
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invoke gets the service and calls projectInvest again, so running one instance twice
     * submits the form twice.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        return func(apiService.projectInvest(data.toRequestBody()))
    }
}
