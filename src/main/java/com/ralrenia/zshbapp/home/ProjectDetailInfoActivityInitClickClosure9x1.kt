/*
 * Handles the reply to a save request made with PublishProjectActivity.SaveDataBeans. It closes
 * the detail screen on success and otherwise shows the server's message.
 */
package com.ralrenia.zshbapp.home

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import org.jetbrains.anko.toast

class ProjectDetailInfoActivityInitClickClosure9x1(private val activity: ProjectDetailInfoActivity) : (BaseResultEntity<PublishProjectActivity.SaveDataBeans>) -> Unit {
    override fun invoke(it: BaseResultEntity<PublishProjectActivity.SaveDataBeans>) {
        // The loading indicator is cleared before branching, so it stops on every outcome.
        activity.loading(false)
        if (it.code == 200) {
            activity.finish()
        } else if (it.code != 401) {
            activity.toast(it.msg)
        }
    }
}
