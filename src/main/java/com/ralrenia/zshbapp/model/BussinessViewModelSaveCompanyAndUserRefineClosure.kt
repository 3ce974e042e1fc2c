/*
 * Packages a saveCompanyAndUserRefine request as a suspend object that holds an untyped payload
 * until it is sent.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelSaveCompanyAndUserRefineClosure(
    private val func: (BaseResultEntity<CreateBussinessAuthActivity.dataBeans>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Conversion happens inside invoke, so the body reflects data as it stands when invoke
        // runs, not when the object was built.
        val result =
            ApiServiceClient.apiService.saveCompanyAndUserRefine(data.toRequestBody())
        func(result)
    }
}
