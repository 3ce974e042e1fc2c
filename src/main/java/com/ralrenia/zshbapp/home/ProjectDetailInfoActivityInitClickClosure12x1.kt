/*
 * Handles a fetched project card result. When data is present, it builds a project card from that
 * data and the user's company id. It sends the card as a custom message to an IM id derived from
 * the company number and the project creator, then opens the chat screen for that same id.
 */
package com.ralrenia.zshbapp.home

import android.text.TextUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ImCardInfo
import com.ralrenia.zshbapp.easeutil.EaseMessageUtil
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.utils.IMUtil
import com.hyphenate.easeui.modules.bean.ProjectInfoBean

class ProjectDetailInfoActivityInitClickClosure12x1(
    private val userCompanyId: String,
    private val activity: ProjectDetailInfoActivity
) : (BaseResultEntity<ImCardInfo>) -> Unit {
    override fun invoke(cardInfo: BaseResultEntity<ImCardInfo>) {
        // With no data, nothing is built or sent and no chat screen opens.
        if (cardInfo.data == null) return
        val imInfoBean = ProjectInfoBean()
        imInfoBean.projectID = cardInfo.data.projectBaseInfoId
        imInfoBean.projectLogo = cardInfo.data.projectLogo
        imInfoBean.projectName = cardInfo.data.projectName
        imInfoBean.companyId = userCompanyId
        imInfoBean.msg = "正在沟通的项目"
        // The type, nature and stage names always become the first three tags, in that order;
        // arrayListOf gives a mutable list, so a fourth tag can be appended.
        imInfoBean.tagArray = arrayListOf(
            cardInfo.data.projectTypeName,
            cardInfo.data.projectNatureName,
            cardInfo.data.projectStageName
        )
        // The cooperation-way tag is added only when it is non-empty, so a card carries three or
        // four tags.
        if (!TextUtils.isEmpty(cardInfo.data.cooperateWayName)) {
            imInfoBean.tagArray.add(cardInfo.data.cooperateWayName)
        }
        val imId = IMUtil.getIMId(
            cardInfo.data.companyNo,
            activity.baseInfo.createBy
        )
        // The card is sent before the chat opens, and both calls use the same imId.
        EaseMessageUtil.sendProjectMsg(imInfoBean, imId)

        // 进入聊天
        // 构建好自定义消息后，进入聊天界面
        ChatMessageActivity.actionStart(activity, imId, 1, cardInfo.data.enrollStatus)
    }
}
