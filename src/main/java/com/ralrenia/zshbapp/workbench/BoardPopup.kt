/*
 * A partial-shadow popup that lists projects in a two-column grid so one can be picked. The list
 * it is given goes to the adapter as its data. The entry whose projectBaseInfoId equals the
 * popup's projectBaseInfoId gets the highlighted background. Tapping an entry passes its name and
 * id to the onClick callback and dismisses the popup.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.lxj.xpopup.impl.PartShadowPopupView

class BoardPopup(
    context: Context,
    var projectBaseInfoId: String,
    var recordsList: MutableList<ProjectList>,
    click: onClick,
) :
    PartShadowPopupView(
        context,
    ) {

    /**
     * Items read func when they are tapped, so a callback assigned after construction is the one
     * that gets called.
     */
    var func: onClick = click

    private val adapter: Adapter by lazy { Adapter() }

    override fun onCreate() {
        super.onCreate()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setNewInstance(recordsList)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.board_popup
    }

    /**
     * Inner so that each item can reach the popup's func, projectBaseInfoId and dismiss.
     */
    inner class Adapter : BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_condition_select3,null),LoadMoreModule{
        var pos = -1
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val item1=holder.getView<TextView>(R.id.name)
            item1.text=item.projectName
            holder.itemView.setOnClickListener {
                pos=holder.layoutPosition
                // Only the name and id carry data here; the last three arguments are always empty
                // strings from this popup.
                func.click(item.projectName.toString(),item.projectBaseInfoId,"","","")
                dismiss()
            }
            // Both branches set a background because recycled item views would otherwise keep the
            // previous item's highlight.
            if (projectBaseInfoId == item.projectBaseInfoId){
                item1.background=resources.getDrawable(R.drawable.shape_report_true)
            }else{
                item1.background=resources.getDrawable(R.drawable.shape_report_false)
            }
        }

    }


    interface onClick {
        fun click(
            name: String, projectBaseInfoId: String, type: String, StartTime: String,
            EndTime: String
        )
    }
}
