/*
 * List adapter for cancel-contract reasons. Each TypeEntity row shows its dictLabel and copies its
 * select flag into a CheckBox. The constructor hands the adapter a new mutable copy of reasonData.
 */
package com.ralrenia.zshbapp.factory

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity

class DialogFactoryCreateCancelContractDialogAdapterClosure internal constructor(private val reasonData: List<TypeEntity>) : BaseQuickAdapter<TypeEntity, BaseViewHolder>(R.layout.item_cancel_contract_reason, reasonData.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: TypeEntity) {
        holder.setText(R.id.item_cancel_contract_reason_tv_reason, item.dictLabel)
        val checkBox = holder.getView<CheckBox>(R.id.item_cancel_contract_reason_cb_reason)
        // The box is set on every bind, so a recycled row is cleared again when its new item is
        // unselected.
        checkBox.isChecked = item.select
    }
}
