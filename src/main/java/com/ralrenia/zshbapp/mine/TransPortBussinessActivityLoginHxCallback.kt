/*
 * EMCallBack for the chat SDK, created with a TransPortBussinessActivity and its BusinessBean
 * result. On success it pulls conversations from the server, and on error it asks message
 * listeners to refresh.
 */
package com.ralrenia.zshbapp.mine

import android.util.Log

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.utils.EMUtil
import com.hyphenate.EMCallBack
import com.jeremyliao.liveeventbus.LiveEventBus

class TransPortBussinessActivityLoginHxCallback(val activity: TransPortBussinessActivity,val entity: BaseResultEntity<BusinessBean>) :
    EMCallBack {
    override fun onSuccess() {
        // 从服务器拉取会话
        EMUtil.getConversationsFromServer(
            ConversationsSuccessAction(activity,entity),
            ConversationsFailureAction(activity, entity)
            )
    }

    override fun onProgress(progress: Int, status: String?) {

    }

    override fun onError(code: Int, error: String?) {
        // 通知接收消息并刷新消息界面
        LiveEventBus.get<String>("receive_msg").post("")
        LiveEventBus.get<String>("refresh_msg").post("")
        Log.e("环信", "onError: $code$error")
    }
}
