/*
 * Suspend callable that passes the callback and project id to requestValidate and suspends until
 * it returns.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.BaseResultEntity
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelValidateClosure(
    private val func: (BaseResultEntity<Any>) -> Unit,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        requestValidate(func, projectId)
}
