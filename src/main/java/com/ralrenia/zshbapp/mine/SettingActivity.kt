/*
 * Settings screen that opens account and document pages, shows and changes the WeChat binding,
 * logs out, and deregisters the account. It listens on the event bus between onCreate and
 * onDestroy so that WeChat authorization results reach onMessageEvent. onResume refreshes the
 * binding label each time the screen returns. A WeChat auth code then goes through weChatLogin,
 * then getUserInfo, then into SPUtils, and ends by restarting into MainActivity. Both logout and
 * deregistration end by finishing every activity and opening CodeLoginActivity.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.loading
import com.valtabex.android.common.localCache
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.login.BindPhoneActivity
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.login.FindPwdActivity
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.wxapi.WxViewModel
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class SettingActivity : BaseActionBarBaiActivity() {
    /**
     * NewInstanceFactory builds this instance directly, so it is not kept in the activity's
     * ViewModelStore and is recreated with the activity.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
    /**
     * Scoped to this activity through ViewModelProviders, unlike viewModel above.
     */
    private val viewModelWx by lazy {
        ViewModelProviders.of(this).get(WxViewModel::class.java)
    }
    /**
     * Holds the deregistration dialog so backTips can see whether one is already showing and not
     * stack a second.
     */
    var popupView: BasePopupView?=null
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEvent in onCreate so the bus stops delivering to a destroyed
        // activity.
        unregisterEvent()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setActionBarTitle("设置")
        registerEvent()
        wxInit()
        tv_set_pwd.setOnClickListener {
            startActivity<FindPwdActivity>("type" to 2)
        }
        tv_user_protocol.setOnClickListener {
            startActivity<InformaitonActivity>("type" to 9)
        }
        tv_privacy.setOnClickListener {
            startActivity<InformaitonActivity>("type" to 10)
        }
        tv_publish_pro.setOnClickListener {
            startActivity<InformaitonActivity>("type" to 11)
        }
        tv_publish_join.setOnClickListener { startActivity<InformaitonActivity>("type" to 13) }
        tv_log_cancle.setOnClickListener { backTips() }
        // Local logout. The token and stored preferences are cleared before the chat logout, and
        // every activity is finished before the login screen is started from whatever
        // ActivityCollector reports as current.
        stv_logout.setOnClickListener {
            Constant.TOKEN = ""
            SPUtils.clear(this@SettingActivity)
            logoutHX()
            ActivityCollector.finishAll()
            ActivityCollector.getCurrentActivity().startActivity<CodeLoginActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the label and its click action catch up after returning from
        // unbinding or binding.
        queryWeChatBind()
    }
    private fun logoutHX() {
        // Chat logout result is ignored on both success and error.
        EMClient.getInstance().logout(true, object : EMCallBack {
            override fun onSuccess() {
            }

            override fun onError(code: Int, error: String) {

            }

        })

    }
    fun queryWeChatBind() {
        loading(this, true)
        // The click listener is replaced on each result. If bound, a tap offers unbinding. If not
        // bound, a tap starts WeChat login. A 401 shows no toast.
        viewModel.queryWeChatBind() {
            loading(this, false)
            if (it.code == 200) {
                if (it.data == true) {
                    tv_wechat_name.text="已绑定"
                    tv_wechat_name.setOnClickListener {
                        unbindTips()
                    }
                }else{
                    tv_wechat_name.text="未绑定"
                    tv_wechat_name.setOnClickListener {
                        wxLogin()
                    }
                }

            } else  {
                if (it!!.code==401){
                }else{
                    toast(it.msg)
                }

            }
        }
    }

    /**
     * Sends status "1" through editMyInfo. Only a 200 reply finishes all activities and returns to
     * the login screen. Other codes except 401 show the server message.
     */
    fun editSave() {
        var workBench = CodeLoginActivity.WorkBench()
        workBench.status = "1"
        loading(this, true)
        viewModel.editMyInfo(workBench) {
            loading(this, false)
            if (it.code == 200) {
                ActivityCollector.finishAll()
                ActivityCollector.getCurrentActivity().startActivity<CodeLoginActivity>()
            } else {
                if (it!!.code==401){
                }else{
                    toast(it.msg)
                }
            }
        }
    }
    private fun backTips() {
        // A null popupView or one not showing both pass this check.
        if (popupView?.isShow != true) {
            // autoDismiss(false) means each button callback must dismiss the dialog itself, which
            // both lambdas do.
            popupView = XPopup.Builder(this).hasNavigationBar(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .hasBlurBg(true)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asConfirm("温馨提示", "您确定要注销当前账号吗？", "确定", "取消", {
                    popupView?.dismiss()
                }, {
                    // The second callback is the one that triggers deregistration before closing.
                    editSave()
                    popupView?.dismiss()
                }, false, R.layout.custom_confirm_pop)
                .show()
        }
    }
    private fun unbindTips(){
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(UnBindWechatPopup(this@SettingActivity, "友情提示", "解除微信绑定后，将无法使用微信快速登录筑数合宝，您确定解绑吗？", "解除绑定","点错了", object : UnBindWechatPopup.onClick {
                // The left and right values are ignored; any click opens UnBindWechatActivity.
                override fun click(left: String, right: String) {
                    startActivity<UnBindWechatActivity>()
                }
            }))
            .show()
    }

    /**
     * Delivered on the main thread because the handlers touch views and loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when (eventMessage.state) {
            EventMessage.EventState.WECHAT_LOGIN_OneKey -> {
                wxLogin()
            }
            EventMessage.EventState.WECHAT_LOGIN_ERR -> {
                // Hides the spinner left by a failed WeChat authorization.
                loading(this, false)
            }
            EventMessage.EventState.TEST_COMMENT_VISIBLE -> {
                // This event carries the WeChat auth code as a String in the object field. It is
                // acted on only while App.wxLogin is set.
                var code = eventMessage.`object` as String
                if (App.wxLogin) {
                    Log.e("wxlogin", "auth code received")
                    var workBench = CodeLoginActivity.WorkBench()
                    workBench.code = code!!
                    loading(this, true)
                    viewModelWx.weChatLogin(workBench) {
                        loading(this, false)
                        if (it.code == 200) {
                            // The token is stored with the "Bearer " prefix for Constant.TOKEN,
                            // TOKEN_KEY and "token". "tokenH5" stores the raw token.
                            Constant.TOKEN = "Bearer " + it.data!!.token
                            // Reads the phone from an et_phone view looked up by id at this point.
                            App.userPhoneNumber = findViewById<EditText>(R.id.et_phone).text.toString()
                            localCache(this, Constant.TOKEN_KEY, "Bearer " + it.data!!.token)
                            SPUtils.put(this, "token", Constant.TOKEN)
                            SPUtils.put(this, "tokenH5", it.data!!.token)
                            SPUtils.put(this, "phone", App.userPhoneNumber)
                            viewModel.getUserInfo(){
                                // Navigation happens only when user info returns 200 with a user.
                                // Otherwise the login data stays saved but the screen stays.
                                if (it.code == 200 && it.data?.user != null) {
                                    SPUtils.put(this, "userId", it.data!!.user!!.userId!!)
                                    SPUtils.put(this, "user_identity", it.data!!.user!!.identityVerificationStatus!!)
                                    SPUtils.put(this, "companyStatus", it.data!!.user!!.companyStatus!!)
                                    // A missing currentCompany is stored as an empty string, so
                                    // the key always exists after login.
                                    if (it.data!!.user!!.currentCompany == null) {
                                        SPUtils.put(this, "currentCompany", "")
                                    } else {
                                        SPUtils.put(this, "currentCompany", it.data!!.user!!.currentCompany!!)
                                    }
                                    clearAllActivity()
                                    startActivity<MainActivity>()
                                }
                            }

                        } else   {
                            //去绑定
                            if (it!!.code == 701) {
                                // Code 701 sends the same auth code to BindPhoneActivity with type
                                // 1, so the phone can be bound there.
                                startActivity<BindPhoneActivity>(
                                    "code" to code,
                                    "type" to 1
                                )
                            }else {
                                // 401 is silent; any other failure shows the server message.
                                if (it!!.code==401){
                                }else{
                                    toast(it.msg)
                                }
                            }
                        }
                    }

                }
            }
            else -> {}
        }
    }
}
