/*
 * Asks the shared API service to validate a project and passes the untyped response to the
 * callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity

suspend fun requestValidate(
    func: (BaseResultEntity<Any>) -> Unit,
    projectId: String
) {
    val response: BaseResultEntity<Any> = ApiServiceClient.apiService.validate(projectId)
    func(response)
}
