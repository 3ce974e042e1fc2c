/*
 * Shows the outcome of a contract action: a success or failure icon, a title, a subtitle and an
 * optional download link, all taken from intent extras. Callers launch it through actionStart,
 * which writes the four extras under the companion keys that initExtra reads back in onCreate.
 */
package com.ralrenia.zshbapp.mine.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R

class ContractStatusResultActivity : BaseActionBarBaiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_status_result)
        setActionBarTitle("")
        BarUtils.setStatusBarLightMode(this, true)
        initData()
        initListener()
    }

    private fun initData() {
        initExtra()
    }

    private fun initExtra() {
        // A missing status defaults to 1, the success icon; any value other than 0 or 1 sets no
        // icon, so the layout's own image stays.
        val status = intent.getIntExtra(STATUS, 1);
        // A missing title or subtitle comes back as null, and a TextView given null text shows an
        // empty string.
        val title = intent.getStringExtra(TITLE);
        val subTitle = intent.getStringExtra(SUB_TITLE)
        val showDownload = intent.getBooleanExtra(SHOW_DOWNLOAD, false)
        when (status) {
            0 -> findViewById<ImageView>(R.id.activity_contract_status_result_img_status).setImageResource(R.mipmap.icon_failed_green_big)
            1 -> findViewById<ImageView>(R.id.activity_contract_status_result_img_status).setImageResource(R.mipmap.icon_success_green_big)
        }
        // The download link stays hidden unless the extra is explicitly true.
        findViewById<TextView>(R.id.activity_contract_status_result_tv_download).visibility = if (showDownload) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.activity_contract_status_result_tv_title).text = title
        findViewById<TextView>(R.id.activity_contract_status_result_tv_subtitle).text = subTitle
    }

    private fun initListener() {

    }

    companion object {
        /**
         * These keys are shared by actionStart and initExtra, so changing one side without the
         * other makes initExtra fall back to its defaults.
         */
        const val STATUS = "status"
        const val TITLE = "title"
        const val SUB_TITLE = "subTitle"
        const val SHOW_DOWNLOAD = "showDownload"

        /**
         * @params
         * status  是否成功 0失败 1成功
         * showDownload 是否显示下载按钮
         */
        fun actionStart(context: Context, status: Int, title: String, subTitle: String, showDownload: Boolean) {
            val i = Intent(context, ContractStatusResultActivity::class.java)
            i.putExtra(STATUS, status)
            i.putExtra(TITLE, title);
            i.putExtra(SUB_TITLE, subTitle)
            i.putExtra(SHOW_DOWNLOAD, showDownload)
            context.startActivity(i)
        }
    }
}
