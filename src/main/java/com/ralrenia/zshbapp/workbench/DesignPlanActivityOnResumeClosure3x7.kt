/*
 * Handles the IM card-info result used on resume. It builds a project card from the partner
 * project's data and sends it to an IM id derived from the partner company and user. It then opens
 * that chat. The company and user ids come from AtomicReferences read at delivery time, and a
 * result with null data is ignored.
 */
package com.ralrenia.zshbapp.workbench

import android.text.TextUtils

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ImCardInfo
import com.ralrenia.zshbapp.easeutil.EaseMessageUtil
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.utils.IMUtil
import com.hyphenate.easeui.modules.bean.ProjectInfoBean

import java.util.concurrent.atomic.AtomicReference

class DesignPlanActivityOnResumeClosure3x7(
    private val companyId: AtomicReference<String?>,
    private val userId: AtomicReference<String?>,
    private val activity: DesignPlanActivity
) : Function1<BaseResultEntity<ImCardInfo>, Unit> {
    override fun invoke(cardInfo: BaseResultEntity<ImCardInfo>) {
        if (cardInfo.data == null) return
        val projectInfoBean = ProjectInfoBean()
        projectInfoBean.projectID = cardInfo.data.projectBaseInfoId
        projectInfoBean.projectLogo = cardInfo.data.projectLogo
        projectInfoBean.projectName = cardInfo.data.projectName
        // This is the value held when the result arrives, which may differ from when the handler
        // was created.
        projectInfoBean.companyId = companyId.get()
        projectInfoBean.msg = "正在沟通的项目"
        // The first three tags are set unconditionally, so a missing name stays in the list as
        // null.
        projectInfoBean.tagArray = arrayListOf<String?>(
            cardInfo.data.projectTypeName,
            cardInfo.data.projectNatureName,
            cardInfo.data.projectStageName
        )
        // An empty or null cooperation way adds no fourth tag.
        if (!TextUtils.isEmpty(cardInfo.data.cooperateWayName))
            projectInfoBean.tagArray.add(cardInfo.data.cooperateWayName)

        // This single id targets both the sent card and the opened chat.
        val imId = IMUtil.getIMId(cardInfo.data.partnerCompanyNo, userId.get())
        //发送项目卡片消息
        EaseMessageUtil.sendProjectMsg(projectInfoBean, imId)
        //跳转 环信聊天
        ChatMessageActivity.actionStart(
            activity, imId, 1, cardInfo.data.enrollStatus
        )
    }

}
