/*
 * Packages one joinCompanyCheck request as a runnable suspend object whose constructor fixes the
 * arguments and the result callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelJoinCompanyCheckClosure(
    private val func: (BaseResultEntity<BusinessBean>) -> Unit,
    private val zshbJoinCompany: Boolean,
    private val companyNo: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.joinCompanyCheck(zshbJoinCompany, companyNo)
        // func runs only after the call returns; if the call throws, func is skipped and the
        // exception leaves invoke.
        func(result)
    }
}
