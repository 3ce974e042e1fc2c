/*
 * Wraps a request for the MyZiZhi list as a suspend block that takes a CoroutineScope.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.MyZiZhi
import kotlinx.coroutines.CoroutineScope

internal class LoginViewModelGetZiZhiClosure(
    private val func: (BaseResultEntity<List<MyZiZhi>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.getZiZhi()
        // The callback gets the whole BaseResultEntity wrapper, not just the list inside it.
        func(result)
    }
}
