/*
 * Confirmation screen shown after a recharge. On creation it posts an empty string on the
 * LiveEventBus key "recharge_success_message", so any observer on that key is told a recharge
 * completed. The confirm button only closes the screen. actionStart adds FLAG_ACTIVITY_NEW_TASK
 * when the caller's context is not an Activity.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R
import com.jeremyliao.liveeventbus.LiveEventBus

class RechargeSuccessActivity : BaseActionBarBaiActivity() {

    private val mRechargeSuccessSureSt by lazy {
        findViewById<ShapeTextView>(R.id.recharge_success_sure_st)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_success)
        LiveEventBus.get<String>("recharge_success_message").post("")
        mRechargeSuccessSureSt.setOnClickListener {
            finish()
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, RechargeSuccessActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
