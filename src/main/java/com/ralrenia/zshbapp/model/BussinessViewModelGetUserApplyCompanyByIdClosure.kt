/*
 * Suspending block that fetches one company application by the captured applyId and passes the
 * response entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelGetUserApplyCompanyByIdClosure(
    private val func: ((result: BaseResultEntity<ApplyInfoBean>) -> Unit),
    private val applyId : String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // func runs only after the call returns normally, in the same coroutine.
        func(ApiServiceClient.apiService.getUserApplyCompanyById(applyId))
    }
}
