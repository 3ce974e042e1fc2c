/*
 * Packages a getProInfo call keyed by projectBaseInfoId as a suspend function value that passes
 * the result entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

//项目基本信息
internal class ProjectViewModelGetProInfoClosure(
    private val func: (BaseResultEntity<ProjectList>) -> Unit,
    private val projectBaseInfoId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each invoke issues a fresh request; nothing is cached between runs.
        val ref = ApiServiceClient.apiService.getProInfo(projectBaseInfoId)
        return func(ref)
    }
}
