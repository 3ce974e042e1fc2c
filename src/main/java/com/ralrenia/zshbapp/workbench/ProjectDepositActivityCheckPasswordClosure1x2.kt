/*
 * Handles the server reply to a sign-up password check. After clearing the loading state, code 200
 * shows a success toast, opens ParticipateProjectActivity and closes this screen, and codes other
 * than 401 show the server message.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

internal class ProjectDepositActivityCheckPasswordClosure1x2(private val activity: ProjectDepositActivity) :
    (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit {

    override fun invoke(result: BaseResultEntity<PageListEntity<ProjectList>>) {
        activity.loading(false)
        when (result.code) {
            200 -> {
                // 报名成功
                activity.toast("报名成功")
                // Started before finish, so leaving the new screen does not return here; "type" 0
                // is passed as its extra.
                activity.startActivity<ParticipateProjectActivity>("type" to 0)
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
