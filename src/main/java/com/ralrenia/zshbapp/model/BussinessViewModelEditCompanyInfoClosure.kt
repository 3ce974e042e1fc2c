/*
 * Edits company info as a suspendable block: the untyped data becomes a request body, goes to the
 * API, and the typed result is handed to the stored callback.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelEditCompanyInfoClosure(
    private val func: (BaseResultEntity<BusinessBean>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = ApiServiceClient.getApiService()
        val body = toRequestBody(data)
        val editCompanyInfo = instance.editCompanyInfo(body)
        // func runs only after the suspending call returns; if the call throws, func is never
        // called.
        func(editCompanyInfo)
    }
}
