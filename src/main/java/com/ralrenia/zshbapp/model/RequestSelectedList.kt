/*
 * Fetches one page of project lists for a project and partner code from the API service, then
 * passes the whole wrapped result to a caller-supplied callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList

suspend fun requestSelectedList(
    func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit,
    projectId: String,
    partnerCode: String,
    pageNum: Int
) {
    val response: BaseResultEntity<PageListEntity<ProjectList>> =
        ApiServiceClient.apiService.selectedList(projectId, partnerCode, pageNum)
    // The callback runs only after the suspending request returns; if the request throws, the
    // callback is never called.
    func(response)
}
