/*
 * Shows one web page inside a WebView, chosen by the integer "type" extra, and lets that page call
 * back into the app. onCreate builds the URL, installs a WebViewClient that keeps same-host links
 * in the view and sends others outside, adds the stored token to the user agent, and registers
 * JSInterface as "android" before loading. For types 6 and 7 it also starts a one-shot location
 * request, and onLocationChanged stores the result. JSInterface.initLocation later reads that
 * stored location, so it depends on the callback having run first.
 */
package com.ralrenia.zshbapp.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loading
import com.valtabex.android.common.utils.SPUtils
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.mine.ContactServiceActivity
import com.ralrenia.zshbapp.utils.WebViewUtils
import kotlinx.android.synthetic.main.activity_informaiton.*

import org.jetbrains.anko.startActivity

class InformaitonActivity : BaseActivity(), AMapLocationListener {
    /**
     * Read from the intent in onCreate; 0, or any value with no branch below, yields an empty URL.
     */
    var type: Int = 0
    private var mLon: Double = 0.0
    private var mLat: Double = 0.0
    /**
     * Set only by onLocationChanged; initLocation reads it, so it must be assigned before the page
     * asks for a location.
     */
    private lateinit var location: AMapLocation


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_informaiton)
        setStatusBarDarkMode()
        type = intent.getIntExtra("type", 0)
        var url = ""
        // Each supported type maps to a path under BASE_H5_URL; e.g. type 6 gives BASE_H5_URL +
        // "/regionalAnalysis", while 17 falls to the else branch.
        url = when (type) {
            1 -> Constant.BASE_H5_URL + "/bossBank"
            2 -> Constant.BASE_H5_URL + "/industry"
            3 -> Constant.BASE_H5_URL + "/IndustryReport"
            4 -> Constant.BASE_H5_URL + "/macrograph/macroData"
            5 -> Constant.BASE_H5_URL + "/policyRule"
            6 -> Constant.BASE_H5_URL + "/regionalAnalysis"
            7 -> Constant.BASE_H5_URL + "/mapFinding/landAuction"
            8 -> Constant.BASE_H5_URL + "/singlePage?code=1"
            9 -> Constant.BASE_H5_URL + "/singlePage?code=2"
            10 -> Constant.BASE_H5_URL + "/singlePage?code=3"
            11 -> Constant.BASE_H5_URL + "/singlePage?code=4"
            12 -> Constant.BASE_H5_URL + "/search/1630863046668660738"
            13 -> Constant.BASE_H5_URL + "/singlePage?code=6"
            14 -> Constant.BASE_H5_URL + "/singlePage?code=5"
            15 -> Constant.BASE_H5_URL + "/industryLine"
            16 -> Constant.BASE_H5_URL + "/singlePage?code=7"
            18 -> Constant.BASE_H5_URL + "/singlePage?code=9"
            19 -> Constant.BASE_H5_URL + "/calculator"
            else -> ""
        }
        WebViewUtils.setInitWebview(this, this, webview)
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shows the loading indicator for each page start; onPageFinished hides it again.
                loading(this@InformaitonActivity, true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loading(this@InformaitonActivity, false)
                super.onPageFinished(view, url)
            }
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The default implementation forwards to the String overload below, so both routes
                // use the same host check.
                return super.shouldOverrideUrlLoading(view, request)
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Non-http(s) schemes are consumed without loading; other hosts open in an
                // external app, with runCatching absorbing a missing handler; same-host URLs load
                // in this view.
                return if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    true
                } else if (Uri.parse(url).host != Uri.parse(Constant.BASE_H5_URL).host) {
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    true
                } else {
                    view.loadUrl(url)
                    false
                }
            }

            override fun onReceivedError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceError: WebResourceError
            ) {
                // The request-based overload exists from API 23 (M), so super is called only
                // there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError)
                }
                // Only a failed main-frame load clears the page; failed sub-resources leave it as
                // is.
                if (webResourceRequest.isForMainFrame) {
                    webView.loadUrl("about:blank") // 避免出现默认的错误界面
                }
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }
        }
        // The page reads the token from the user agent: the stored "tokenH5" value, or "" if none,
        // followed by "&source=zshb".
        webview.settings.userAgentString =
            webview.settings.userAgentString + "token=" + SPUtils.get(
                this, "tokenH5", ""
            ) + "&source=zshb"
        webview.settings.javaScriptEnabled = true// 开启JavaScript支持
        // Exposes JSInterface to page scripts as window.android.
        webview.addJavascriptInterface(JSInterface(applicationContext), "android")
        webview.loadUrl(url)
        // Location is requested only for the two map-related types, which are the pages that call
        // initLocation.
        if (type == 6 || type == 7) {
            startLocation()
        }
    }

    inner class JSInterface(context: Context) {
        var mContext: Context = context
        @JavascriptInterface
        fun back() {
            Handler().post {
                Log.d("backkkkkkkkk", "H5 调用的方法")
                finish()
            }
        }

        @JavascriptInterface
        fun intentContactUs() {
            Handler().post {
                Log.d("backkkkkkkkk", "H5 调用的方法")

                startActivity<ContactServiceActivity>()
            }
        }

        @JavascriptInterface
        fun toLogin() {
            this@InformaitonActivity.startActivity<CodeLoginActivity>()
        }

        @JavascriptInterface
        fun getToken(result:String?):String{
            Log.e("===",result!!)
            // Returns Constant.TOKEN, not the "tokenH5" value placed in the user agent.
            return Constant.TOKEN
        }
        @JavascriptInterface
        fun initLocation():String {
            // Prefers the area-of-interest name and falls back to the point-of-interest name when
            // it is empty.
            var address: String = if (!TextUtils.isEmpty(location.aoiName)) {
                location.aoiName
            } else {
                location.poiName
            }
            var addressBean= AddressBean();
            addressBean.address=address;
            // Coordinates are sent as strings, e.g. latitude 30.5 becomes "30.5" in the JSON.
            addressBean.lat=location.latitude.toString()
            addressBean.lng=location.longitude.toString()
            addressBean.city=location.city
            val gsonCreate = Gson()
            val resultData: String = gsonCreate.toJson(addressBean)
            return resultData
        }
    }
    private fun startLocation() {
        // One-shot mode, so onLocationChanged is expected once per start; each ?. call is skipped
        // if getLocationClient returns null.
        getMClientOption().setOnceLocation(true)
        getLocationClient()?.setLocationOption(getMClientOption())
        getLocationClient()?.setLocationListener(this)
        getLocationClient()?.startLocation();

    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onLocationChanged(local: AMapLocation) {
        // The location is stored even when errorCode is nonzero; only mLat and mLon are limited to
        // successful results.
        location = local
        if (local?.errorCode == 0) {
            mLat = location.latitude
            mLon = location.longitude
            Log.e("lat","$mLat...$mLon")
        }
    }

    /**
     * Serialized by Gson into the JSON string returned to the page, with fields lat, lng, address
     * and city.
     */
    data class AddressBean(
        var lat: String? = null,
        var lng: String? = null,
        var address: String? = null,
        var city: String? = null
    )
}
