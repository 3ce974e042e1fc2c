/*
 * Fetches one page of enrolled projects for a project and partner code through the shared API
 * service, then hands the result to the given callback when invoked as a coroutine body.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelEnrolledListClosure(
    private val func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit,
    private val projectId: String,
    private val partnerCode: String,
    private val pageNum: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The call suspends until the response arrives, so the callback runs afterwards in the
        // same coroutine.
        val ref = ApiServiceClient.apiService.enrolledList(projectId,partnerCode, pageNum)
        return func(ref)
    }
}
