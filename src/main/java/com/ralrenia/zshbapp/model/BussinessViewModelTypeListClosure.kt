/*
 * Packages a typeList request for one parentId as a suspend object; invoke awaits the call and
 * forwards the list result to func unchanged.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.TypeEntity
import kotlinx.coroutines.CoroutineScope

internal class BussinessViewModelTypeListClosure(
    private val func: (BaseResultEntity<List<TypeEntity>>) -> Unit,
    private val parentId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ApiServiceClient.apiService.typeList(parentId)
        func(result)
    }
}
