/*
 * Suspending block that requests the employee list for the captured companyId and userId, then
 * passes the response entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.EmployeeList
import kotlinx.coroutines.CoroutineScope

/**
 * Because it implements the suspend function type, an instance can be passed directly as a
 * coroutine body.
 */
internal class BussinessViewModelGetEmployeesClosure(
    private val func: ((result: BaseResultEntity<EmployeeList>) -> Unit),
    private val companyId : String,
    private val userId : Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        func(ApiServiceClient.apiService.getEmployees(companyId, userId))
    }
}
