/*
 * Packages a feedback upload as a suspending block over a CoroutineScope, so a caller can launch
 * it and receive the server's reply through the callback.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelFeedbackClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataService = ApiServiceClient.apiService
        val result = dataService.feedback(data.toRequestBody())
        // Not reached if the request throws.
        func(result)
    }
}
