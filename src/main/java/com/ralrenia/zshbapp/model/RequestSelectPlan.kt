/*
 * Requests a plan selection for an enrollment from the shared API service and passes the response
 * to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList

suspend fun requestSelectPlan(
    func: (BaseResultEntity<ProjectList>) -> Unit,
    enrollId: String,
    redirectUrl: String,
    appScheme: String
) {
    val response: BaseResultEntity<ProjectList> =
        ApiServiceClient.apiService.selectPlan(enrollId, redirectUrl, appScheme)
    // Not reached if the call throws.
    func(response)
}
