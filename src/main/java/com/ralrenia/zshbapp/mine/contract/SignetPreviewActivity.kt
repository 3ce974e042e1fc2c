/*
 * Shows a seal image from a URL passed in the launching intent and lets the user save what the
 * image view displays to the photo album as a PNG. onCreate sets the layout first, because the
 * click listener and the image load both look up views from it.
 */
package com.ralrenia.zshbapp.mine.contract

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.R

class SignetPreviewActivity : BaseActionBarBaiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signet_preview)
        setActionBarTitle("印章预览")
        BarUtils.setStatusBarLightMode(this, true)
        initListener()
        initData()
    }

    private fun initData() {
        // Without the IMG_URL extra, nothing is loaded and the image view keeps whatever the
        // layout gives it.
        val imgUrl = this.intent.getStringExtra(IMG_URL)
        if (imgUrl != null) {
            Glide.with(this)
                    .load(imgUrl)
                    .into(this.findViewById<ImageView>(R.id.activity_signet_preview_img_signet))
        }
    }

    private fun initListener() {
        this.findViewById<TextView>(R.id.activity_signet_preview_tv_submit).setOnClickListener {
            // view2Bitmap captures the view as it is drawn at tap time, so tapping before Glide
            // finishes saves whatever is shown then.
            val saved = ImageUtils.save2Album(ImageUtils.view2Bitmap(this.findViewById<ImageView>(R.id.activity_signet_preview_img_signet)), Bitmap.CompressFormat.PNG)
            // A null result from save2Album is reported as a failed download.
            if (saved != null) {
                ToastUtils.showShort("下载成功")
            } else {
                ToastUtils.showShort("下载失败")
            }
        }
    }

    companion object{
        /**
         * Intent extra key that callers must use for the URL read in initData.
         */
        const val IMG_URL = "imgUrl"
    }
}
