/*
 * Runs a screen where the user sets a new login password using a phone number and an SMS code. An
 * intent extra "type" selects between two modes: type 1 keeps the phone editable and requires the
 * agreement checkbox, while any other value prefills a locked phone from preferences. Four text
 * watchers and the submit handler share phoneLength and codeLength to decide when submitting is
 * allowed. findPwd sends the request through the view model. On success, type 1 stores the
 * returned token and loads user info; the other mode clears stored data, logs out the chat client
 * and restarts at PasswordLoginActivity.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isMobileNO
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.RxTimeHelper
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.model.LoginViewModel
import com.hyphenate.chat.EMClient
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_find_pwd.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class FindPwdActivity : BaseActionBarBaiActivity() {
    private val viewModel: LoginViewModel by lazy(FindPwdActivityViewModelClosure2)
    /**
     * Cached lengths of the phone and code fields, kept current by their watchers and read by
     * every submit gate, so the password fields are read directly instead.
     */
    var phoneLength = 0
    var codeLength = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_pwd)
        // Any value other than 1, including the default 0 when the extra is absent, takes the
        // second branch.
        val type = intent.getIntExtra("type", 0)
        if (type == 1) {
            ll_checkbox.visibility = View.VISIBLE
            setActionBarTitle("找回密码")
            tv_submit.setText("立即注册并登录")
            et_phone.setEnabled(true)
        } else {
            ll_checkbox.visibility = View.GONE
            setActionBarTitle("登录密码设置")
            tv_submit.setText("密码设置")
            et_phone.setEnabled(false)
            // This setText runs before the phone watcher is attached, so the watcher never sees
            // it; phoneLength is seeded from the field separately further down.
            et_phone.setText(SPUtils.get(this, "phone", "").toString())

        }
        tv_get_code.setOnClickListener {
            if (checkPhone()) {
                // Each emitted value other than 0 shows the remaining seconds and keeps the button
                // unclickable; 0 restores the colour and re-enables it.
                var disposable = RxTimeHelper.countdown(60).subscribe { s ->
                    when (s) {
                        0 -> {
                            tv_get_code.setClickable(true)
                            tv_get_code.setTextColor(resources.getColor(R.color.color_3772FE))
                            tv_get_code.setText("再次获取验证码")

                        }
                        else -> {
                            tv_get_code.setClickable(false)
                            tv_get_code.setTextColor(resources.getColor(R.color.color_888888))
                            tv_get_code.setText("${s}S后重新发送")

                        }
                    }
                }
                // Hands the subscription to the base activity so the countdown is not left running
                // on its own.
                addDisposable(disposable)
                getVerificationCode()
                // Disables the button at once, so a second tap before the first tick cannot
                // request another code.
                tv_get_code.setClickable(false)
            }

        }
        // Seeds the length from text already present, such as the prefilled phone, because
        // afterTextChanged only fires on later edits.
        phoneLength = et_phone.text.toString().length
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneLength = s.toString().length
                // Submit gate used in all four watchers and the click handler: phone exactly 11
                // characters, code exactly 4, and both passwords at least 5 characters. For
                // example, a 4-character password keeps the button grey. Change every copy
                // together.
                if (phoneLength == 11 && codeLength == 4 && et_newpwd.length() > 4 && et_confirmpwd.length() > 4) {
                    tv_submit.setClickable(true)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_3772fe_28))
                    tv_submit.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_submit.setClickable(false)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_f5f7fb_28))
                    tv_submit.setTextColor(resources.getColor(R.color.color_999))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        codeLength = et_code.text.toString().length
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                codeLength = s.toString().length
                if (phoneLength == 11 && codeLength == 4 && et_newpwd.length() > 4 && et_confirmpwd.length() > 4) {
                    tv_submit.setClickable(true)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_3772fe_28))
                    tv_submit.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_submit.setClickable(false)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_f5f7fb_28))
                    tv_submit.setTextColor(resources.getColor(R.color.color_999))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_newpwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the clear and show/hide icons only while the field has text.
                iv_del_newpwd.visibility = if (s.toString().length > 0) View.VISIBLE else View.GONE
                iv_newpwd_hideshow.visibility =
                    if (s.toString().length > 0) View.VISIBLE else View.GONE

                if (phoneLength == 11 && codeLength == 4 && et_newpwd.length() > 4 && et_confirmpwd.length() > 4) {
                    tv_submit.setClickable(true)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_3772fe_28))
                    tv_submit.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_submit.setClickable(false)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_f5f7fb_28))
                    tv_submit.setTextColor(resources.getColor(R.color.color_999))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        et_confirmpwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                iv_del_confirmpwd.visibility =
                    if (s.toString().length > 0) View.VISIBLE else View.GONE
                iv_confirmpwd_hideshow.visibility =
                    if (s.toString().length > 0) View.VISIBLE else View.GONE

                if (phoneLength == 11 && codeLength == 4 && et_newpwd.length() > 4 && et_confirmpwd.length() > 4) {
                    tv_submit.setClickable(true)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_3772fe_28))
                    tv_submit.setTextColor(resources.getColor(R.color.white))
                } else {
                    tv_submit.setClickable(false)
                    tv_submit.setBackground(resources.getDrawable(R.drawable.shape_f5f7fb_28))
                    tv_submit.setTextColor(resources.getColor(R.color.color_999))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        iv_del_newpwd.setOnClickListener {
            et_newpwd.setText("")
        }
        iv_del_confirmpwd.setOnClickListener {
            et_confirmpwd.setText("")
        }
        // Captured by the lambdas below. While true, the next tap reveals the text and sets the
        // flag to false; the following tap masks it again.
        var isNewShowOrHide = true
        var isConfirmShowOrHide = true

        iv_newpwd_hideshow.setOnClickListener {
            if (isNewShowOrHide) {
                iv_newpwd_hideshow.setImageResource(R.mipmap.icon_close_pwd)
                isNewShowOrHide = false
                // HideReturnsTransformationMethod shows the password as plain characters;
                // PasswordTransformationMethod masks it.
                et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                iv_newpwd_hideshow.setImageResource(R.mipmap.icon_open_pwd)
                isNewShowOrHide = true
                et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
            }
        }
        iv_confirmpwd_hideshow.setOnClickListener {
            if (isConfirmShowOrHide) {
                iv_confirmpwd_hideshow.setImageResource(R.mipmap.icon_close_pwd)
                isConfirmShowOrHide = false
                et_confirmpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                iv_confirmpwd_hideshow.setImageResource(R.mipmap.icon_open_pwd)
                isConfirmShowOrHide = true
                et_confirmpwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
            }
        }


        // setOnClickListener makes the view clickable again, so the gate is checked here as well.
        // A tap that fails the gate does nothing and shows no message.
        tv_submit.setOnClickListener {
            if (phoneLength == 11 && codeLength == 4 && et_newpwd.length() > 4 && et_confirmpwd.length() > 4) {
                if (et_code.text.length < 4) {
                    toast("验证码错误，请重新输入")
                    return@setOnClickListener
                }
                // Both values are trimmed, so passwords that differ only in leading or trailing
                // spaces count as equal, and findPwd sends the trimmed value.
                if (et_newpwd.text.toString().trim() != et_confirmpwd.text.toString().trim()) {
                    toast("新密码与确认密码不一致")
                    return@setOnClickListener
                }
                // In type 1 mode the phone is editable, so it is validated again here. If the
                // checkbox is unticked, the popup opens instead and the user must tap submit
                // again. The other mode sends without checking the locked phone.
                if (intent.getIntExtra("type", 0) == 1) {
                    if (checkbox.isChecked) {
                        if (checkPhone())
                            findPwd()
                    } else
                        showpop()
                } else {
                    findPwd()
                }
            }
        }


        // LinkMovementMethod is required for the ClickableSpans in the agreement text to receive
        // taps.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(getClickableSpan());

    }

    private fun findPwd() {
        // The loading indicator is hidden in the callback for every response code, before it is
        // inspected.
        loading(true)
        // Request object carrying the phone, SMS code and new password, all trimmed.
        val user = CodeLoginActivity.WorkBench()
        user.phonenumber = et_phone.text.toString().trim()
        user.smsCode = et_code.text.toString().trim()
        user.newPassword = et_newpwd.text.toString().trim()
        viewModel.forgotPasswordLoginOrRegister(user) {
            loading(false)
            if (it.code == 200) {
                if (intent.getIntExtra("type", 0) == 1) {
                    toast(it.msg)
                    // The token is stored with the "Bearer " prefix in Constant.TOKEN, the local
                    // cache and the "token" preference, while "tokenH5" keeps the raw token.
                    Constant.TOKEN = "Bearer ${it.data.token}"
                    App.userPhoneNumber = et_phone.text.toString()
                    localCache(Constant.TOKEN_KEY, "Bearer ${it.data.token}")

                    SPUtils.put(this, "token", Constant.TOKEN)
                    SPUtils.put(this, "tokenH5", it.data.token)
                    SPUtils.put(this, "phone", App.userPhoneNumber)
                    // User info is requested only after the token has been stored, and its result
                    // goes to the closure built from this activity.
                    viewModel.getUserInfo(FindPwdActivityFindPwdClosure1x1(this))

                } else {
                    toast("设置成功")
                    // Clears the in-memory token and every preference, including the saved phone,
                    // before logging out of the chat client.
                    Constant.TOKEN = ""
                    SPUtils.clear(this)
//                    login out
                    EMClient.getInstance().logout(true, FindPwdActivityFindPwdClosure1x2());
                    // Posting to the main looper defers finishing all activities and opening
                    // PasswordLoginActivity until this callback has returned.
                    Handler(Looper.getMainLooper()).post {
                        ActivityCollector.finishAll()
                        ActivityCollector.getCurrentActivity().startActivity<PasswordLoginActivity>()
                    }


                }
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }


    /**
     * The countdown has already started before this request returns, so a failed request still
     * leaves the button locked until the countdown reaches 0.
     */
    private fun getVerificationCode() {
        viewModel.getVerificationCode(et_phone.text.toString()) {
            loading(false)
            if (it.code != 200) {
                toast(it.msg)
            }
        }
    }

    /**
     * The popup can be closed only through its own callback, which ticks the agreement checkbox
     * but does not submit.
     */
    fun showpop() {
        XPopup.Builder(this)
                .dismissOnTouchOutside(
                        false
                )
                .dismissOnBackPressed(false)
                .asCustom(
                        LoginPopup(
                                this,
                                2,
                                object : LoginPopup.onClick {
                                    override fun click(
                                            text1: String,
                                            text2: String,
                                            text3: String,
                                            text4: String,
                                            text5: String
                                    ) {
                                        checkbox.isChecked = true
                                    }

                                }
                        )
                )
                .show()
    }

    /**
     * Rejects a blank field or one that fails isMobileNO, showing a toast and returning false.
     */
    private fun checkPhone(): Boolean {
        if (et_phone.text.toString().isBlank() || !et_phone.text.toString().isMobileNO()) {
            toast("请输入正确的手机号")
            return false
        } else
            return true
    }

    /**
     * Builds the agreement sentence with two tappable, recoloured titles. indexOf finds where each
     * bracketed title starts, and the added 10 and 6 are their lengths including the brackets. If
     * the wording changes, these numbers must change with it.
     */
    private fun getClickableSpan(): SpannableString? {
        val name = "我已阅读并同意《筑数合宝用户协议》与《隐私政策》"
        val spannableString = SpannableString(name)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Removes the default underline so the linked titles show only the colour set by the
            // ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }

            override fun onClick(widget: View) {
                // The first title opens InformaitonActivity with type 9; the second opens it with
                // type 10.
                startActivity<InformaitonActivity>("type" to 9)
            }
        }

        spannableString.setSpan(
                clickableSpan,
                name.indexOf("《筑数合宝用户协议》"),
                name.indexOf("《筑数合宝用户协议》") + 10,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_3772FE)),
                name.indexOf("《筑数合宝用户协议》"),
                name.indexOf("《筑数合宝用户协议》") + 10,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }

            override fun onClick(widget: View) {
                startActivity<InformaitonActivity>("type" to 10)
            }
        }

        spannableString.setSpan(
                clickableSpan2,
                name.indexOf("《隐私政策》"),
                name.indexOf("《隐私政策》") + 6,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_3772FE)),
                name.indexOf("《隐私政策》"),
                name.indexOf("《隐私政策》") + 6,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
