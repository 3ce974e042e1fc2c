/*
 * Runs the login screen: one-tap login through PhoneNumberAuthHelper, with code, password and
 * third-party login as alternatives. onCreate wires the buttons and builds the agreement text. It
 * then calls sdkInits with App.AUTH_SECRET, wraps the new helper in a BaseUIConfig and opens the
 * authorization page at once through configLoginTokenPort. That method registers a custom view and
 * an AuthUIConfig, then calls getLoginToken, whose listener passes the SDK token to LoginViewModel
 * in getResultWithToken. sdkInits must run before BaseUIConfig.init and configLoginTokenPort,
 * since both use mPhoneNumberAuthHelper through !!, and a failed environment check clears
 * sdkAvailable so the one-tap button falls back to code login.
 */
package com.ralrenia.zshbapp.login

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtabex.android.common.Constant
import com.valtabex.android.common.localCache
import com.valtabex.android.common.loading
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.utils.SystemBarHelper
import com.ralrenia.zshbapp.App
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.config.AppUtils
import com.ralrenia.zshbapp.config.BaseUIConfig
import com.ralrenia.zshbapp.model.LoginViewModel
import com.lxj.xpopup.XPopup
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 登录界面
 */
class LoginActivity : BaseActivity() {
    /**
     * Created on first access, which is the first appOneClick call in getResultWithToken.
     */
    private val viewModel: LoginViewModel by lazy(LoginActivityViewModelClosure2)
    private var mUIConfig: BaseUIConfig? = null
    private val TAG = LoginActivity::class.java.simpleName
    /**
     * Never changed here; it is only passed to BaseUIConfig.init.
     */
    private var mLoginType = 0
    /**
     * Assigned in sdkInits and again in oneKeyLogin, each time from getInstance with a different
     * listener; every use dereferences it with !!.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenResultListener: TokenResultListener? = null
    private var mCheckListener: TokenResultListener? = null
    /**
     * Starts true and only mCheckListener.onTokenFailed sets it to false; the one-tap button reads
     * it to choose between the auth page and code login.
     */
    private var sdkAvailable = true;//是否进行号码认证


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        SystemBarHelper.setStatusBarDarkMode(this)
        location()
        //一键登录
        findViewById<TextView>(R.id.tv_login_onekey).setOnClickListener {
            if (sdkAvailable) {
                // The synchronous check returns false when no usable SIM is present, so the click
                // stops with a toast instead of opening the page.
                if (!mPhoneNumberAuthHelper!!.checkEnvAvailable()) {
                    toast("请确认sim卡是否插入或者sim卡暂时不可用！")
                    return@setOnClickListener
                }
                configLoginTokenPort()
            } else {
                // Detaching the listener first keeps late SDK callbacks from opening a second
                // CodeLoginActivity; flag 1 is the same value every code-login fallback in this
                // class passes.
                mPhoneNumberAuthHelper!!.setAuthListener(null)
                //跳转验证码登录页面
                val intent = Intent(this, CodeLoginActivity::class.java)
                intent.putExtra("flag", 1)
                startActivityForResult(intent, 1002)
            }
        }
        //验证码登录
        findViewById<TextView>(R.id.tv_code_login).setOnClickListener {
            startActivity<CodeLoginActivity>("flag" to 1)
        }
        //手机号登录
        findViewById<ImageView>(R.id.iv_login_phone).setOnClickListener {
            startActivity<PasswordLoginActivity>("flag" to 2)
        }
        //微信登录
        findViewById<ImageView>(R.id.iv_login_wechat).setOnClickListener {
            startActivity<BindPhoneActivity>()
            toast("微信登录")
        }

