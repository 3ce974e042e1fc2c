/*
 * Holds a phone number and a callback, and asks the service for a verification code when run as a
 * suspend block.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 获取验证码
 */
internal class FundViewModelGetVerificationCodeClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val phone: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The phone is sent as given; an exception from the call bypasses func.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.getVerificationCode(phone))
}
