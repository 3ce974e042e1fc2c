/*
 * Wraps an SMS login as a suspend block: the untyped data becomes a request body, and the
 * LoginEntity result goes to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelSmsLoginClosure(
    private val func: (BaseResultEntity<LoginEntity>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The conversion runs on each invoke, not when the object is built.
        val result = ApiServiceClient.loginApiService.smsLogin(data.toRequestBody())
        func(result)
    }
}
