/*
 * Shows a static recharge info screen: onCreate only sets the layout and title. actionStart
 * launches it and adds FLAG_ACTIVITY_NEW_TASK when the caller's context is not an Activity,
 * because Android needs that flag to start an activity from outside one.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R

class RechargeRecordInfoActivity : BaseActionBarBaiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record_info)
        setActionBarTitle("资金充值")
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, RechargeRecordInfoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
