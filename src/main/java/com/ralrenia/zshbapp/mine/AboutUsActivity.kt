/*
 * Shows the app's about screen. It displays the installed version name, opens an information
 * screen with type 8 when the about text is tapped, and checks for a newer build. That check runs
 * once in onCreate and again on every tap of the version row. update() sends the current version
 * code through the lazily built view model. A 200 reply either toasts that the app is current or
 * passes a DownloadInfo to the update library.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.model.LoginViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

class AboutUsActivity : BaseActionBarBaiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setActionBarTitle("关于我们")

        // The check runs on every creation, so a configuration change that recreates the activity
        // repeats the request.
        update()

        findViewById<TextView>(R.id.tv_about_us).setOnClickListener {
            AnkoInternals.internalStartActivity(
                this@AboutUsActivity,
                InformaitonActivity::class.java,
                arrayOf("type" to 8)
            )
        }
        findViewById<TextView>(R.id.tv_version).text = "V ${AppUtils.getAppVersionName()}"
        findViewById<LinearLayout>(R.id.ll_version).setOnClickListener {
            update()
        }

    }


    private fun update() {
        viewModel.getAppVerInfo("1", AppUtils.getAppVersionCode().toString()) { result ->
            when (result.code) {
                200 -> {
                    // Only status 1 counts as up to date; any other status is treated as a newer
                    // build being available.
                    if (result.data.status == 1) {
                        toast("已是最新版本")
                    } else {
                        var forceUpdateFlag = 0

                        // A server flag of 1 becomes force flag 2 for the library; any other flag
                        // keeps the default 0.
                        if (result.data.flag == 1) forceUpdateFlag =
                            2

                        val downloadInfo = DownloadInfo()
                            .setApkUrl(result.data.newUrl)
                            .setProdVersionCode(result.data.newVersionCode)
                            .setProdVersionName(result.data.newVersion)
                            .setForceUpdateFlag(forceUpdateFlag)
                            .setUpdateLog(result.data.newContent)
                        AppUpdateUtils.getInstance().checkUpdate(downloadInfo)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * The view model is built directly by NewInstanceFactory, not stored in this activity's
     * ViewModelStore, and is created on the first call to update().
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