        //用户协议
        findViewById<TextView>(R.id.tv_protocol).movementMethod = LinkMovementMethod.getInstance()
        //设置点击事件
        findViewById<TextView>(R.id.tv_protocol).text = getClickableSpan()
        //SDK启动初始化
        sdkInits(App.AUTH_SECRET)
        // Must follow sdkInits, because it receives the helper created there; onResume,
        // oneKeyLogin and getLoginToken all use mUIConfig through !!.
        mUIConfig = BaseUIConfig.init(mLoginType, this, mPhoneNumberAuthHelper)
        //配置开始
        configLoginTokenPort()
    }
    
    /**
     * The popup can be closed neither by an outside touch nor by back; its click callback ignores
     * every argument and only ticks the agreement checkbox.
     */
    fun showpop() {
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(LoginPopup(this, 2, object : LoginPopup.onClick {
                override fun click(uid: String, Sign: String, timestamp: String, name: String, phone: String) {
                    findViewById<CheckBox>(R.id.checkbox).isChecked = true
                }
            }))
            .show()
    }

    /**
     * For each of the three bracketed titles, a ClickableSpan with no underline that toasts the
     * title and a grey ForegroundColorSpan cover the same range, from indexOf(title) to
     * indexOf(title) + title.length. For example, the first title starts at 7, after the seven
     * characters of 我已阅读并同意, and is 17 characters long, so it spans 7 to 24. Each title literal
     * must match clickText exactly: otherwise indexOf returns -1 and setSpan throws.
     */
    private fun getClickableSpan(): SpannableString {
        val clickText = "我已阅读并同意《中国移动/联通/电信认证服务条款》与《筑数合宝用户协议》、《筑数合宝隐私政策》"
        val spanableInfo = SpannableString(clickText)
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //去掉下划线
            }

            override fun onClick(widget: View) {
                toast("中国移动/联通/电信认证服务条款")
            }
        }, clickText.indexOf("《中国移动/联通/电信认证服务条款》"), clickText.indexOf("《中国移动/联通/电信认证服务条款》") + "《中国移动/联通/电信认证服务条款》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_888888)),
            clickText.indexOf("《中国移动/联通/电信认证服务条款》"),
            clickText.indexOf("《中国移动/联通/电信认证服务条款》") + "《中国移动/联通/电信认证服务条款》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //去掉下划线
            }

            override fun onClick(widget: View) {
                toast("筑数合宝用户协议")
            }
        }, clickText.indexOf("《筑数合宝用户协议》"), clickText.indexOf("《筑数合宝用户协议》") + "《筑数合宝用户协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_888888)),
            clickText.indexOf("《筑数合宝用户协议》"),
            clickText.indexOf("《筑数合宝用户协议》") + "《筑数合宝用户协议》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanableInfo.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false //去掉下划线
            }

            override fun onClick(widget: View) {
                toast("筑数合宝隐私政策")
            }
        }, clickText.indexOf("《筑数合宝隐私政策》"), clickText.indexOf("《筑数合宝隐私政策》") + "《筑数合宝隐私政策》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanableInfo.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_888888)),
            clickText.indexOf("《筑数合宝隐私政策》"),
            clickText.indexOf("《筑数合宝隐私政策》") + "《筑数合宝隐私政策》".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanableInfo
    }

    /**
     * Only request code 400 is handled; a cancelled request gives an empty grantResults array and
     * counts as denied, and only a granted first permission starts oneKeyLogin.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 400) {
            //如果请求被取消了，那么结果数组就是空
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意了权限申请
                oneKeyLogin()
            } else {
                //拒绝了权限申请
                toast("权限被拒绝")
            }
        }
    }


    override fun onResume() {
        super.onResume()
        mUIConfig!!.onResume()
    }


    /**
     * 调取接口一键登录获取token
     */
    private fun oneKeyLogin() {
        // Shows the loading indicator, then gets the helper again with mTokenResultListener, which
        // is set once getLoginToken has run. That call already happened in onCreate, and
        // getLoginToken installs a fresh listener anyway.
        loading(this, true)
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(applicationContext, mTokenResultListener)
        mPhoneNumberAuthHelper!!.checkEnvAvailable()
        mUIConfig!!.configAuthPage()
        mPhoneNumberAuthHelper!!.userControlAuthPageCancel()
        // 授权页常用设置：白天模式等
        mPhoneNumberAuthHelper!!.setAuthPageUseDayLight(true)
        mPhoneNumberAuthHelper!!.closeAuthPageReturnBack(true)
        mPhoneNumberAuthHelper!!.keepAuthPageLandscapeFullSreen(true)
        mPhoneNumberAuthHelper!!.expandAuthPageCheckedScope(true)

        //本机号码认证超时时间，单位：ms
        getLoginToken(5000)
    }


    //获取token码进行后续操作
    private fun getResultWithToken(token: String) {
        // The loading indicator is hidden before the server call. On code 200 the token is
        // prefixed with "Bearer " and stored in Constant.TOKEN, in localCache under TOKEN_KEY and
        // in SPUtils under "token". MainActivity then opens and finish() removes this screen from
        // the back stack. Code 401 is silent and any other code toasts the server message.
        loading(this@LoginActivity, false)
        viewModel.appOneClick(token) {
            if (it.code == 200) {
                //保存登录token
                Constant.TOKEN = "Bearer " + it.data.token
                localCache(this@LoginActivity, Constant.TOKEN_KEY, "Bearer " + it.data.token)
                SPUtils.put(this@LoginActivity, "token", Constant.TOKEN)
                startActivity<MainActivity>()
                finish()
            } else if (it.code == 401) {
                //401不提示
            } else {
                toast(it.msg)
            }
        }
    }

    /**
     * Holds the last token from a 600000 success and is read back at once with !! for
     * getResultWithToken.
     */
    private var token: String? = null

    /**
     * 授权页上的自定义view
     */
    private fun initDynamicView(): View {
        // Builds the TextView added to the auth page: wrap-content wide, 50dp high, centred
        // horizontally and 450dp from the top of its parent.
        val switchAccTv = TextView(this)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            AppUtils.dp2px(this, 50f)
        )
        //在父容器中设置控件的位置
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        //与顶部的距离
        layoutParams.setMargins(0, AppUtils.dp2px(this, 450f), 0, 0)
        switchAccTv.text = "-----  自定义view  -----"
        //设置文本颜色
        switchAccTv.setTextColor(-0x666667)
        //设置文本大小
        switchAccTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        switchAccTv.layoutParams = layoutParams
        return switchAccTv
    }

    /**
     * 拉起授权页（一键登录）
     */
    private fun configLoginTokenPort() {
        // Clearing earlier registrations first stops repeated calls, from onCreate and from each
        // one-tap click, from stacking duplicate views. The registered view closes the login page
        // when tapped.
        mPhoneNumberAuthHelper!!.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper!!.removeAuthRegisterViewConfig()
        //添加自定义view到授权页
        mPhoneNumberAuthHelper!!.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
            //view的配置，可加各种监听
            .setView(initDynamicView())
            //view的位置配置
            .setRootViewId(0)
            //自定义view的点击事件回调
            .setCustomInterface { context -> mPhoneNumberAuthHelper!!.quitLoginPage() }
            .build()
        )
        //控制授权页页面的方向：Android 8.0 使用 BEHIND，其余使用传感器竖屏
        val screenType = if (Build.VERSION.SDK_INT == 26)
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // Drawables are named by resource string. The vertical offsets 180, 210, 280 and 360 stack
        // the slogan, the number, the login button and the switch link in that order, and the
        // switch link is kept visible.
        mPhoneNumberAuthHelper!!.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setStatusBarColor(resources.getColor(R.color.white))
                .setLightColor(true)
                .setNavColor(resources.getColor(R.color.white))
                .setNavHidden(true)
                .setPageBackgroundPath("baclogin")
                .setLogoImgPath("icon_logo")
                .setLogoScaleType(ImageView.ScaleType.CENTER)
                .setSloganOffsetY(180)
                .setNumFieldOffsetY(210)
                .setSloganTextSize(13)
                .setLogBtnText("本机号码一键登录")
                // 设置“登录”按钮的位置
                .setLogBtnOffsetY(280)
                .setSwitchAccHidden(false)
                .setSwitchOffsetY(360)
                .setSwitchAccText("验证码注册/登录")
                .setSwitchAccTextSize(14)
                .setSwitchAccTextColor(resources.getColor(R.color.color_888888))
                .setAppPrivacyOne("《筑数合宝用户协议》", "https://test.h5.app.example/user")
                .setAppPrivacyTwo("《筑数合宝隐私政策》", "https://www.baidu.com")
                .setAppPrivacyColor(-0x777778, Color.parseColor("#002E00"))
                .setLogBtnToastHidden(true)
                .setBottomNavColor(0)
                .setWebNavTextSizeDp(20)
                // 自定义活动进入和退出动画
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                // 设置协议名的前后缀符号
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(screenType)
                .create()
        )

        // The 5000 ms timeout is handed to the SDK; starting the token request is what brings up
        // the configured page.
        getLoginToken(5000)
    }

    //加速调起
    fun accelerateLoginPage(timeout: Int) {
        // Passes the caller's timeout to the SDK together with a callback object created here.
        mPhoneNumberAuthHelper!!.accelerateLoginPage(timeout, LoginActivityAccelerateLoginPageClosure())
    }


    /**
     * mCheckListener reacts only to success code 600024, by calling accelerateLoginPage(5000);
     * other codes and parse errors are dropped after printing. A failure disables one-tap login
     * for this screen and opens code login immediately.
     */
    fun sdkInits(secretInfo: String) {
        val context: Context = this
        mCheckListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                try {
                    val tokenRet: TokenRet = TokenRet.fromJson(s)
                    if ("600024" == tokenRet.code) {
                        accelerateLoginPage(5000)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                sdkAvailable = false
                startActivity<CodeLoginActivity>("flag" to 1)
            }
        }
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mCheckListener)
        mPhoneNumberAuthHelper!!.setAuthSDKInfo(secretInfo)
        // This overload reports through mCheckListener instead of returning a value, so
        // sdkAvailable can still be true while the result is pending.
        mPhoneNumberAuthHelper!!.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }

    //从服务器端获取token

    fun getLoginToken(timeout: Int) {
        // The page is configured again and a new listener is created on every call, replacing the
        // previous one.
        mUIConfig!!.configAuthPage()
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                loading(this@LoginActivity,false)
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // Only code 600000 continues the login; any other success code only clears the
                    // loading indicator.
                    if ("600000" == tokenRet.code) {
                        // 获取token成功，调用接口登录
                        token = tokenRet.token
                        getResultWithToken(token!!)
                        // The listener is removed after the token is handed off, so later
                        // callbacks from the page cannot submit it again.
                        mPhoneNumberAuthHelper!!.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The SDK loading view is hidden before anything else. Code login opens unless the
            // code is 700000, and a failure that cannot be parsed opens nothing. Every path then
            // quits the page and detaches the listener.
            override fun onTokenFailed(s: String) {
                mPhoneNumberAuthHelper!!.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    if ("700000" != tokenRet?.code) {
                        //切换验证码登录
                        startActivity<CodeLoginActivity>("flag" to 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                mPhoneNumberAuthHelper!!.quitLoginPage()
                mPhoneNumberAuthHelper!!.setAuthListener(null)
            }
        }
        // The listener has to be attached before the request so that the SDK reports this request
        // to it.
        mPhoneNumberAuthHelper!!.setAuthListener(mTokenResultListener)
        // 从服务器端获取token
        mPhoneNumberAuthHelper!!.getLoginToken(this, timeout)
    }


}
