/*
 * Handles the reply to a collect or uncollect request for a project. On code 200 it calls the
 * activity's currentIsCollect, then toasts a message chosen by isColl.
 */
package com.ralrenia.zshbapp.home

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.PageListEntity
import com.ralrenia.zshbapp.api.ProjectList
import org.jetbrains.anko.toast

class ProjectDetailInfoActivityInitClickClosure11x1(private val activity: ProjectDetailInfoActivity) : (BaseResultEntity<PageListEntity<ProjectList>>) -> Unit {
    override fun invoke(result: BaseResultEntity<PageListEntity<ProjectList>>) {
        if (result.code == 200) {
            activity.currentIsCollect()
        }
        // isColl is read after currentIsCollect may have run, and this runs for any code, so the
        // message follows whatever flag the activity holds at that moment.
        if (activity.isColl) {
            activity.toast("取消收藏成功")
        } else {
            activity.toast("收藏成功")
        }
    }
}
