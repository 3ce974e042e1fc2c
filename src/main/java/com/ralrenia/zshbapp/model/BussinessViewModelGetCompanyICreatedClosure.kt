/*
 * Loads a list of companies from the API with no arguments, inside a suspendable block, and passes
 * the result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelGetCompanyICreatedClosure(
    private val func: (BaseResultEntity<List<BusinessBean>>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val instance = ApiServiceClient.getApiService()
        val companyICreated = instance.getCompanyICreated()
        // func receives the whole BaseResultEntity, not the unwrapped list.
        func(companyICreated)
    }
}
