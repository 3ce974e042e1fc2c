/*
 * Packages a card-unbind request as a suspending block that hands the server's reply to a
 * callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class FundViewModelUnbindCardClosure(
        private val onResult: (BaseResultEntity<Any>) -> Unit,
        private val id: String,
        private val payPwd: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // onResult runs only if unbindCard returns; a thrown error skips it.
        onResult(ApiServiceClient.apiService.unbindCard(id, payPwd))
    }
}
