/*
 * Collects a six-digit payment password, for setting or changing it, and hands it to
 * ConfirmPasswordActivity. A text watcher copies the input length into the PasswordView and opens
 * the confirm screen with the type as soon as the sixth digit is entered. A clear-password event
 * from the bus empties the box for another try.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.widget.PasswordView
import com.ralrenia.zshbapp.workbench.bean.BankInfoBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 设置（修改）支付密码第一步：输入6位数字，再到 ConfirmPasswordActivity 确认
 */
class SetPayPasswordActivity : BaseActionBarBaiActivity() {
    private val mSetPayPasswordEt by lazy { findViewById<EditText>(R.id.set_pay_password_et) }
    private val mSetPayPasswordView by lazy { findViewById<PasswordView>(R.id.set_pay_password_view) }

    //1 设置支付密码 2 修改支付密码
    private var mType = 1

    companion object {
        /**
         * Starting an activity from a context that is not an activity requires
         * FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context, type: Int) {
            val starter = Intent(context, SetPayPasswordActivity::class.java)
            starter.putExtra("type", type)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_pay_password)
        // Any value other than 1 is treated as a change of password.
        mType = intent.getIntExtra("type", 1)
        setActionBarTitle(if (mType == 1) "设置支付密码" else "修改支付密码")
        mSetPayPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mSetPayPasswordView.count = s.length
                // Runs on every change that reaches exactly six characters, so deleting and
                // retyping the last digit opens the confirm screen again.
                if (s.length == 6) {
                    val bean = BankInfoBean()
                    bean.password = s.toString()
                    ConfirmPasswordActivity.actionStart(this@SetPayPasswordActivity, bean, mType)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        //确认密码不一致时清空重输
        LiveEventBus.get("refresh_clear_password_event", String::class.java).observe(this) {
            // Clearing triggers onTextChanged with length 0, which resets the dots.
            mSetPayPasswordEt.setText("")
        }
    }
}
