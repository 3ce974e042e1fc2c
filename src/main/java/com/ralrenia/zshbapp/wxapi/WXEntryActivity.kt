/*
 * Receives WeChat SDK callbacks for login and share, shows a toast and closes itself. onCreate
 * sets up the WeChat API and hands the launching intent to handleIntent, which calls back onReq or
 * onResp, and onNewIntent does the same for later intents. onResp switches on the error code and
 * then on the response type. A login code or a login error is passed on through postEvent, and
 * onEventMessage closes this screen when any WECHAT_LOGIN_OK or WECHAT_LOGIN_ERR event arrives on
 * the EventBus.
 */
package com.ralrenia.zshbapp.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.ViewModelProviders

import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.isEventRegistered
import com.ralrenia.zshbapp.App
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.toast

/**
 *wx回调接口
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    /**
     * Assigned only in onCreate, so onNewIntent depends on onCreate having run first.
     */
    private lateinit var iwxapi_: IWXAPI

    private val viewModel by lazy { ViewModelProviders.of(this).get(WxViewModel::class.java) }

    companion object {
        /**
         * Compared against resp.type in onResp: 1 means login and 2 means share.
         */
        private const val RETURN_MSG_TYPE_LOGIN = 1
        private const val RETURN_MSG_TYPE_SHARE = 2
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    RETURN_MSG_TYPE_SHARE -> {
                        toast("分享成功")
                        finish()
                    }
                    RETURN_MSG_TYPE_LOGIN -> {
                        //登录回调
                        val authResp = resp as SendAuth.Resp
                        val code = authResp.code
                        // The auth code is forwarded only while App.IS_WX_BIND is false, and the
                        // screen finishes either way.
                        if (!App.IS_WX_BIND) {
                            Log.i("code", code)
                            App.wxLogin = true
                            postEvent(EventMessage.EventState.TEST_COMMENT_VISIBLE, code)
                        }
                        finish()
                    }
                }

            }

            // For a login, this branch does not call finish itself; onEventMessage closes the
            // screen when a WECHAT_LOGIN_ERR event comes back.
            BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                if (resp.type == RETURN_MSG_TYPE_SHARE) {
                    finish()
                    toast("分享失败")
                } else {
                    //登录失败
                    toast("登录失败")
                    postEvent(EventMessage.EventState.WECHAT_LOGIN_ERR, resp.type)
                }
            }

            else -> {
                // Any other error code reports a login error with an empty payload, even for a
                // share response.
                postEvent(EventMessage.EventState.WECHAT_LOGIN_ERR, "")
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        when (event.state) {
            // Reacts to events from any poster, not only those sent by onResp.
            EventMessage.EventState.WECHAT_LOGIN_OK, EventMessage.EventState.WECHAT_LOGIN_ERR -> {
                finish()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps unregister from running for a subscriber that was never registered.
        if (isEventRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check comes first.
        if (!isEventRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The API must be created and registered before handleIntent, because that call dispatches
        // to onReq or onResp.
        iwxapi_ = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID)
        iwxapi_.registerApp(Constant.WECHAT_APP_ID)
        iwxapi_.handleIntent(this.intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Updates getIntent so that it returns the latest WeChat callback intent.
        setIntent(intent)
        iwxapi_.handleIntent(intent, this)
    }

}
