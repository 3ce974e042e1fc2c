/*
 * Collects a six-character payment password for the amount passed to the constructor. A hidden
 * EditText receives the typing, and each change is mirrored into PasswordView as a filled-box
 * count; reaching six characters hands the text to the listener and closes the dialog. Unlike the
 * tip dialogs, it can be cancelled by back press, an outside tap or the close icon, and none of
 * these calls the listener.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.widget.PasswordView

class PayPasswordDialog2(context: Context, themeResId: Int, private var depositMoney: String) : Dialog(context, themeResId) {

    private var mContext: Context? = null
    private var mPasswordInputSuccessListener: OnPasswordInputSuccessListener? = null

    fun interface OnPasswordInputSuccessListener {
        fun inputResult(password: String)
    }

    fun setListener(mPasswordInputSuccessListener: OnPasswordInputSuccessListener) {
        this.mPasswordInputSuccessListener = mPasswordInputSuccessListener
    }

    /**
     * These lazy lookups resolve on first use inside onCreate, after setContentView has set the
     * layout.
     */
    private val mPwdView: PasswordView by lazy { findViewById<PasswordView>(R.id.pwd_view) }
    private val mPwdEt: EditText by lazy { findViewById<EditText>(R.id.pwd_et) }
    private val mPayPasswordAmountTv: TextView by lazy { findViewById<TextView>(R.id.pay_password_amount_tv) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_password2)

        mPayPasswordAmountTv.text = depositMoney

        mPwdEt.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("===",s!!.toString().length.toString())
                mPwdView.setCount(s.length)

                // Only a length of exactly six matches: typing the sixth digit calls
                // inputResult("123456"), so a listener must be set by then. Pasting text that
                // jumps straight to seven or more characters skips this branch.
                if(s.length == 6){
                    mPasswordInputSuccessListener!!.inputResult(s.toString())
                    dismiss()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        findViewById<ImageView>(R.id.pay_password_close_iv).setOnClickListener {

            dismiss()
        }

        val window = window!!
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window.setWindowAnimations(R.style.DialogBottomAnimations)
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

}
