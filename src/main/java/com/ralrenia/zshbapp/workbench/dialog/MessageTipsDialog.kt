/*
 * Modal notice showing a caller-supplied date and minimum amount, closable only by its confirm
 * button. The views are found lazily, so call setDateAndFee after onCreate has set the layout,
 * which happens once the dialog is shown.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.ralrenia.zshbapp.R

class MessageTipsDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private val mMessageTipsDateTv: TextView by lazy { findViewById<TextView>(R.id.message_tips_date_tv) }
    private val mMessageTipsMinAmountTv: TextView by lazy { findViewById<TextView>(R.id.message_tips_min_amount_tv) }

    fun setDateAndFee(date: String, minAmount: String) {
        mMessageTipsDateTv.text = date
        mMessageTipsMinAmountTv.text = minAmount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message_tips)

        findViewById<TextView>(R.id.message_confirm_tv).setOnClickListener {
            dismiss()
        }

        val window = window!!
        // Back press and outside taps are ignored, so the confirm button is the only way to close
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window.setWindowAnimations(R.style.DialogBottomAnimations)
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

}
