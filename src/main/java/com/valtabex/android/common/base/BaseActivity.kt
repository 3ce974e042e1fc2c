/*
 * Base activity whose subclasses join ActivityCollector on create and leave it on destroy.
 * onDestroy also clears Rx subscriptions, drops any EventBus registration and destroys the
 * location client. The class offers guarded EventBus registration, an AMap location client created
 * on first use around one shared option object, WeChat API setup and login, and status bar
 * helpers. wxLogin calls wxInit itself when iwxapi is null.
 */
package com.valtabex.android.common.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.Constant
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.utils.SystemBarHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import me.jessyan.autosize.AutoSize

import org.greenrobot.eventbus.EventBus

/**
 * 描述：基础Activity
 */
open class BaseActivity : AppCompatActivity() {
    protected var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    protected var iwxapi: IWXAPI? = null

    /**
     * 定位客户端，第一次使用时创建
     */
    private var mLocationClient: AMapLocationClient? = null
    /**
     * One option object is shared by every client setup; location() sets isOnceLocation on it, and
     * that setting stays for later users of getMClientOption.
     */
    private val clientOption: AMapLocationClientOption = AMapLocationClientOption()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
    }

    override fun onResume() {
        super.onResume()
        AutoSize.autoConvertDensityOfGlobal(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear rather than dispose ends the held subscriptions but keeps the container usable.
        mCompositeDisposable.clear()
        unregisterEvent()
        mLocationClient?.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    /**
     * 关闭所有页面
     */
    fun clearAllActivity() {
        ActivityCollector.finishAll()
    }

    /**
     * 状态栏深色图标
     */
    protected fun setStatusBarDarkMode() {
        SystemBarHelper.setStatusBarDarkMode(this)
    }

    protected fun setStatusBarMode(isDark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!isDark) {
                // false sets the light-status-bar flag, which draws dark icons. true assigns
                // VISIBLE, which clears that flag and every other system UI flag because the value
                // replaces the old one. Below API 23 nothing changes.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    protected fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    protected fun registerEvent() {
        // The check stops a second call from registering the same subscriber twice;
        // unregisterEvent has the same check and also runs from onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected fun postEvent(state: EventMessage.EventState, any: Any) {
        EventBus.getDefault().post(EventMessage(state, any))
    }

    protected fun wxInit() {
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID)
        iwxapi!!.registerApp(Constant.WECHAT_APP_ID)
    }

    /**
     * 微信授权登录，授权码由 WXEntryActivity 以事件发出
     */
    protected fun wxLogin() {
        if (iwxapi == null) wxInit()
        // Without the WeChat app installed it shows a toast and sends no request.
        if (!iwxapi!!.isWXAppInstalled) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        iwxapi!!.sendReq(req)
    }

    fun getLocationClient(): AMapLocationClient? {
        if (mLocationClient == null) {
            // Exceptions are logged, not thrown; if the constructor failed the field stays null,
            // null is returned, and the next call tries again.
            try {
                mLocationClient = AMapLocationClient(applicationContext)
                /**
                 * 高精度模式，返回地址信息
                 */
                clientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                // The Long operand makes the product 10000 ms, an interval of 10 seconds.
                clientOption.interval = 1000 * 10.toLong()
                clientOption.isNeedAddress = true
                // 60000 ms gives a 60-second network timeout.
                clientOption.httpTimeOut = 60000.toLong()
                clientOption.isLocationCacheEnable = false
                mLocationClient!!.setLocationOption(clientOption)
            } catch (e: Exception) {
                Log.e(javaClass.simpleName, "location client: $e")
            }
        }
        return mLocationClient
    }

    fun getMClientOption(): AMapLocationClientOption {
        return clientOption
    }

    /**
     * 定位一次
     */
    protected fun location() {
        val client = getLocationClient() ?: return
        // The one-shot flag stays set on the shared option after this call.
        clientOption.isOnceLocation = true
        client.setLocationOption(clientOption)
        // Each call replaces the listener; this one only logs the error code and the coordinates.
        client.setLocationListener {
            Log.i(javaClass.simpleName, "location: ${it.errorCode} ${it.latitude},${it.longitude}")
        }
        client.startLocation()
    }

    protected fun startActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }
}
