/*
 * Suspending function object that saves the budget form of ExpectActivity through projectExpect
 * and passes the response, typed with the same SaveDataBeans, to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.ExpectActivity
import kotlinx.coroutines.CoroutineScope

//保存项目基本信息--预算
internal class ProjectViewModelProjectExpectClosure(
    private val func: (BaseResultEntity<ExpectActivity.SaveDataBeans>) -> Unit,
    private val data: ExpectActivity.SaveDataBeans
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // func is called once per invoke, after the request completes without throwing.
        return func(apiService.projectExpect(data.toRequestBody()))
    }
}
