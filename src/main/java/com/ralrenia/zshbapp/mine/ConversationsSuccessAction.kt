/*
 * Runs as a no-argument callback that reloads the chat SDK's stored conversations, posts empty
 * strings on the "receive_msg" and "refresh_msg" event-bus channels, logs the success, and passes
 * the result's data to the activity's setUserInfo.
 */
package com.ralrenia.zshbapp.mine

import android.util.Log

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.hyphenate.chat.EMClient
import com.jeremyliao.liveeventbus.LiveEventBus

internal class ConversationsSuccessAction(
    private val activity: TransPortBussinessActivity,
    private val entity: BaseResultEntity<BusinessBean>, ) : Function0<Unit> {
    override fun invoke() {
        EMClient.getInstance().chatManager().loadAllConversations()
        LiveEventBus.get<String>("receive_msg").post("")
        LiveEventBus.get<String>("refresh_msg").post("")
        Log.e("环信", "onSuccess: ")
        activity.setUserInfo(entity.data)
    }

}
