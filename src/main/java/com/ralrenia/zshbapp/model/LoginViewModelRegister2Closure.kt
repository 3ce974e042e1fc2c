/*
 * Wraps a registration built from a phone number, auth code and password as a suspend block that
 * hands the LoginEntity result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelRegister2Closure(
    private val func: (BaseResultEntity<LoginEntity>) -> Unit,
    private val phone: String,
    private val authCode: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments are passed in the same phone, authCode, password order as the constructor
        // takes them.
        val result = ApiServiceClient.loginApiService.register2(phone, authCode, password)
        func(result)
    }
}
