/*
 * Download-success handler that moves the downloaded file into the app's external Downloads
 * directory under the same name and then shows a confirm popup with the new path. The move and the
 * media scan run on a background thread, while the popup and the loading reset run at once on the
 * calling thread.
 */
package com.ralrenia.zshbapp.fragment

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import java.io.File
import kotlin.concurrent.thread
import zlc.season.rxdownload4.file

internal class ContractListFragmentContractDownloadClosure1x2(private val url: String, private val listFragment: ContractListFragment) : () -> Unit {
    override fun invoke() {
        LogUtils.eTag("下载成功", url.file().absolutePath, url.file().name)
        LogUtils.eTag("下载成功", listFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath)
        // The !! throws if getExternalFilesDir returns null, for example when external storage is
        // unavailable.
        val moveFile = File(listFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + File.separator + url.file().name)
        LogUtils.eTag("下载成功", moveFile.absolutePath)
        // The popup can appear before the move has finished.
        thread {
            FileUtils.move(url.file(), moveFile)
            FileUtils.notifySystemToScan(moveFile.absolutePath)
        }
        var showPath = moveFile.path
        try {
            // Removes the shared-storage prefix for display, so
            // /storage/emulated/0/Android/data/x.pdf becomes Android/data/x.pdf.
            showPath = moveFile.path.replace("/storage/emulated/0/", "")
        } catch (e: Exception) {

        }
        // Declared before the builder so that both button lambdas can capture it. Because
        // autoDismiss is false, those lambdas must dismiss the popup themselves.
        var popView: ConfirmPopupView? = null
        popView = XPopup.Builder(listFragment.requireContext())
                .hasNavigationBar(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .hasBlurBg(true)
                .dismissOnTouchOutside(false)
                .autoDismiss(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asConfirm("下载成功", "文件路径：" + showPath,
                        "取消", "确定",
                        {
                            popView?.dismiss()
                        }, {
                    popView?.dismiss()
                }, true, R.layout.custom_confirm_pop)
        popView.show()
        listFragment.loading(false)
    }
}
