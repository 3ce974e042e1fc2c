/*
 * Submits project fields keyed by projectBaseInfoId as one suspend block with a CoroutineScope
 * receiver, then passes the response to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelProjectSubmitClosure(private val func: (result: BaseResultEntity<PublishProjectActivity.SaveDataBeans>) -> Unit, private val projectBaseInfoId: Long,private val devAptitude:Long,private val devAptitudeUrl:String,private val multiplexFieldId:String) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.projectSubmit(projectBaseInfoId,devAptitude,devAptitudeUrl,multiplexFieldId)
        // This runs only after projectSubmit returns; if the call throws, the callback is skipped
        // and the exception reaches the enclosing coroutine.
        func(result)
    }
}
