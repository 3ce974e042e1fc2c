/*
 * Dialog where the user types a recharge amount, which is checked against a maximum and a required
 * multiple before the text is handed to a listener. Callers set the listener, show the dialog, and
 * supply bounds through setValue; onCreate wires the buttons and centers the window. Each check
 * shows a toast and stops at the first failure.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.utils.InputNumLengthFilter
import java.math.BigDecimal

class InputMoneyDialog(private val mContext: Context, themeResId: Int) : Dialog(mContext, themeResId) {

    /**
     * Views are looked up once, on first access, so they resolve only after onCreate has set the
     * content view.
     */
    private val mInputMoneyEt: ShapeEditText by lazy { findViewById(R.id.input_money_et) }
    private val mInputMoneyCancelSt: ShapeTextView by lazy { findViewById(R.id.input_money_cancel_st)}
    private val mInputMoneyCommitSt: ShapeTextView by lazy { findViewById(R.id.input_money_commit_st)}
    private var mOnInputCommitListener: OnInputCommitListener? = null
    private var multipleNum = 0.0
    /**
     * Stays 0.0 until setValue runs, in which case every positive amount fails the maximum check.
     */
    private var maxAmount = 0.0
    fun setListener(mOnInputCommitListener: OnInputCommitListener) {
        this.mOnInputCommitListener = mOnInputCommitListener
    }

    /**
     * Touches the input view, so it must run after onCreate; only the maximum is parsed, while the
     * minimum goes into the hint alone.
     */
    fun setValue(minAmount: String, maxAmount: String, multipleNum: Double) {
        mInputMoneyEt.hint = "充值区间为$minAmount-$maxAmount"
        this.maxAmount = maxAmount.toDouble()
        this.multipleNum = multipleNum
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_money)
        InputNumLengthFilter.setPricePointWithInteger(mContext, mInputMoneyEt, 2, 7)
        mInputMoneyCancelSt.setOnClickListener { dismiss() }

        mInputMoneyCommitSt.setOnClickListener {
            val text = mInputMoneyEt.text
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入充值金额")
                return@setOnClickListener
            }

            if(text.toString().toDouble() <= 0) {
                ToastUtils.showShort("充值金额必须大于0")
                return@setOnClickListener
            }

            if(text.toString().toDouble() > maxAmount) {
                ToastUtils.showShort("输入金额大于最大可充值金额")
                return@setOnClickListener
            }

            // compareTo ignores scale, so a remainder of 0.0 counts as zero: 150 with multiple
            // 50.0 leaves 0.0 and passes, while 120 leaves 20.0 and is rejected.
            val string = BigDecimal(text.toString()).divideAndRemainder(BigDecimal(multipleNum.toString()))
            Log.e("===",string[1].toString())
            if (string[1].compareTo(BigDecimal.ZERO) != 0){
                ToastUtils.showShort("请输入数字为" + multipleNum + "的倍数")
                return@setOnClickListener
            }
            // setListener must have been called before a commit gets this far.
            mOnInputCommitListener!!.commit(mInputMoneyEt.text.toString())
            dismiss()
        }
        val window = window
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window!!.setWindowAnimations(R.style.DialogBottomAnimations)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    interface OnInputCommitListener {
        fun commit(money: String)
    }
}
