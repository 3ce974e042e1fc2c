/*
 * Shows a centred confirm dialog from custom_confirm_pop, filling its title, body and both button
 * labels from the constructor strings. Cancel only dismisses; confirm calls the given onClick,
 * then dismisses.
 */
package com.ralrenia.zshbapp.fragment.pop

import android.content.Context
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.custom_confirm_pop.view.*

class RealNamePopup(context: Context, var title:String,var content:String,var cancle:String,var confirm:String, click: onClick):
    CenterPopupView(context){

    var func: onClick = click

    override fun getImplLayoutId(): Int {
        return R.layout.custom_confirm_pop
    }

    override fun onCreate() {
        super.onCreate()
        tv_title.text = title
        tv_content.text = content
        tv_cancel.text = cancle
        tv_confirm.text = confirm
        tv_cancel.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            // Both arguments are always empty here, so an onClick implementation gets no value or
            // name from this popup.
            func.click("","")
            dismiss()
        }
    }
    interface onClick{
        fun click(value:String,name:String)
    }
}
