/*
 * Password login screen that reuses CodeLoginActivity's phone check, agreement popup and
 * loginSuccess, so both paths end the same way. The request body is a map with username set to the
 * phone number and password set to the typed text.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.LoginViewModel
import kotlinx.android.synthetic.main.activity_password_login.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 手机号+密码登录
 */
class PasswordLoginActivity : BaseActivity() {
    private val viewModel by lazy { LoginViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_login)
        setStatusBarDarkMode()
        tv_login.setOnClickListener {
            val phone = et_phone.text.toString()
            if (!CodeLoginActivity.checkPhone(this, phone)) return@setOnClickListener
            // Only emptiness is checked here; the server judges the password.
            if (et_password.text.isEmpty()) {
                toast("请输入密码")
                return@setOnClickListener
            }
            // An unchecked agreement opens the popup instead of sending the request, and login has
            // to be tapped again.
            if (!checkbox.isChecked) {
                CodeLoginActivity.showAgreement(this, checkbox)
                return@setOnClickListener
            }
            loading(true)
            // loading(false) runs first in the callback, before either outcome.
            viewModel.login(mapOf("username" to phone, "password" to et_password.text.toString())) {
                loading(false)
                if (it.code == 200) CodeLoginActivity.loginSuccess(this, viewModel, it.data.token)
                else toast(it.msg)
            }
        }
        tv_code_login.setOnClickListener {
            // Finishing here means back from the code login screen does not return to this one.
            startActivity<CodeLoginActivity>()
            finish()
        }
        tv_forget_pwd.setOnClickListener { startActivity<FindPwdActivity>("type" to 1) }
    }
}
