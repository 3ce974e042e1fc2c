/*
 * Modal notice whose one confirm button notifies a registered listener and then closes the dialog,
 * while back press and outside taps are ignored.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ralrenia.zshbapp.R

class PasswordTipsDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var mListener: OnPasswordListener?=null

    interface OnPasswordListener {
        fun dis()
    }

    fun setListener(mListener: OnPasswordListener) {
        this.mListener = mListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password_tips)
        findViewById<TextView>(R.id.message_confirm_tv).setOnClickListener {
            // The listener must be set through setListener before the user can tap confirm; the
            // callback runs before dismiss.
            mListener!!.dis()
            dismiss()
        }
        val window = window!!
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window.setWindowAnimations(R.style.DialogBottomAnimations)
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // Writing the attributes back to the window is what applies the centered gravity.
        window.attributes = attributes
    }

}
