/*
 * Submits an authorization for employees to join a company: the untyped data becomes a request
 * body, is sent through the API, and the EmployeeList result goes to the callback.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.EmployeeList
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelEmpowerEmployeesJoinCompanyClosure(
    private val func: (BaseResultEntity<EmployeeList>) -> Unit,
    private val data: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = ApiServiceClient.getApiService()
        val body = toRequestBody(data)
        val empowerEmployeesJoinCompany = instance.empowerEmployeesJoinCompany(body)
        // This line is reached only if the API call completes without throwing.
        func(empowerEmployeesJoinCompany)
    }
}
