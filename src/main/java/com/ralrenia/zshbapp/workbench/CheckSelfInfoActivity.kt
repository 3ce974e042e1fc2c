/*
 * Identity-check screen whose only action is a next button that opens SetPayPasswordActivity with
 * type 2. actionStart adds FLAG_ACTIVITY_NEW_TASK when it is called from a non-Activity context.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R

class CheckSelfInfoActivity : BaseActionBarBaiActivity() {
    private val mCheckSelfInfoNextSt by lazy { findViewById<ShapeTextView>(R.id.check_self_info_next_st) }

    companion object {
        fun actionStart(context: Context) {
            val starter = Intent(context, CheckSelfInfoActivity::class.java)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_self_info)
        setActionBarTitle("验证本人身份")

        mCheckSelfInfoNextSt.setOnClickListener { onNextClicked() }
    }

    private fun onNextClicked() {
        // Passes type 2, while CheckPayPasswordActivity passes 1. This screen is not finished, so
        // Back returns here.
        SetPayPasswordActivity.start(this, 2)
    }
}
