/*
 * Suspending block that requests one page of the info list, filtered by levelOne, levelTwo and
 * recommend, and passes the paged response to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.InfoListEntity
import com.ralrenia.zshbapp.api.PageListEntity
import kotlinx.coroutines.CoroutineScope

/**
 * pageNum and pageSize are forwarded to infoList as given, with no checks here.
 */
internal class BussinessViewModelInfoListClosure(
    private val func: ((result: BaseResultEntity<PageListEntity<InfoListEntity>>) -> Unit),
    private val levelOne: String,
    private val levelTwo: String,
    private val recommend: String,
    private val pageNum: Int,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        func(ApiServiceClient.apiService.infoList(levelOne, levelTwo, recommend, pageNum, pageSize))
    }
}
