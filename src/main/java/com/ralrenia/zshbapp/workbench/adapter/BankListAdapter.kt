/*
 * Binds bank entries to rows of the item_bank_list layout, setting each row's name text from the
 * entry and loading the entry's logo into the row's icon view through the shared loadImage helper.
 */
package com.ralrenia.zshbapp.workbench.adapter

import android.widget.ImageView
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.bean.BankListBean

class BankListAdapter(data: MutableList<BankListBean>) :
    BaseQuickAdapter<BankListBean, BaseViewHolder>(R.layout.item_bank_list, data) {

    override fun convert(holder: BaseViewHolder, item: BankListBean) {
        holder.setText(R.id.bank_list_name_tv, item.name)

        loadImage(item.logo, holder.getView<ImageView>(R.id.bank_list_icon_iv))
    }
}
