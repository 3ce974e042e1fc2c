/*
 * Suspend callable that passes the callback, enrollment id, redirect URL and app scheme, in that
 * order, to requestSelectPlan and suspends until that call returns.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import kotlinx.coroutines.CoroutineScope

internal class ProjectViewModelSelectPlanClosure(
    private val func: (BaseResultEntity<ProjectList>) -> Unit,
    private val enrollId: String,
    private val redirectUrl: String,
    private val appScheme: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        requestSelectPlan(func, enrollId, redirectUrl, appScheme)
}
