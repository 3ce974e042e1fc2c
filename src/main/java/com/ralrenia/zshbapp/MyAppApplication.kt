/*
 * Sets up process-wide behaviour for the app. Construction stores the singleton and installs a
 * Cockroach exception handler before onCreate. onCreate then registers the update configuration
 * with AppUpdateUtils and the defaults shared by every SmartRefreshLayout.
 */
package com.ralrenia.zshbapp

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.valtabex.android.common.loading
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.ralrenia.zshbapp.widget.SmartBallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wanjian.cockroach.Cockroach

class MyAppApplication : Application() {
    companion object {
        /**
         * Assigned in init, so it holds a value before onCreate runs; reading it before the
         * Application is constructed throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MyAppApplication
    }

    init {
        instance = this
        Cockroach.install(object : Cockroach.ExceptionHandler {
            // handlerException内部建议手动try{  你的异常处理逻辑  }catch(Throwable e){ } ，以防handlerException内部再次抛出异常，导致循环调用handlerException
            override fun handlerException(thread: Thread, throwable: Throwable) {
                // Handling is posted to the main looper, so the logging and the loading call run
                // on the UI thread whichever thread threw.
                Handler(Looper.getMainLooper()).post {
                    try {
                        Log.e(
                            "AndroidRuntime",
                            "--->" + "CockroachException:" + thread + "<---",
                            throwable
                        )
                    } catch (e: Throwable
                    ) {
                        Log.e("AndroidRuntime", "ignored")
                    } finally {
                        // Sits in finally so loading is still called with false when the logging
                        // itself throws.
                        loading(this@MyAppApplication, false)
                    }
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        initUpdateConfig()
        initSmartRefresh()
    }

    /**
     * Registers creators shared by every SmartRefreshLayout: a MaterialHeader tinted with
     * color_3772FE, a SmartBallPulseFooter, and defaults that let the header and footer move the
     * content, keep the footer following once there is no more data, and turn off over-scroll drag
     * and load-more when content does not fill the view.
     */
    private fun initSmartRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            MaterialHeader(context).setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.color_3772FE
                )
            )
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            SmartBallPulseFooter(context)
        }
        //全局设置（优先级最低）
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.setEnableHeaderTranslationContent(true)
                .setEnableFooterTranslationContent(true)
                .setEnableFooterFollowWhenNoMoreData(true)
                .setEnableLoadMoreWhenContentNotFull(false)
                .setEnableOverScrollDrag(false)
        }
    }


    private fun initUpdateConfig() {
        val updateConfig = UpdateConfig()
            .setDebug(true)
            .setMethodType(20) // GET 请求
            .setDataSourceType(11) // 通过接口地址获取更新信息
            .setShowNotification(true)
            .setNotificationIconRes(R.mipmap.icon_zshb)
            .setUiThemeType(309)
            .setRequestHeaders(null)
            .setRequestParams(null)
            .setAutoDownloadBackground(false)
            .setNeedFileMD5Check(false)
        // Runs from onCreate, so the update settings are in place before any activity starts;
        // background auto-download and MD5 checking are both off.
        AppUpdateUtils.init(this, updateConfig)
    }
}
