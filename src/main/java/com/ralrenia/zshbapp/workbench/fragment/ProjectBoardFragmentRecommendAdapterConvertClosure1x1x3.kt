/*
 * Turns a card-info response into a project message and opens the chat about it. It builds a
 * ProjectInfoBean from the response data and the item's company id. It sends the bean to a chat id
 * derived from the partner company number and the item's user id, then opens the chat screen if
 * the fragment still has an activity.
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

internal class ProjectBoardFragmentRecommendAdapterConvertClosure1x1x3(private val item: ProjectList, private val fragment: ProjectBoardFragment) : (BaseResultEntity<ImCardInfo>) -> Unit {

    override fun invoke(cardInfo: BaseResultEntity<ImCardInfo>) {
        // With no data, nothing is sent and no screen opens.
        if (cardInfo.data == null) return
        val info = ProjectInfoBean()
        info.projectID = cardInfo.data.projectBaseInfoId
        info.projectLogo = cardInfo.data.projectLogo
        info.projectName = cardInfo.data.projectName
        info.companyId = item.companyId
        info.msg = "正在沟通的项目"
        // Tags keep this order: type, nature, stage; the cooperation way is added fourth only when
        // it is non-empty.
        info.tagArray = arrayListOf(cardInfo.data.projectTypeName, cardInfo.data.projectNatureName, cardInfo.data.projectStageName)
        if (!TextUtils.isEmpty(cardInfo.data.cooperateWayName)) {
            info.tagArray.add(cardInfo.data.cooperateWayName)
        }
        val easeId = IMUtil.getIMId(cardInfo.data.partnerCompanyNo, item.userId)
        EaseMessageUtil.sendProjectMsg(info, easeId)
        // The message has already been sent at this point, so a detached fragment only skips
        // opening the chat screen.
        val context: Context = fragment.activity ?: return
        ChatMessageActivity.actionStart(
            context,
            easeId,
            1,
            cardInfo.data.enrollStatus
        )

    }

}
