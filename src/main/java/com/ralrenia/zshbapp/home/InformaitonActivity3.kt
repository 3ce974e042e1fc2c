/*
 * Shows the help-center page at BASE_H5_URL + "/helpCenter" in a WebView and gives it a small
 * script bridge. onCreate applies WebViewUtils setup, appends the stored "tokenH5" value and a
 * source marker to the user agent, enables JavaScript, registers JSInterface as "android" and then
 * loads the page.
 */
package com.ralrenia.zshbapp.home

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.utils.WebViewUtils
import kotlinx.android.synthetic.main.activity_informaiton3.*

import org.jetbrains.anko.startActivity

class InformaitonActivity3 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_informaiton3)
        val  url=Constant.BASE_H5_URL + "/helpCenter"
        WebViewUtils.setInitWebview(this, this, webview)
        // If no "tokenH5" value is stored, "" is appended, so the user agent ends in
        // "token=&source=zshb".
        webview.settings.userAgentString =
            webview.settings.userAgentString + "token=" + SPUtils.get(
                this, "tokenH5", ""
            ) + "&source=zshb"
        webview.settings.javaScriptEnabled = true// 开启JavaScript支持
        // Registered before loadUrl so page scripts can reach window.android from the start.
        webview.addJavascriptInterface(JSInterface(applicationContext), "android")
        webview.loadUrl(url)
    }
    inner class JSInterface(context: Context) {
        var mContext: Context = context
        @JavascriptInterface
        fun back() {
            // finish() is posted through a Handler, not called directly from the bridge call.
            Handler().post {
                Log.d("backkkkkkkkk", "H5 调用的方法")
                finish()
            }
        }
        @JavascriptInterface
        fun toLogin() {
            this@InformaitonActivity3.startActivity<CodeLoginActivity>()
        }

        @JavascriptInterface
        fun getToken(result:String?):String{
            Log.e("===",result!!)
            // Returns Constant.TOKEN; the result argument is only logged.
            return Constant.TOKEN
        }
    }
}
