/*
 * Packages a paged listOfEmployees request as a suspend object; invoke forwards the stored company
 * id, page number and page size unchanged.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ListEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelListOfEmployeesClosure(
    private val func: (BaseResultEntity<ListEntity>) -> Unit,
    private val companyId: String,
    private val pageNum: Int,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.listOfEmployees(companyId, pageNum, pageSize)
        // func receives the BaseResultEntity exactly as returned, without unwrapping it.
        func(result)
    }
}
