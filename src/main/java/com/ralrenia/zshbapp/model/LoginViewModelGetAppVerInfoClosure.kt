/*
 * Holds a device type and version code until a coroutine runs this block, which requests version
 * info and passes the reply to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.VersionEntity
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetAppVerInfoClosure(
    private val func: (BaseResultEntity<VersionEntity>) -> Unit,
    private val deviceType: String,
    private val versionCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dataService = ApiServiceClient.apiService
        // Both strings are sent to the service unchanged.
        val result =  dataService.getAppVerInfo(deviceType,versionCode)
        func(result)
    }
}
