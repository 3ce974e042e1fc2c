/*
 * Packages a getPlanInfo call for one enrollId as a suspend function value that passes the result
 * entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList2
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelGetPlanInfoClosure(
    private val func: (BaseResultEntity<ProjectList2>) -> Unit,
    private val enrollId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // func runs only after this suspending call returns without throwing.
        val ref = ApiServiceClient.apiService.getPlanInfo(enrollId)
        return func(ref)
    }
}
