/*
 * Shows a centered XPopup dialog from the publish_pro_tips_popup layout, fills its title and
 * content from the constructor, and reports the OK tap through the onClick callback.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.widget.TextView
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.CenterPopupView

class PublishProTipsPopup(
    context: Context,
    var title: String,
    var content: String,
    click: onClick
) : CenterPopupView(context) {

    var func: onClick = click

    override fun onCreate() {
        super.onCreate()
        // 绑定已有布局
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // No data travels with the tap: all five arguments are empty strings, and the popup
            // dismisses once the callback returns.
            func.click("", "", "", "", "")
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.publish_pro_tips_popup
    }

    interface onClick {
        fun click(value1: String, value2: String, value3: String, value4: String, value5: String)
    }
}
