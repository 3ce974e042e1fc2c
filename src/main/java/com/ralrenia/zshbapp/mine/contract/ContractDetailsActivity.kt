/*
 * Shows one contract, chosen by an intent extra, in an embedded browser and lets the user download
 * its file. On start it sends two requests to the contract view model. The details response
 * supplies the URL for the browser view. The download response is kept only when its first file
 * has a usable URL. The detail and download buttons read those two fields, so they do nothing
 * until the callbacks have filled them. The two inner clients send browser events back into the
 * activity: page title, progress bar and URL routing.
 */
package com.ralrenia.zshbapp.mine.contract

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ContractDetailsEntity
import com.ralrenia.zshbapp.api.ContractDownloadEntity
import com.ralrenia.zshbapp.factory.DialogFactory
import com.ralrenia.zshbapp.model.ContractViewModel
import com.ralrenia.zshbapp.widget.BrowserView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import kotlin.concurrent.thread
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class ContractDetailsActivity : BaseActionBarBaiActivity() {

    /**
     * Built directly through NewInstanceFactory, so each activity object gets its own new instance
     * rather than one held in the activity's ViewModelStore.
     */
    private val mContractViewModel: ContractViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }

    private var mContractId: String = ""
    private var mContractDetails: ContractDetailsEntity? = null
    /**
     * Stays null unless the download response's first file has a non-empty URL; the download
     * button does nothing while it is null.
     */
    private var mContractDownloadEntity: ContractDownloadEntity? = null
    private var mContractStatus: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_details)
        setActionBarTitle("合同详情")
        // initListener runs after initData, but its handlers only read fields that the
        // asynchronous callbacks fill later, so every handler null-checks them.
        initData()
        initListener()
    }

    private fun initData() {
        // The non-null assertion throws if the "ContractId" extra is missing, so callers must
        // always supply it.
        mContractId = intent.getStringExtra("ContractId")!!
        mContractStatus = intent.getIntExtra("contractStatus",0)
        // Only the contractDownload callback clears this loading state; the details request does
        // not affect it.
        loading(this, true)
        mContractViewModel.contractDownload(mContractId) {
            // For example, a response whose files list is empty leaves mContractDownloadEntity
            // null, so a later tap on download does nothing.
            if (it.data != null && it.data!!.files != null && it.data!!.files.isNotEmpty() && it.data!!.files[0].downloadUrl.isNotEmpty()) {
                mContractDownloadEntity = it.data
            }
            loading(this, false)
        }
        // Runs alongside the download request; the browser is set up and loaded only when the
        // details data is non-null.
        mContractViewModel.contractDetails(mContractId) {
            mContractDetails = it.data
            mContractDetails?.also { contract ->
                this.findViewById<BrowserView>(R.id.activity_contract_details_browser_view)?.apply {
                    setBrowserViewClient(AppBrowserViewClient())
                    // The chrome client gets the same BrowserView it is attached to.
                    setBrowserChromeClient(AppBrowserChromeClient(this))
                    loadUrl(contract.viewUrl)
                }
            }
        }
    }

    private fun initListener() {
        this.findViewById<LinearLayout>(R.id.activity_contract_details_ll_details).setOnClickListener {
            mContractDetails?.also { contract ->
                DialogFactory.createContractDetailsDialog(
                    contractDetails = contract,
                    context = this
                ).show()
            }
        }
        this.findViewById<LinearLayout>(R.id.activity_contract_details_ll_rescind)
            .setOnClickListener {

            }
        this.findViewById<LinearLayout>(R.id.activity_contract_details_ll_download)
            .setOnClickListener {
                // Repeats the first-file check from initData before using files[0].
                mContractDownloadEntity?.also { contractDownload ->
                    if (contractDownload.files != null && contractDownload.files.size > 0 && contractDownload.files[0].downloadUrl.isNotEmpty()) {
                        val downloadUrl = contractDownload.files[0].downloadUrl
                        loading(this, true)
                        // Progress events in onNext are ignored; the loading state is cleared in
                        // both onError and onComplete.
                        downloadUrl.download()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onError = {
                                    loading(activity = this, isLoadingState = false)
                                    it.message?.also { message ->
                                        ToastUtils.showShort(message)
                                    }
                                },
                                onComplete = {
                                    LogUtils.eTag(
                                        "下载成功",
                                        downloadUrl.file().absolutePath,
                                        downloadUrl.file().name
                                    )
                                    LogUtils.eTag(
                                        "下载成功",
                                        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
                                    )
                                    val file = File(
                                        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath +
                                                File.separator +downloadUrl.file().name
                                    )
                                    LogUtils.eTag("下载成功", file.absolutePath)
                                    thread {
                                        // The move runs on a background thread, so the popup below
                                        // can show the target path before the file has reached it.
                                        FileUtils.move(downloadUrl.file(), file)
                                        FileUtils.notifySystemToScan(file.absolutePath)
                                    }
                                    var path = file.path
                                    path = try {
                                        // Drops the primary external storage prefix for display,
                                        // so
                                        // "/storage/emulated/0/Android/data/x/files/Download/a.pdf"
                                        // is shown as "Android/data/x/files/Download/a.pdf".
                                        file.path.replace("/storage/emulated/0/", "")
                                    } catch (exception: Exception) {
                                        file.path
                                    }
                                    lateinit var popupView: ConfirmPopupView
                                    popupView = XPopup.Builder(this)
                                        .hasNavigationBar(false)
                                        .isViewMode(true)
                                        .isDestroyOnDismiss(true)
                                        .hasBlurBg(true)
                                        .dismissOnTouchOutside(false)
                                        .autoDismiss(false)
                                        .popupAnimation(PopupAnimation.NoAnimation)
                                        .asConfirm("下载成功", "文件路径：$path",
                                            "取消", "确定",
                                            { popupView.dismiss() },
                                            {
                                                // Both buttons only dismiss the popup. The lateinit
                                                // variable lets these lambdas refer to the popup
                                                // that the same builder expression assigns.
                                                popupView.dismiss()
                                            }, true, R.layout.custom_confirm_pop
                                        )
                                    popupView.show()

                                    loading(
                                        activity = this,
                                        isLoadingState = false
                                    )
                                }, onNext = {
                                })
                    }
                }

            }
    }


    /**
     * Copies the page title into the activity title and load progress into the progress bar; the
     * page icon is ignored.
     */
    private inner class AppBrowserChromeClient(view: BrowserView) : BrowserView.BrowserChromeClient(view) {
        override fun onReceivedTitle(view: WebView, title: String?) {
            title?.also { setTitle(it) }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            findViewById<ProgressBar>(R.id.activity_contract_details_progress)?.progress = newProgress
        }
        override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        }
    }

    private inner class AppBrowserViewClient : BrowserView.BrowserViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A URL with no scheme returns false, so the WebView loads it itself.
            val scheme: String? = Uri.parse(url).scheme ?: return false
            // This path is checked before the scheme. A matching URL closes the page through a
            // back press instead of loading.
            if (url.contains("/mesign/zshbSignContract")) {
                onBackPressed()
                return true
            }
            // "tel" links go to dialing, and http and https are loaded into the same view. Any
            // other scheme falls through and is consumed without action.
            when (scheme) {
                "tel" -> dialing(view, url)
                "http", "https" -> view.loadUrl(url)
                else -> {}
            }
            // Returning true for every URL that reaches here stops the WebView's own handling, so
            // only the explicit loadUrl above loads a page.
            return true
        }
        override fun onReceivedError(
            view: WebView, errorCode: Int, description: String,
            failingUrl: String
        ) {
            // Load errors are only logged; nothing is shown to the user.
            Log.e("onReceivedError", description + errorCode.toString())
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Shows the progress bar when each page load begins; onPageFinished hides it again.
            findViewById<ProgressBar>(R.id.activity_contract_details_progress)?.visibility = View.VISIBLE
            Log.e("onPageStarted", url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            findViewById<ProgressBar>(R.id.activity_contract_details_progress)?.visibility = View.GONE
            Log.e("onPageFinished", url)
        }
    }
}
