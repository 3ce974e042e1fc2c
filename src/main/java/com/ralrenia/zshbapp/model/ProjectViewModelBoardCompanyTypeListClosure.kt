/*
 * Suspend callable that loads a project's board company types from the API service and delivers
 * them to the stored callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelBoardCompanyTypeListClosure(
    private val func: (BaseResultEntity<List<CompanyTypeListBean>>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Copies code, msg and data into a new BaseResultEntity before calling func, so func never
     * receives the service's own object.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        ApiServiceClient.apiService.boardCompanyTypeList(projectId).let { func(BaseResultEntity(it.code, it.msg, it.data)) }
}
