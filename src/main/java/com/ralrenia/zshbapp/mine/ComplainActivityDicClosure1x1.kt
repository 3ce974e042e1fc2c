/*
 * Toggles the selection of a tapped complaint option. Selecting a new option is refused with a
 * toast once three are already selected, while deselecting is always allowed.
 */
package com.ralrenia.zshbapp.mine

import com.blankj.utilcode.util.ToastUtils
import com.ralrenia.zshbapp.api.TypeEntity

/**
 * 投诉选项的点击事件
 */
class ComplainActivityDicClosure1x1(private val activity: ComplainActivity) : ComplainActivity.ComplainAdapter.OnItemClickListener {
    override fun onItemClick(data: TypeEntity, position: Int) {
        if (!data.select) {
            // A missing adapter or data counts as zero selected.
            val selectCount = activity.complainAdapter?.data?.count { it.select } ?: 0
            if (selectCount >= 3) {
                ToastUtils.showShort("最多选择3项")
                return
            }
        }

        // 点击后切换当前项的选中状态
        activity.complainAdapter!!.data[position].select = !activity.complainAdapter!!.data[position].select
        // Redraws the whole list so that every item shows its current selection.
        activity.complainAdapter?.notifyDataSetChanged()
    }

}
