/*
 * Centered confirm popup built on XPopup that fills the custom_confirm_pop layout with the given
 * title, message and button texts. Cancel only closes it, while confirm first calls the supplied
 * callback and then closes it.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.content.Context
import android.widget.TextView
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.CenterPopupView

class CanclePubPopup(
    context: Context,
    var title: String,
    var content: String,
    var cancle: String,
    var confirm: String,
    click: onClick
) : CenterPopupView(context) {

    var func: onClick = click

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).text = cancle
        findViewById<TextView>(R.id.tv_confirm).text = confirm

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The callback gets two empty strings, since this popup collects no input to pass on.
            func.click("", "")
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_confirm_pop
    }

    interface onClick {
        fun click(str1: String, str2: String)
    }
}
