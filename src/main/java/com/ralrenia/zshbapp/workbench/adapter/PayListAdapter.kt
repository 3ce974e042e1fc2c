/*
 * Lists payment options as single-choice rows: each row shows the option's label, an icon chosen
 * from its dictValue, and a checked or unchecked marker driven by one stored selected position.
 */
package com.ralrenia.zshbapp.workbench.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity

class PayListAdapter(data: MutableList<TypeEntity>) :
    BaseQuickAdapter<TypeEntity, BaseViewHolder>(R.layout.item_pay, data) {

    /**
     * Index of the selected row; -1 matches no adapter position, so every row draws the gray
     * marker until a position is set.
     */
    private var mPosition = -1

    fun setMPosition(mPosition: Int) {
        this.mPosition = mPosition
        notifyDataSetChanged()
    }

    /**
     * Reads the entry at the stored position, so a valid position must have been set first.
     */
    val selectItem: TypeEntity
        get() = getItem(mPosition)

    override fun convert(holder: BaseViewHolder, item: TypeEntity) {
        if (holder.adapterPosition == mPosition) {
            holder.setImageResource(R.id.pay_select_iv, R.mipmap.icon_select_rect_blue)
        } else {
            holder.setImageResource(R.id.pay_select_iv, R.mipmap.icon_select_no_rect_gray)
        }

        holder.setText(R.id.pay_tv, item.dictLabel)

        when (item.dictValue) {
            "BANKCARD" -> holder.setImageResource(R.id.pay_icon,R.mipmap.icon_yinlian )
            "ZFBPAY" -> holder.setImageResource(R.id.pay_icon,R.mipmap.icon_alipay_pay )
            "WXPAY" -> holder.setImageResource(R.id.pay_icon,R.mipmap.icon_wechat_pay )
        }
    }

}
