/*
 * Loads the intent's url into a WebView with JavaScript and DOM storage turned on, and copies each
 * page title into the action bar. Each navigation goes through onRedirect first. Subclasses
 * override onRedirect to catch their own callbacks, and returning true stops the WebView from
 * loading that URL.
 */
package com.ralrenia.zshbapp.esign

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import kotlinx.android.synthetic.main.activity_h5.*
import org.jetbrains.anko.startActivity

/**
 * e签宝H5页面（个人实名认证、合同签署/解约），"url" 为要打开的地址，认证或签署完成后的回跳在此拦截
 */
open class H5Activity : BaseActionBarBaiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5)
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                setActionBarTitle(title ?: "")
            }
        }
        web_view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return onRedirect(url) || !url.startsWith("http")
            }
        }
        // A missing url extra loads an empty string.
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    /**
     * 拦截回跳地址，处理了返回true
     */
    open fun onRedirect(url: String): Boolean {
        // Personal auth callbacks open RealAuthenticationActivity and then close this page.
        // Signing callbacks, matched by prefix or by zshbSignContract anywhere in the URL, just
        // close it.
        if (url.startsWith("esign://demo/realBack") || url.startsWith("https://redirect.example/")) {
            //个人实名认证完成
            startActivity<RealAuthenticationActivity>()
        } else if (!url.startsWith("esign://demo/signBack") && !url.contains("zshbSignContract")) {
            return false
        }
        finish()
        return true
    }
}
