/*
 * Packages a parameterless getProNum call as a suspend function value that passes the result
 * entity to func.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProNum
import kotlinx.coroutines.CoroutineScope

//场景分类数量
internal class ProjectViewModelGetProNumClosure(
    private val func: (BaseResultEntity<ProNum>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each run calls func at most once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val ref = ApiServiceClient.apiService.getProNum()
        return func(ref)
    }
}
