/*
 * Asks the API for a company's count of unapproved employees in a suspendable block and gives the
 * Int result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelEmployeeUnapprovedQuantityClosure(
    private val func: (BaseResultEntity<Int>) -> Unit,
    private val companyId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = ApiServiceClient.getApiService()
        val employeeUnapprovedQuantity = instance.employeeUnapprovedQuantity(companyId)
        // The callback runs in the caller's coroutine context, because nothing here switches
        // dispatcher.
        func(employeeUnapprovedQuantity)
    }
}
