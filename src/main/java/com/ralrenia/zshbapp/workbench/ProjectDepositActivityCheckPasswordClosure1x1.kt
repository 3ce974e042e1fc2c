/*
 * Handles the server reply to a password check. It always clears the loading state first, closes
 * the activity on code 200, and shows the server message for any code other than 200 or 401.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import org.jetbrains.anko.toast

internal class ProjectDepositActivityCheckPasswordClosure1x1(private val activity: ProjectDepositActivity) :
    (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit {

    override fun invoke(result: BaseResultEntity<PageListEntity<ProjectList>>) {
        activity.loading(false)
        when (result.code) {
            200 -> {
                activity.finish()
            }
            401 -> {
            }
            else -> {
                activity.toast(result.msg)
            }
        }
    }
}
