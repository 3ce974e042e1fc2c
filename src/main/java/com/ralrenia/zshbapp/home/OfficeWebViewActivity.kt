/*
 * Shows a remote file through a web preview page inside a WebView, with a title bar and a load
 * progress bar. onCreate binds the views, then initData sets up the WebView and its clients before
 * it builds the preview address from the file URL and file name passed in the intent. The file
 * address is Base64 encoded and then percent-encoded, so it travels as a single query parameter.
 * The WebView is resumed and paused along with the activity.
 */
package com.ralrenia.zshbapp.home

import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.valtabex.android.common.base.BaseActivity
import com.ralrenia.zshbapp.R
import com.hyphenate.easeui.widget.TitleView
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class OfficeWebViewActivity : BaseActivity() {

    private lateinit var wbContainer: WebView
    private lateinit var pbProgress: ProgressBar
    private lateinit var chatMessageTitleView: TitleView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_officewebview)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        // initView must run first, because initData reads the lateinit view fields, and reading
        // them earlier throws UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initData() {
        // The settings and clients are applied before loadUrl, so the first page load already uses
        // them.
        initWebview()
        val fileUrl = intent.getStringExtra(EXTRAS_FILEURL)
        val fileName = intent.getStringExtra(EXTRAS_FILENAME)
        // If either extra is missing or empty, nothing is loaded and the title is left unchanged,
        // so the screen stays blank.
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileName)) {
            chatMessageTitleView.setTitleText(fileName)
            // For example, fileUrl "x/a.pdf" and fileName "a.pdf" give
            // "x/a.pdf?fullfilename=a.pdf". That string is Base64 encoded, percent-encoded, and
            // then sent as the id parameter.
            val encodeUrl = "$fileUrl?fullfilename=$fileName"
            val encodeResult = javaEncodeURIComponent(EncodeUtils.base64Encode2String(encodeUrl.toByteArray()))
            // The title parameter holds the raw fileName inside single quotes and is not encoded.
            // Only id goes through javaEncodeURIComponent.
            val url = "http://h5.preview-host.example/filePreview?title='$fileName'&&id=$encodeResult"
            LogUtils.eTag("显示", url)
            wbContainer.loadUrl(url)
        }

    }

    companion object {
        const val EXTRAS_FILEURL = "fileUrl"
        const val EXTRAS_FILENAME = "fileName"
    }

    /**
     * js的encodeURIComponent方法，java没有这个函数
     */
    fun javaEncodeURIComponent(url: String): String {
        // If the encoding fails, the empty string is returned.
        var result = ""
        try {
            // URLEncoder already turns Base64's "+", "/" and "=" into %2B, %2F and %3D. For
            // example, "ab+/=" becomes "ab%2B%2F%3D". The replacements then change form-style
            // output to match the JavaScript function: a space, which comes out as "+", becomes
            // "%20", and "*" becomes "%2A".
            result = URLEncoder.encode(url, "UTF-8")
                .replace("+", "%20")
                .replace("*", "%2A")
                .replace("%7E", "~")
                .replace(
                    "/",
                    "%2F"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return result
    }

    private fun initWebview() {
        val webSetting = wbContainer.settings
        webSetting.allowFileAccess = true
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        // 不启用多窗口
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true
        webSetting.setGeolocationEnabled(true)
        // Mode 0 is Context.MODE_PRIVATE, so these folders are private to the app.
        webSetting.databasePath = this.getDir("databases", 0).path
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).path)
        wbContainer.setHorizontalScrollBarEnabled(false)
        wbContainer.setVerticalScrollBarEnabled(false)
        webSetting.domStorageEnabled = true
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MiB.
        webSetting.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        // The activity is a View.OnCreateContextMenuListener, so a long press on the WebView goes
        // to the activity's onCreateContextMenu.
        wbContainer.setOnCreateContextMenuListener(this)
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        } else {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSetting.loadWithOverviewMode = true
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)

        wbContainer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }


            override fun shouldOverrideUrlLoading(
                webView: WebView,
                request: WebResourceRequest
            ): Boolean {
                return super.shouldOverrideUrlLoading(webView, request)
            }

            // A null url returns false, which lets the WebView handle it. An http or https url is
            // loaded into this same view. Any other scheme returns true, so the WebView does not
            // load it.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
                if (url == null) return false
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    webView.loadUrl(url)
                    return false
                }
                return true
            }

            override fun onReceivedError(
                webView: WebView, webResourceRequest: WebResourceRequest,
                webResourceError: WebResourceError?
            ) {
                // The superclass call is made only on API 23 and above.
                if (Build.VERSION.SDK_INT >= 23) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError)
                }
                // Only a failed main-frame load replaces the page. Errors on sub-resources such as
                // images are otherwise ignored.
                if (webResourceRequest.isForMainFrame) {
                    webView.loadUrl("about:blank") // 避免出现默认的错误界面
                }
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
                // 默认实现会取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }
        }
        wbContainer.setWebChromeClient(object : WebChromeClient() {
            fun onJsAlert(view: com.tencent.smtt.sdk.WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar is hidden at 100. Any other value shows it and moves it, so 40 shows the
                // bar at 40.
                if (newProgress == 100) {
                    pbProgress.visibility = View.GONE
                } else {
                    pbProgress.visibility = View.VISIBLE
                    pbProgress.progress = newProgress
                }
                Log.e("======进度", "" + newProgress)
                super.onProgressChanged(view, newProgress)
            }


            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback
            ) {
                // The second argument grants location access to the origin, and false means the
                // grant is not remembered, so the page is asked again next time.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

        })
    }


    override fun onResume() {
        super.onResume()
        // The WebView is resumed here and paused in onPause, so its work follows the activity's
        // lifecycle.
        wbContainer.onResume()

    }

    override fun onPause() {
        super.onPause()
        wbContainer.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView() {
        // These ids must exist in activity_officewebview. Otherwise findViewById returns null, and
        // assigning null to these non-null fields fails.
        chatMessageTitleView = findViewById(R.id.chat_message_titleView)
        wbContainer = findViewById(R.id.wb_container)
        pbProgress = findViewById(R.id.pb_progress)
    }
}
