/*
 * Packages a getIMCardInfo call for a project and company as a suspend function value that hands
 * the result entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ImCardInfo
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelGetIMCardInfoClosure(
    private val func: (BaseResultEntity<ImCardInfo>) -> Unit,
    private val projectId: String,
    private val companyId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A throw here skips func and propagates.
        val ref = ApiServiceClient.apiService.getIMCardInfo(projectId,companyId)
        return func(ref)
    }
}
