/*
 * Packages a withdrawal request as a suspending block whose string-typed server reply goes to a
 * callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class FundViewModelWithDrawClosure(
    private val onResult: (BaseResultEntity<String>) -> Unit,
    private val params: Map<String, String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed call throws before onResult, so the callback does not see it.
        onResult(
            ApiServiceClient.apiService.withDraw(params)
        )
    }
}
