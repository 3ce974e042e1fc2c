/*
 * Receives WeChat Pay results. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls onResp. Only COMMAND_PAY_BY_WX responses are handled. Success opens
 * RechargeSuccessActivity, while cancel and failure post a LiveEventBus message and show a toast.
 * Every handled branch finishes the activity.
 */
package com.ralrenia.zshbapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.valtabex.android.common.Constant
import com.google.gson.Gson
import com.ralrenia.zshbapp.workbench.RechargeSuccessActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.jetbrains.anko.toast

class WXPayEntryActivity: Activity(), IWXAPIEventHandler {

    private lateinit var iwxapi: IWXAPI

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {

        // Serializes the whole response with Gson for the log.
        Log.e("微信=", Gson().toJson(resp))
        // For other response types nothing is done and the activity stays open.
        if(resp.type== ConstantsAPI.COMMAND_PAY_BY_WX){
            when(resp.errCode){
                0 -> {
                    RechargeSuccessActivity.actionStart(this)
                    finish()
                }
                -2 -> {
                    // The cancel branch posts on a different channel from the failure branches,
                    // "recharge_cancel_message" rather than "recharge_fail_message".
                    LiveEventBus.get<String>("recharge_cancel_message").post("")
                    toast("支付取消")
                    finish()
                }
                -1 -> {
                    LiveEventBus.get<String>("recharge_fail_message").post("")
                    toast("支付失败 -1")
                    finish()
                }
                else -> {

                    // Any error code other than 0, -2 and -1 falls through to this branch and is
                    // reported as a failure.
                    LiveEventBus.get<String>("recharge_fail_message").post("")
                    toast("支付失败 other")
                    // Only this branch sets a result before finishing.
                    setResult(RESULT_OK)
                    finish()
                }

            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID)
        iwxapi.registerApp(Constant.WECHAT_APP_ID)
        iwxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Handles the new intent so that a result delivered to an existing instance still reaches
        // onResp.
        iwxapi.handleIntent(intent, this)
    }
}
