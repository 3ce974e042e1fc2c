/*
 * Handles the reply to a project card lookup. When the reply carries data, it builds a project
 * card from that data plus the list item's company id. It sends the card as a chat message, then
 * opens the chat screen for the same peer. The message goes out before the activity check, so it
 * is still sent when the fragment has no activity.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.content.Context
import android.text.TextUtils

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ImCardInfo
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.easeutil.EaseMessageUtil
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.utils.IMUtil
import com.hyphenate.easeui.modules.bean.ProjectInfoBean

internal class ProjectJoinDateFragmentAdapterConvertClosure1x1x2(
    private val item: ProjectList,
    private val fragment: ProjectJoinDateFragment
) : (BaseResultEntity<ImCardInfo>) -> Unit {
    override fun invoke(cardInfo: BaseResultEntity<ImCardInfo>) {
        // An empty reply ends the call here; nothing is sent or opened.
        if (cardInfo.data == null) return
        val projectInfoBean = ProjectInfoBean().apply {
            projectID = cardInfo.data.projectBaseInfoId
            projectLogo = cardInfo.data.projectLogo
            projectName = cardInfo.data.projectName
            companyId = item.companyId
            msg = "正在沟通的项目"
            tagArray =
                arrayListOf(
                    cardInfo.data.projectTypeName,
                    cardInfo.data.projectNatureName,
                    cardInfo.data.projectStageName
                )
            // The cooperation way is an optional fourth tag, added only when it is non-empty. The
            // first three tags are added as they come.
            if (!TextUtils.isEmpty(cardInfo.data.cooperateWayName)) {
                tagArray.add(cardInfo.data.cooperateWayName)
            }
        }
        // The peer id is built from the partner company number and the list item's user id. It is
        // used both as the message target and as the chat to open.
        val imId = IMUtil.getIMId(cardInfo.data.partnerCompanyNo, item.userId)
        EaseMessageUtil.sendProjectMsg(projectInfoBean, imId)
        val context: Context = fragment.activity ?: return
        ChatMessageActivity.actionStart(
            context,
            imId,
            1,
            cardInfo.data.enrollStatus
        )
    }
}
