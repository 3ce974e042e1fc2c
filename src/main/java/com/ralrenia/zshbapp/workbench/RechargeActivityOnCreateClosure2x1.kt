/*
 * Applies an amount typed into InputMoneyDialog to the recharge screen. It updates both amount
 * labels and the list item at the given position, then marks that position as selected in the
 * adapter.
 */
package com.ralrenia.zshbapp.workbench

import com.ralrenia.zshbapp.workbench.dialog.InputMoneyDialog

class RechargeActivityOnCreateClosure2x1(
    private val activity: RechargeActivity,
    private val position: Int
) : InputMoneyDialog.OnInputCommitListener {
    override fun commit(money: String) {
        activity.amount = money.toDouble()
        activity.mRechargeAmountTv!!.text = "￥" + activity.amount
        activity.mRechargeConstructionCurrencyTv!!.text = "预计到账" + activity.amount + "建筑币"

        val item = activity.mRechargeNumListAdapter!!.getItem(position)
        item.dictLabel = activity.amount.toString()
        item.dictValue = activity.amount.toString()
        activity.mRechargeNumListAdapter!!.notifyItemChanged(position)

        activity.mRechargeNumListAdapter!!.setMPosition(position)

    }
}
