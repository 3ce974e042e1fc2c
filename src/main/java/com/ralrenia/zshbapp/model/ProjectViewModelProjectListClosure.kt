/*
 * Packages a paged project-list request as a suspend block with a CoroutineScope receiver, so it
 * can run inside a coroutine and pass the response to a callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelProjectListClosure(private val func: (result: BaseResultEntity<PageListEntity<ProjectList>>) -> Unit, private val companyId: String, private val status: String, private val pageNum: Int, private val pageSize: Int) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // pageNum comes before pageSize here, and both are Int, so swapping them would still
        // compile.
        val result = ApiServiceClient.apiService.projectList(companyId,status, pageNum,pageSize )
        func(result)
    }
}
