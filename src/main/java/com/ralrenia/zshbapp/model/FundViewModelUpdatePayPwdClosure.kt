/*
 * Packages a pay-password update as a suspending block that sends the caller's parameter map and
 * reports the reply.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class FundViewModelUpdatePayPwdClosure(
        private val onResult: (BaseResultEntity<Any>) -> Unit,
        private val params: Map<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The callback runs on the invoking coroutine, only after the request returns.
        onResult(
                ApiServiceClient.apiService.updatePayPwd(
                        params
                )
        )
    }
}
