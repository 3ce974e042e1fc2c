/*
 * Wraps the one-click login helper and applies three auth page settings to it: daylight mode,
 * landscape full screen and an expanded checked scope.
 */
package com.ralrenia.zshbapp.config

import android.app.Activity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * 一键登录授权页配置（号码认证 demo 写法）
 */
class BaseUIConfig private constructor(private val authHelper: PhoneNumberAuthHelper?) {

    fun configAuthPage() {
        // A null helper turns each call into a no-op.
        authHelper?.setAuthPageUseDayLight(true)
        authHelper?.keepAuthPageLandscapeFullSreen(true)
        authHelper?.expandAuthPageCheckedScope(true)
    }

    /**
     * Re-applies the same three settings when the screen resumes.
     */
    fun onResume() = configAuthPage()

    companion object {
        //type 0：全屏竖屏，本应用只用这一种
        fun init(type: Int, activity: Activity, authHelper: PhoneNumberAuthHelper?) = BaseUIConfig(authHelper)
    }
}
