/*
 * Wraps a phone-number change, sent together with an auth code, as a suspend block that passes the
 * server's result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelModifyPhoneNumberClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val authCode: String,
    private val phone: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // func is reached only if this call returns without throwing.
        val result = ApiServiceClient.apiService.modifyPhoneNumber(authCode, phone)
        func(result)
    }
}
