/*
 * Shows a web page whose address arrives in an Intent, with a progress bar and a script bridge
 * that lets the page close the screen. actionStart packs the address and a title-type number into
 * extras. onCreate registers the bridge, attaches view and chrome clients, and loads the address.
 * The clients show and hide the progress bar and copy the page title onto the activity.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import com.valtabex.android.common.base.BaseActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.widget.BrowserView

/**
 * Description: 公共Web页面
 */
class WebViewActivity : BaseActivity() {
    //初始化webview
    private val browserView: BrowserView? by lazy {
        // Lazy lookup resolves on first access, so it must not be read before setContentView runs
        // in onCreate.
        findViewById<BrowserView>(R.id.wv_browser_view)
    }
    //初始化进度条ProgressBar
    private val progressBar: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.pb_browser_progress)
    }



    companion object {
        const val WEB_URL = "web_url"
        const val WEB_TITLE_TYPE = "web_title_type"
        /**
         * @param url  传入的链接地址
         * @param type  页面标题类型
         */
        fun actionStart(context: Context, url: String, type:Int) {
            val starter = Intent(context, WebViewActivity::class.java)
            starter.putExtra(WEB_URL, url)
            starter.putExtra(WEB_TITLE_TYPE, type)
            // A non-Activity context, such as the application context, has no task to start into,
            // so the new-task flag is required there.
            if (context !is Activity) {
                //添加过操作 activity因为没有任务栈
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setStatusBarMode(false)

        // Registered before loadUrl so that page script can call android.back() from the first
        // page.
        browserView!!.addJavascriptInterface(JSH5Interface(applicationContext), "android")

        browserView?.let {

            val appBrowserViewClient = AppBrowserViewClient()
            val appBrowserChromeClient = AppBrowserChromeClient(it)

            it.setBrowserViewClient(appBrowserViewClient)

            it.setBrowserChromeClient(appBrowserChromeClient)

            // A missing WEB_URL extra throws NullPointerException through the non-null assertion.
            it.loadUrl(intent.getStringExtra(WEB_URL)!!.toString())
        }
        Log.e("dizh", intent.getStringExtra(WEB_URL)!!.toString())
    }


    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            Log.e("onReceivedError", "${description}${errorCode}")
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Shown when a page starts loading and hidden again in onPageFinished.
            progressBar?.visibility = View.VISIBLE
            Log.e("onPageStarted", url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar?.visibility = View.GONE
            Log.e("onPageFinished", url)
        }


    }

    private inner class AppBrowserChromeClient(view: BrowserView) : BrowserView.BrowserChromeClient(view) {

        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        }


        override fun onReceivedTitle(view: WebView, title: String?) {
            // A null title is ignored, so the activity keeps its previous title.
            title ?: return
            setTitle(title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // WebView reports progress from 0 to 100.
            progressBar?.progress = newProgress
        }
    }


    //js交互调起方法
inner class JSH5Interface(context: Context) {

            @JavascriptInterface
            fun back( ) {
                // Page script calling android.back() closes this screen.
                finish()
            }

    }
}
