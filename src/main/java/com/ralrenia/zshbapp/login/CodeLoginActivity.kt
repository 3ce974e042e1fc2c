/*
 * Handles SMS code login and WeChat login, and holds the helpers that the password screen reuses.
 * A phone check and the agreement checkbox gate the SMS path, and the agreement checkbox gates
 * WeChat. A successful login from any path goes through loginSuccess, which stores the token,
 * fetches the profile into SPUtils and restarts at MainActivity. WeChat login finishes when an
 * EventBus message brings back the auth code while App.wxLogin is set.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.widget.CheckBox
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.isMobileNO
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.RxTimeHelper
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.wxapi.WxViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_code_login.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 验证码登录/注册（默认登录页）
 */
class CodeLoginActivity : BaseActivity() {
    private val viewModel by lazy { LoginViewModel() }
    private val viewModelWx by lazy { WxViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_login)
        setStatusBarDarkMode()
        registerEvent()
        tv_get_code.setOnClickListener {
            // The countdown and the SMS request start only for a valid number.
            if (checkPhone(this, et_phone.text.toString())) {
                addDisposable(RxTimeHelper.countdown(60).subscribe {
                    // The button stays unclickable for every value above 0 and becomes clickable
                    // again only at 0.
                    tv_get_code.isClickable = it == 0
                    tv_get_code.text = if (it == 0) "再次获取验证码" else "${it}S后重新发送"
                })
                // The countdown starts before the result is known. A failed request shows its
                // message but does not reset the timer.
                viewModel.getVerificationCode(et_phone.text.toString()) {
                    if (it.code != 200) toast(it.msg)
                }
            }
        }
        tv_login.setOnClickListener {
            if (!checkPhone(this, et_phone.text.toString())) return@setOnClickListener
            // Only the length is checked, so any code of four or more characters goes to the
            // server.
            if (et_code.text.length < 4) {
                toast("请输入正确的验证码")
                return@setOnClickListener
            }
            // The popup only ticks the box, so the user has to tap login again after accepting.
            if (!checkbox.isChecked) {
                showAgreement(this, checkbox)
                return@setOnClickListener
            }
            // loading(false) runs first in the callback, for both outcomes.
            loading(true)
            // Only phonenumber and smsCode are filled in; the other WorkBench fields stay null.
            val bench = WorkBench()
            bench.phonenumber = et_phone.text.toString()
            bench.smsCode = et_code.text.toString()
            viewModel.smsLogin(bench) {
                loading(false)
                if (it.code == 200) loginSuccess(this, viewModel, it.data.token)
                else toast(it.msg)
            }
        }
        tv_pwd_login.setOnClickListener { startActivity<PasswordLoginActivity>() }
        tv_forget_pwd.setOnClickListener { startActivity<FindPwdActivity>("type" to 1) }
        tv_wechat_login.setOnClickListener {
            if (checkbox.isChecked) wxLogin() else showAgreement(this, checkbox)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        // The event is handled only while App.wxLogin is set; other events with this state are
        // ignored.
        if (eventMessage.state == EventMessage.EventState.TEST_COMMENT_VISIBLE && App.wxLogin) {
            // The event object must be the code String; any other type throws ClassCastException.
            val code = eventMessage.`object` as String
            val workBench = WorkBench()
            workBench.code = code
            loading(true)
            viewModelWx.weChatLogin(workBench) {
                loading(false)
                when (it.code) {
                    200 -> loginSuccess(this, viewModel, it.data.token)
                    // A 701 result passes the same code on to BindPhoneActivity instead of logging
                    // in.
                    701 -> startActivity<BindPhoneActivity>("code" to code)
                    else -> toast(it.msg)
                }
            }
        }
    }

    /**
     * 登录接口的请求体（Gson 序列化，属性名即字段名）
     */
    class WorkBench {
        var code: String? = null
        var status: String? = null
        var nickName: String? = null
        var sex: String? = null
        var avatarUrl: String? = null
        var avatar: String? = null
        var phonenumber: String? = null
        var smsCode: String? = null
        var newPassword: String? = null
    }

    companion object {
        /**
         * Blank or malformed numbers show a toast and return false, and every caller stops on
         * false.
         */
        fun checkPhone(activity: BaseActivity, phone: String): Boolean {
            if (phone.isBlank() || !isMobileNO(phone)) {
                activity.toast("请输入正确的手机号")
                return false
            }
            return true
        }

        fun showAgreement(activity: BaseActivity, checkbox: CheckBox) {
            // Outside taps and back cannot close the popup. Any click callback ticks the given
            // checkbox, whatever the five values are.
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(LoginPopup(activity, 2, object : LoginPopup.onClick {
                    override fun click(ipv41: String, ipv62: String, ipv63: String, ipv64: String, ipv65: String) {
                        checkbox.isChecked = true
                    }
                }))
                .show()
        }

        /**
         * 登录成功：保存token和用户信息，进入首页
         */
        fun loginSuccess(activity: BaseActivity, viewModel: LoginViewModel, token: String) {
            // Set before getUserInfo, so that request already carries the header. ApiServiceClient
            // sends the Bearer-prefixed value as is, while tokenH5 keeps the raw token.
            Constant.TOKEN = "Bearer $token"
            activity.localCache(Constant.TOKEN_KEY, Constant.TOKEN)
            SPUtils.put(activity, "token", Constant.TOKEN)
            SPUtils.put(activity, "tokenH5", token)
            viewModel.getUserInfo {
                // On failure the token stays saved, but the user remains on the login screen.
                if (it.code != 200) {
                    activity.toast(it.msg)
                    return@getUserInfo
                }
                // A null phone number is stored as an empty string.
                App.userPhoneNumber = it.data.user.phonenumber ?: ""
                SPUtils.put(activity, "phone", App.userPhoneNumber)
                SPUtils.put(activity, "userId", it.data.user.userId)
                SPUtils.put(activity, "user_identity", it.data.user.identityVerificationStatus)
                SPUtils.put(activity, "companyStatus", it.data.user.companyStatus)
                SPUtils.put(activity, "currentCompany", it.data.user.currentCompany ?: "")
                // Every earlier screen is cleared before MainActivity opens, so back does not
                // return to login.
                activity.clearAllActivity()
                activity.startActivity<MainActivity>()
            }
        }
    }
}
