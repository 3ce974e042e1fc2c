/*
 * Shows recharge presets as selectable rows, giving the row at a stored position a highlight
 * background and turning one special entry into an other-amount row. Setting the position redraws
 * every row, so only one row keeps the highlight.
 */
package com.ralrenia.zshbapp.workbench.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity

class RechargeNumListAdapter(data: MutableList<TypeEntity>) :
    BaseQuickAdapter<TypeEntity, BaseViewHolder>(R.layout.item_recharge_num_list, data) {

    private var mPosition = -1

    fun setMPosition(mPosition: Int) {
        this.mPosition = mPosition
        notifyDataSetChanged()
    }

    val selectItem: TypeEntity
        get() = getItem(mPosition)

    override fun convert(holder: BaseViewHolder, item: TypeEntity) {
        if (holder.adapterPosition == mPosition) {
            holder.setBackgroundResource(R.id.recharge_amount_ll, R.drawable.shape_3772fe_bk_6)
            holder.setBackgroundResource(R.id.recharge_custom_et, 0)
        } else {
            holder.setBackgroundResource(R.id.recharge_custom_et, 0)
            holder.setBackgroundResource(R.id.recharge_amount_ll, 0)
        }

        // An entry whose dictLabel is "-1" is the other-amount row, with a fixed label and the
        // price hidden; other entries show dictLabel and the price, e.g. dictValue "30" becomes
        // "￥30".
        if (item.dictLabel != "-1") {
            holder.setText(R.id.recharge_jzb, item.dictLabel)
                .setText(R.id.recharge_money, "￥" + item.dictValue)

            holder.setGone(R.id.recharge_money, false)
        } else {
            holder.setText(R.id.recharge_jzb, "其他金额")
            holder.setGone(R.id.recharge_money, true)
        }
    }
}
