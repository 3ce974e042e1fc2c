/*
 * Shows an attached popup with two actions for one URL: open it in PDFActivity, or download it.
 * The download runs through rxdownload4 and reports progress and errors by toast on the main
 * thread. When it completes, the file is moved into the app's external Downloads directory and the
 * system is asked to scan it.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.os.Environment
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.AttachPopupView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import java.io.File
import kotlin.concurrent.thread
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class CustomAttachPopup2(context: Context, val url: String) : AttachPopupView(context) {

    /**
     * 内部可以直接使用findViewById进行子布局的查找，也可以直接在onCreate中使用这个View进行查找
     */
    override fun onCreate() {
        // Calling super first lets the base class inflate the layout from getImplLayoutId, so the
        // findViewById lookups below can find their views.
        super.onCreate()
        val viewPaper: TextView = findViewById(R.id.popViewPaper)
        val download: TextView = findViewById(R.id.popDownload)
        download.text = "下载方案"
        download.textColor = resources.getColor(R.color.color333)
        viewPaper.setOnClickListener {
            // The URL is passed to PDFActivity as an extra under the key "URL", and the popup
            // closes once the activity is started.
            context.startActivity<PDFActivity>("URL" to url)
            dismiss()
        }

        download.setOnClickListener {
            Toast.makeText(context, "下载中", Toast.LENGTH_SHORT).show()
            // The subscription's onNext runs for each item the download emits, so the 下载中 toast
            // can appear several times during one download.
            url.download()
// observeOn 是指定后续操作的执行线程，而 subscribeOn 是指定上游操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { ToastUtils.showShort("下载失败") },
                    onComplete = {
                        LogUtils.eTag("下载成功", url.file().absolutePath, url.file().name)
                        LogUtils.eTag("下载成功", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath)
                        val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + File.separator + url.file().name
                        // 下载完成后把文件移到应用的下载目录
                        val move = File(path)
                        LogUtils.eTag("下载成功", move.absolutePath)
                        // 在后台线程中移动文件并通知系统扫描
                        thread {
                            // The move runs before the scan, so the system indexes the file at its
                            // new path in the app's Downloads directory.
                            FileUtils.move(url.file(), move)
                            FileUtils.notifySystemToScan(move.absolutePath)
                        }
                        ToastUtils.showLong("下载成功，文件路径：${move.path}")
                    },
                    onNext = {
                        ToastUtils.showShort("下载中")
                    }
                )
            // The popup closes as soon as the subscription is made, and the download and its
            // callbacks go on after the popup is dismissed.
            dismiss()
        }
    }

    /**
     * The layout must contain popViewPaper and popDownload, because onCreate looks up both ids.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.custom_attach_popup2
    }

}
