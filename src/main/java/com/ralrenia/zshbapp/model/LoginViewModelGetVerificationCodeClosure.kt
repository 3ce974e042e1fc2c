/*
 * Wraps one verification-code request for a phone number as a suspend block that a coroutine
 * runner can invoke with a CoroutineScope.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetVerificationCodeClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val phone: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.loginApiService.getVerificationCode(phone)
        // If the request throws, this callback is never reached.
        func(result)
    }
}
