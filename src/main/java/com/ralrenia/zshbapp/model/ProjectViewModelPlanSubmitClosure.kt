/*
 * Suspending function object that converts arbitrary data with toRequestBody, submits it through
 * planSubmit and passes the untyped result to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

//修改规划进度
//提交具体的填写信息
internal class ProjectViewModelPlanSubmitClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // If either the conversion or the call throws, func is skipped.
        return func(apiService.planSubmit(data.toRequestBody()))
    }
}
