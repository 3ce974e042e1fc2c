/*
 * Centered popup that fills custom_confirm_pop with the given title, content and two button
 * labels. The cancel button calls func.click with two empty strings and then dismisses. The
 * confirm button only dismisses. Callers therefore get no values through click, only the signal
 * that cancel was pressed.
 */
package com.ralrenia.zshbapp.mine

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Description: 带确认和取消的对话框
 */
@SuppressLint("ViewConstructor")
class UnBindWechatPopup(
    context: Context, var title: String, var content: String,
    var cancle: String, var confirm: String, click: onClick
) :
    CenterPopupView(context) {
    /**
     * Set from the constructor's click argument; being a var, it can be replaced before the
     * buttons are pressed.
     */
    var func: onClick = click

    override fun getImplLayoutId(): Int {
        return R.layout.custom_confirm_pop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).text = cancle
        findViewById<TextView>(R.id.tv_confirm).text = confirm
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            func.click("", "")
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            this.dismiss()
        }
    }

    interface onClick {
        fun click(s: String, s1: String)
    }
}
