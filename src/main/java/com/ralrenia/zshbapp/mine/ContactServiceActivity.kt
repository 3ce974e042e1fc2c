/*
 * Shows a customer-service contact screen. On creation it sets the layout and title, then requests
 * the dictionary type through the view model and fills the phone, WeChat and image views from the
 * reply. A chat button opens a chat with a fixed account and is visible only when
 * forHuaWeicompareTime returns true.
 */
package com.ralrenia.zshbapp.mine

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.forHuaWeicompareTime
import com.valtabex.android.common.loading
import com.valtabex.android.common.loadImage
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.ImageViewInfo
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder

class ContactServiceActivity : BaseActionBarBaiActivity() {


    /**
     * NewInstanceFactory creates the view model directly, so it is not held in this activity's
     * ViewModelStore; it is built on the first call to dic.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_service)
        setActionBarTitle("联系客服")
        dic("zshb_customer_service")
        // Visibility is decided once, in onCreate.
        findViewById<ShapeTextView>(R.id.stv_chat).visibility =
            if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
        findViewById<ShapeTextView>(R.id.stv_chat).setOnClickListener {
            ChatMessageActivity.actionStart(this,"zshbadmin",1)
        }


    }

    // Dictionary entries: 0 = phone, 1 = WeChat, 2 = image URL shown in iv_logo
    fun dic(dicType: String) {
        // The loader hides in the callback whatever the code, so a failed reply still clears it.
        loading(this, true)
        viewModels.dictType(dicType) {
            loading(this, false)
            // Only code 200 updates the views. The data list must hold at least three entries.
            if (it.code == 200) {
                findViewById<TextView>(R.id.tv_mob).text = it.data[0].dictLabel
                findViewById<TextView>(R.id.tv_wechat).text = it.data[1].dictLabel
                var logo = it.data[2].dictLabel
                logo.loadImage(findViewById<ImageView>(R.id.iv_logo))
                var logo2 = it.data[2].dictLabel
                // Tapping the image opens a single-image preview of the same URL at index 0.
                findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
                    PreviewBuilder.from(this as Activity)
                        .setImg(ImageViewInfo(logo2))
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(PreviewBuilder.IndicatorType.Number)
                        .start()
                }

            }

        }
    }


}
