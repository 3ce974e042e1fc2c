/*
 * Packages the argument-free participantsList request as a suspend object; invoke changes no
 * state, so the same instance can be run again to refetch the list.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelParticipantsListClosure(
    private val func: (BaseResultEntity<List<CompanyTypeListBean>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.participantsList()
        func(result)
    }
}
