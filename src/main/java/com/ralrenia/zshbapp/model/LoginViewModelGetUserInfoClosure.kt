/*
 * Suspending block that requests user info from the shared API service with no arguments and
 * delivers the wrapped result to the callback once it arrives.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.UserInfo
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetUserInfoClosure(
    private val func: (BaseResultEntity<UserInfo>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataService = ApiServiceClient.apiService
        val result = dataService.getUserInfo()
        func(result)
    }
}
