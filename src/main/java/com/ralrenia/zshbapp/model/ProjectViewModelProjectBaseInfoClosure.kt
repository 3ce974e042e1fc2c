/*
 * Suspending function object that saves the basic-info form of BaseInfoActivity through
 * projectBaseInfo and passes the response, typed with the same SaveDataBeans, to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.BaseInfoActivity
import kotlinx.coroutines.CoroutineScope

//保存项目基本信息---基本信息
internal class ProjectViewModelProjectBaseInfoClosure(
    private val func: (BaseResultEntity<BaseInfoActivity.SaveDataBeans>) -> Unit,
    private val data: BaseInfoActivity.SaveDataBeans
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // The body is built only when invoke runs, not at construction, so changes made to data
        // before then are included.
        return func(apiService.projectBaseInfo(data.toRequestBody()))
    }
}
