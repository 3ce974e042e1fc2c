/*
 * Links a phone number to a login through an SMS code. The starting intent supplies a code and a
 * mode, and in mode 1 the phone field is filled from preferences and locked. A countdown limits
 * how often a code can be re-requested. On submit, input checks and the agreement checkbox gate
 * LoginViewModel.wechatAppFirstLogin, which sends the phone, the SMS code and the intent code
 * together. A 200 reply stores the token, then a user-info request saves the user id and company
 * before the activity stack is cleared and MainActivity opens; any other reply closes this screen.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isMobileNO
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.RxTimeHelper
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.model.LoginViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_bind_phone.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class BindPhoneActivity : BaseActionBarBaiActivity() {
    /**
     * Mode read from the "type" extra; 1 takes the phone from saved preferences and disables
     * editing, and any other value leaves the field editable.
     */
    var type = 0
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().run {
            create(LoginViewModel::class.java)
        }
    }

    /**
     * Value from the "code" extra, forwarded unchanged as the request body's code field at submit.
     */
    var code=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        // Requires a non-null "code" string extra, because the cast throws otherwise.
        code=intent.getStringExtra("code") as String
        type = intent.getIntExtra("type", 0)
        if (type==1){
            et_phone.isEnabled=false
            et_phone.setText(SPUtils.get(this,"phone","").toString())
        }else{
            et_phone.isEnabled=true
        }

        tv_get_code.setOnClickListener {
            if (checkPhone()) {
                addDisposable(
                        RxTimeHelper.countdown(60)
                                .subscribe {
                                    // A value of 0 re-enables the button with the accent color and
                                    // a re-request label; any other value keeps it grey and
                                    // unclickable and shows that value as the seconds left.
                                    when (it) {
                                        0 -> {
                                            tv_get_code.isClickable = true
                                            tv_get_code.setTextColor(resources.getColor(R.color.color_1F46B6))
                                            tv_get_code.text = "再次获取验证码"
                                        }
                                        else -> {
                                            tv_get_code.isClickable = false
                                            tv_get_code.setTextColor(resources.getColor(R.color.color_888888))
                                            tv_get_code.text = "${it}S后重新发送"
                                        }
                                    }
                                }
                )
                // The button is disabled at once instead of waiting for the first countdown value,
                // so a quick second tap cannot send another request.
                getVerificationCode()
                tv_get_code.isClickable = false
            }
        }
        tv_login.setOnClickListener {

            if (et_phone.text.isEmpty()) {
                toast("请输入手机号")
                return@setOnClickListener
            }
            if (et_code.text.isEmpty()) {
                toast("请输入验证码")
                return@setOnClickListener
            }
            // Codes shorter than four characters are rejected before any network call.
            if (et_code.text.length<4) {
                toast("请重新正确的验证码")
                return@setOnClickListener
            }
            // If the agreement box is unticked, the popup shows instead; its callback only ticks
            // the box, so the user must tap login again.
            if (checkbox.isChecked) {
                if (checkPhone()) {
                    wechatAppFirstLogin()
                }

            } else {
                showpop()
            }
        }

        // The ClickableSpans in the protocol text only respond to taps with LinkMovementMethod
        // set.
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        tv_protocol.text = getClickableSpan()
    }

    //发送验证码
    private fun getVerificationCode() {
        viewModel.getVerificationCode(et_phone.text.toString()) {
            loading(false)
            // Only failures are reported; a 200 reply shows nothing.
            if (it.code != 200) {
                toast(it.msg)
            }
        }
    }
    private fun wechatAppFirstLogin() {
        loading(true)

        // The request body reuses CodeLoginActivity.WorkBench to carry the phone, the SMS code and
        // the intent code.
        var bench =CodeLoginActivity.WorkBench()
        bench.phonenumber = et_phone.text.toString()
        bench.smsCode = et_code.text.toString()
        bench.code=code

        viewModel.wechatAppFirstLogin(bench) {
            loading(false)
            if (it.code == 200) {
                // The stored token carries a "Bearer " prefix, while tokenH5 keeps the bare token
                // from the reply.
                Constant.TOKEN = "Bearer " + it.data.token
                App.userPhoneNumber = et_phone.text.toString()
                localCache(Constant.TOKEN_KEY, Constant.TOKEN)
                SPUtils.put(this, "token", Constant.TOKEN)
                SPUtils.put(this, "tokenH5", it.data.token)
                SPUtils.put(this, "phone", App.userPhoneNumber)
                // Navigation waits for this callback, so userId and currentCompany are saved
                // before MainActivity starts.
                viewModel.getUserInfo {
                        SPUtils.put(this, "userId", it.data.user.userId)
                        // A null company is saved as an empty string, so the key always holds a
                        // string.
                        if(it.data.user.currentCompany==null){
                            SPUtils.put(this, "currentCompany", "")
                        }else{
                            SPUtils.put(this, "currentCompany", it.data.user.currentCompany)
                        }

                        clearAllActivity()
                        startActivity<MainActivity>()
                }
            } else {
                // A 401 reply closes the screen without a message; any other non-200 reply shows
                // its message first.
                if (it.code != 401) {
                    toast(it.msg)
                }
                finish()
            }
        }
    }
    /**
     * Builds the consent sentence with two colored, non-underlined links; they open
     * InformaitonActivity with type 9 for the user agreement and type 10 for the privacy policy.
     */
    private fun getClickableSpan(): SpannableString {
        val string = "我已阅读并同意《筑数合宝用户协议》与《隐私政策》"
        val spannableString = SpannableString(string)
        val agreement: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //设置下划线
            }

            override fun onClick(v: View) {
                startActivity<InformaitonActivity>("type" to 9)
            }
        }
        val start = string.indexOf("《筑数合宝用户协议》")
        // The bracketed agreement title is ten characters, so start + 10 ends exactly after its
        // closing bracket; editing the sentence means updating this offset.
        val end = string.indexOf("《筑数合宝用户协议》") + 10
        spannableString.setSpan(agreement, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_3772FE)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val registrationPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //设置下划线
            }

            override fun onClick(v: View) {
                startActivity<InformaitonActivity>("type" to 10)
            }
        }
        val start2 = string.indexOf("《隐私政策》")
        // Same rule for 《隐私政策》, which is six characters, so end2 = start2 + 6.
        val end2 = string.indexOf("《隐私政策》") + 6
        spannableString.setSpan(
                registrationPrivacy,
                start2,
                end2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_3772FE)),
                start2,
                end2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    private fun checkPhone(): Boolean {
        // A blank field fails first, then isMobileNO checks the format; on failure the toast shows
        // and false lets callers simply stop.
        return if (et_phone.text.toString().isBlank() || !isMobileNO(et_phone.text.toString())) {
            toast("请输入正确的手机号")
            false
        } else {
            true
        }
    }
    /**
     * Outside-touch and back dismissal are disabled; the callback ignores its five string
     * arguments and just ticks the agreement checkbox.
     */
    fun showpop() {
        XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(LoginPopup(this, 2,
                        object : LoginPopup.onClick {
                            override fun click(string1: String, string2: String, string3: String, string4: String, string5: String) {
                                checkbox.isChecked = true
                            }
                        }))
                .show()
    }


}
