/*
 * Packages one page of the touziList request as a suspend object; pageNum and pageSize are fixed
 * at construction, so each page needs its own instance.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelTouziListClosure(
    private val func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit,
    private val pageNum: Int,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.touziList(pageNum, pageSize)
        func(result)
    }
}
