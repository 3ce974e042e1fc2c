/*
 * Confirm handler for the CanclePubPopup; confirming calls operateProject on the current project
 * with "1".
 */
package com.ralrenia.zshbapp.home

import com.ralrenia.zshbapp.workbench.dialog.CanclePubPopup

class ProjectDetailInfoActivityInitClickClosure1x1(private val activity: ProjectDetailInfoActivity) : CanclePubPopup.onClick {
    /**
     * Both strings the popup passes in are ignored here.
     */
    override fun click(first: String, second: String) {
        // 点击确认
        activity.operateProject(activity.projectBaseInfoId, "1")
    }
}
