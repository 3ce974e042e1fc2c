/*
 * Runs as a no-argument function. It posts receive_msg and refresh_msg, logs a failed conversation
 * fetch, then hands the business data it holds to the activity's setUserInfo. The screen is still
 * filled when that fetch fails.
 */
package com.ralrenia.zshbapp.mine

import android.util.Log

import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.jeremyliao.liveeventbus.LiveEventBus

internal class ConversationsFailureAction(
    private val activity: TransPortBussinessActivity,
    private val entity: BaseResultEntity<BusinessBean>, ) : Function0<Unit> {
    override fun invoke() {
        LiveEventBus.get<String>("receive_msg").post("")
        LiveEventBus.get<String>("refresh_msg").post("")
        Log.e("环信", "fetch conversations failed")
        activity.setUserInfo(entity.data)
    }

}
