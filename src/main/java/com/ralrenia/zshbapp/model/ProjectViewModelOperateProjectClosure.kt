/*
 * Suspending function object that sends four string values to operateProject and passes the paged
 * ProjectList result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

//运营管理列表
internal class ProjectViewModelOperateProjectClosure(
    private val func: (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit,
    private val projectBaseInfoId: String,
    private val status: String,
    private val earnestMoney: String,
    private val payMethodCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // Arguments go in constructor order: projectBaseInfoId, status, earnestMoney,
        // payMethodCode; because all four are String, swapping two of them still compiles.
        return func(apiService.operateProject(projectBaseInfoId, status, earnestMoney, payMethodCode))
    }
}
