/*
 * Suspending function object that saves the related-land form of RelateLandActivity through
 * projectLand and passes the response, typed with that SaveDataBeans, to func.
 */
package com.ralrenia.zshbapp.model

import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import kotlinx.coroutines.CoroutineScope

//保存项目基本信息--关联地块
internal class ProjectViewModelProjectLandClosure(
    private val func: (BaseResultEntity<RelateLandActivity.SaveDataBeans>) -> Unit,
    private val data: RelateLandActivity.SaveDataBeans
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val apiService = ApiServiceClient.getApiService()
        // Returning func's Unit result satisfies the declared Unit return type.
        return func(apiService.projectLand(data.toRequestBody()))
    }
}
