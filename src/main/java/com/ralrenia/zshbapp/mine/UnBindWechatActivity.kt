/*
 * Screen that unbinds WeChat after the user enters an SMS code sent to the phone number saved in
 * SPUtils under "phone". onCreate requests a code at once and starts a countdown from 60 that
 * greys out the resend label until it reaches 0. A TextWatcher mirrors the input length into the
 * PasswordView and keeps counts and sms current. The submit label calls unbindWeChat only when
 * counts is at least 4. Both requests go through the lazily built LoginViewModel and show the
 * loading indicator until their callbacks run.
 */
package com.ralrenia.zshbapp.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.valtabex.android.common.utils.RxTimeHelper
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.widget.PasswordView

import org.jetbrains.anko.toast

class UnBindWechatActivity : BaseActionBarBaiActivity() {

    /**
     * Length of the typed code, kept by the watcher. Submit proceeds only when it is 4 or more.
     */
    var counts: Int = 0

    private val viewModel: LoginViewModel by lazy(UnBindWechatLoginViewModelFactory)

    /**
     * Latest typed code, passed unchanged to unbindWeChat.
     */
    var sms: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_bind_wechat)

        setActionBarTitle("解绑微信")
        // Four cells, matching the four-digit check on submit.
        findViewById<PasswordView>(R.id.pay_pwd_pv).setMaxLength(4)
        getVerificationCode()
        findViewById<TextView>(R.id.tv_phone).text = "已发送4位数验证码至 ${SPUtils.get(this, "phone", "").toString()}"
        findViewById<TextView>(R.id.tv_get_code).setClickable(false)
        countDown()
        findViewById<EditText>(R.id.pay_pwd_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Typing "12" sets the PasswordView count and counts to 2, and sms to "12".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.e("===", s.toString().length.toString())
                findViewById<PasswordView>(R.id.pay_pwd_pv).setCount(s.length)
                counts = s.length
                sms = s.toString()
            }
        })
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            countDown()
            getVerificationCode()
            findViewById<TextView>(R.id.tv_get_code).setClickable(false)
        }
        findViewById<TextView>(R.id.tv_login).setOnClickListener {
            if (counts < 4) {
                toast("请输入四位验证码")
            } else {
                unbindWeChat()
            }
        }
    }


    private fun countDown() {
        var mObservable = RxTimeHelper.countdown(60)
        mObservable.subscribe {
            // When the countdown emits 0, the label becomes the blue retry link. Any other value,
            // such as 45, shows "重新获取(45S)" in grey and stays disabled.
            if (it != null && it == 0) {
                //可以进行点击，且变色
                findViewById<TextView>(R.id.tv_get_code).setClickable(true)
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(R.color.color_3772FE))
                findViewById<TextView>(R.id.tv_get_code).setText("再次获取验证码")
            } else {
                //不可以点击
                findViewById<TextView>(R.id.tv_get_code).setClickable(false)
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(R.color.color_888888))
                findViewById<TextView>(R.id.tv_get_code).setText("重新获取(" + it.toString() + "S)"
                )
            }
        }.apply {
            // The subscription is handed to addDisposable.
            addDisposable(this)
        }
    }

    /**
     * 获取验证码
     */
    @SuppressLint("CheckResult")
    private fun getVerificationCode() {
        loading(this, true)
        viewModel.getVerificationCode(SPUtils.get(this, "phone", "").toString()) {
            loading(this, false)
            // Only failures are reported, using the server's msg.
            if (it.code != 200) {
                toast(it.msg)
            }
        }
    }

    /**
     * 解绑微信
     */
    @SuppressLint("CheckResult", "NewApi")
    fun unbindWeChat() {
        loading(this, true)
        viewModel.unbindWeChat(sms) {
            loading(this, false)
            // Any other code just hides the loading indicator, with no message.
            if (it.code == 200) {
                finish()
                App.wxLogin = false
                Toast.makeText(
                    this, "微信已成功解绑！",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
