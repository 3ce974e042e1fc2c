/*
 * Fetches one page of a company's employee approvals in a suspendable block, passing the
 * constructor's values to the API and the result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ListEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelEmployeeApprovalListClosure(
    private val func: (BaseResultEntity<ListEntity>) -> Unit,
    private val companyId: String,
    private val type: Boolean,
    private val pageSize: Int,
    private val pageNum: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = ApiServiceClient.getApiService()
        // The arguments go in the order companyId, type, pageSize, pageNum; swapping the two Int
        // values would still compile.
        val employeeApprovalList = instance.employeeApprovalList(companyId, type, pageSize, pageNum)
        func(employeeApprovalList)
    }
}
