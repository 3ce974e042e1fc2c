/*
 * Fetches the scheme list for one project as a suspend block and passes the resulting image
 * entries to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelSchemelistClosure(private val func: (result: BaseResultEntity<List<UploadPlanActivity.ImgBean>>) -> Unit, private val projectId: String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.schemelist(projectId)
        // The callback runs on the coroutine that invokes this block, once for each invocation.
        func(result)
    }
}
