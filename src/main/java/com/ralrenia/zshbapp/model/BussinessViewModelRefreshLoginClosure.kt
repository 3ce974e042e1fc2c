/*
 * Packages a refreshLogin request for one company id as a suspend object; invoke awaits the call
 * and passes the wrapped LoginEntity result to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelRefreshLoginClosure(
    private val func: (BaseResultEntity<LoginEntity>) -> Unit,
    private val companyId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.refreshLogin(companyId)
        func(result)
    }
}
