/*
 * Returns a scan result without scanning. onCreate reads the "result_data" extra and answers
 * RESULT_OK with type 2 and empty data when that extra is missing or empty, otherwise with type 1
 * and the text, then finishes at once.
 */
package com.ralrenia.zshbapp.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R

/**
 * 扫码加入企业。本机没有相机：扫到的内容由 extra "result_data" 传入，按扫码结果返回
 * （"result_type" 1 成功、2 解析失败，"result_data" 为内容）
 */
class CustomCaptureActivity : BaseActionBarBaiActivity() {

    companion object {
        const val RESULT_TYPE = "result_type"
        const val RESULT_DATA = "result_data"

        fun start(activity: Activity, requestCode: Int, theme: Int) {
            // start sets only the theme extra, so a launch through it always comes back with type
            // 2.
            activity.startActivityForResult(Intent(activity, CustomCaptureActivity::class.java).putExtra("theme", theme), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate builds the window.
        setTheme(intent.getIntExtra("theme", R.style.XQRCodeTheme_Custom))
        super.onCreate(savedInstanceState)
        setActionBarTitle("扫一扫")
        val text = intent.getStringExtra(RESULT_DATA) ?: ""
        setResult(RESULT_OK, Intent().putExtra(RESULT_TYPE, if (text.isEmpty()) 2 else 1).putExtra(RESULT_DATA, text))
        finish()
    }
}
