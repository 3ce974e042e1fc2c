/*
 * Suspend callable that requests the collected project list with a search value, sort column, sort
 * direction, page size and page number, and passes the paged result unchanged to the callback; if
 * the call throws, func is not called.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelCollectedListClosure(
    private val func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit,
    private val searchValue: String,
    private val orderByColumn: String,
    private val isAsc: String,
    private val pageSize: Int,
    private val pageNum: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        func(ApiServiceClient.apiService.collectedList(searchValue, orderByColumn, isAsc, pageSize, pageNum))
}
