/*
 * Shows the security center screen with two setting bars for the payment password. On creation it
 * wires their clicks and asks the view model whether a password exists. The callback stores the
 * answer in isSetPwd and relabels the first bar, and both click handlers branch on that flag.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.message.SettingBar
import com.ralrenia.zshbapp.model.FundViewModel

class SafeCenterActivity : BaseActionBarBaiActivity() {
    /**
     * Stays false until the checkSetPwd callback arrives, so taps before then act as if no
     * password is set.
     */
    private var isSetPwd = false

    private val mSafeCenterSetPwdSb by lazy {
        findViewById<SettingBar>(R.id.safe_center_set_pwd_sb)
    }
    private val mSafeCenterUpdatePwdSb by lazy {
        findViewById<SettingBar>(R.id.safe_center_update_pwd_sb)
    }
    private val viewModel: FundViewModel by lazy(SafeCenterFundViewModelInit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_center)
        setActionBarTitle("安全中心")
        // Without a password this opens the setup screen; otherwise it opens the password check
        // screen.
        mSafeCenterSetPwdSb!!.setOnClickListener {
            if (!isSetPwd) {
                SetPayPasswordActivity.start(
                    this,
                    1
                )
            } else {
                CheckPayPasswordActivity.actionStart(
                    this,
                    1
                )
            }
        }
        mSafeCenterUpdatePwdSb!!.setOnClickListener {
            if (!isSetPwd) {
                ToastUtils.showShort("请先设置支付密码")
                return@setOnClickListener
            }
            CheckSelfInfoActivity.actionStart(this)
        }
        checkSetPwd()
    }

    private fun checkSetPwd() {
        viewModel.checkSetPwd {
            isSetPwd = it.data
            if (it.data) {
                mSafeCenterSetPwdSb!!.setLeftText("修改支付密码")
            } else {
                mSafeCenterSetPwdSb!!.setLeftText("设置支付密码")
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val starter = Intent(context, SafeCenterActivity::class.java)
            // A non-Activity context has no task to join, so the new-task flag is needed to start
            // an activity from it.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }
}
