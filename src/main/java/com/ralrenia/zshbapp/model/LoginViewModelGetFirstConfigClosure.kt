/*
 * Suspending block that awaits getBaseConfig on the shared API service and passes the result to
 * the callback, which runs only after the call returns normally.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.FirstConfigEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetFirstConfigClosure(
    private val func: (BaseResultEntity<FirstConfigEntity>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataService = ApiServiceClient.apiService
        val result = dataService.getBaseConfig()
        func(result)
    }
}
