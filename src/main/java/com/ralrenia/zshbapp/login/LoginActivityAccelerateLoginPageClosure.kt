/*
 * Pre-login result listener that only logs the outcome at error level: the token string on
 * success, or both failure strings joined by dashes.
 */
package com.ralrenia.zshbapp.login

import android.util.Log

import com.mobile.auth.gatewayauth.PreLoginResultListener

class LoginActivityAccelerateLoginPageClosure internal constructor() : PreLoginResultListener {
    override fun onTokenSuccess(s: String) {
        Log.e("预取号成功",s);
    }

    override fun onTokenFailed(s: String, s1: String) {
        Log.e("预取号失败",s+"----"+s1);
    }
}
