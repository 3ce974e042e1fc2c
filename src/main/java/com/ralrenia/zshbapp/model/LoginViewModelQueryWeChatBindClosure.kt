/*
 * Wraps a WeChat-binding query that takes no arguments as a suspend block that hands its result to
 * func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelQueryWeChatBindClosure(
    private val func: (BaseResultEntity<Any>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This uses apiService rather than loginApiService.
        val result = ApiServiceClient.apiService.queryWeChatBind()
        func(result)
    }
}
