/*
 * Renders flow records as rows, filling type, name, status and creation time as given, and
 * deriving a sign for the amount and a color for the status from coded fields.
 */
package com.ralrenia.zshbapp.workbench.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.bean.FlowListBean

class WithDrawRecordAdapter(data: MutableList<FlowListBean.RecordsDTO>) :
    BaseQuickAdapter<FlowListBean.RecordsDTO, BaseViewHolder>(
        R.layout.item_with_draw_record, data
    ) {

    override fun convert(holder: BaseViewHolder, item: FlowListBean.RecordsDTO) {
        holder.setText(R.id.with_draw_type_name_tv, item.transactionTypeName)
            .setText(R.id.with_draw_tips_tv, item.name)
            .setText(R.id.with_draw_status_tv, item.statusName)
            .setText(R.id.with_draw_date_tv, item.createTime)

        // Code "1" prefixes a minus and code "2" a plus, so amount "20.00" shows as "-20.00" or
        // "+20.00"; any other code shows the amount unchanged.
        if (item.revenuePayTypeCode == "1") {
            holder.setText(R.id.with_draw_amount_tv, "-" + item.amount)
        } else if (item.revenuePayTypeCode == "2") {
            holder.setText(R.id.with_draw_amount_tv, "+" + item.amount)
        } else {
            holder.setText(R.id.with_draw_amount_tv, item.amount)
        }

        // Status "1" and "2" each get their own color; every other status falls through to the red
        // one.
        if (item.status == "1") {
            holder.setTextColor(R.id.with_draw_status_tv, Color.parseColor("#FF865B"))
        } else if (item.status == "2") {
            holder.setTextColor(R.id.with_draw_status_tv, Color.parseColor("#999999"))
        } else {
            holder.setTextColor(R.id.with_draw_status_tv, Color.parseColor("#E64F4F"))
        }
    }
}
