/*
 * A suspendable function object that sends smsCode to the WeChat unbind request and passes the
 * server's result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

/**
 * 解绑
 */
internal class LoginViewModelUnbindWeChatClosure(
        private val func: (BaseResultEntity<Any>) -> Unit,
        private val smsCode: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument goes unused; if unbindWeChat throws, func is never called and the
     * exception reaches whoever invoked this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        func(ApiServiceClient.apiService.unbindWeChat(smsCode))
    }
}
