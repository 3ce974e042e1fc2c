/*
 * A drop-down popup with a partial shadow that lists strings for the user to pick from, in one of
 * three modes chosen by type. Type 1 shows cityList and type 2 shows arrayList, both in a
 * three-column grid. Type 3 shows sortList in a single column. Each mode has its own adapter,
 * which highlights the entry whose text equals title. When an entry is tapped, the adapter reports
 * the tapped position and text through onClick and then dismisses the popup. The constructor
 * arguments are copied into fields in init so that onCreate and the inner adapters can read them
 * later.
 */
package com.ralrenia.zshbapp.fragment.pop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.lxj.xpopup.impl.PartShadowPopupView
import kotlinx.android.synthetic.main.city_popup.view.*
import org.jetbrains.anko.textColor

class CitySelectPopup constructor(
    context: Context,
    type: Int,
    title: String,
    cityList: List<String>,
    sortList: List<String>,
    arrayList: List<String>,
    click: onClick
) : PartShadowPopupView(context) {

    var recordsList: List<ProjectList> = ArrayList()
    /**
     * This is the currently chosen value; an entry is highlighted only if its text is exactly
     * equal to it.
     */
    var title = ""
    var cityList: List<String> = ArrayList()
    var sortList: List<String> = ArrayList()
    var arrayList: List<String> = ArrayList()
    /**
     * The adapters are lazy, so only the one that onCreate attaches for the current type is ever
     * built.
     */
    private val adapter by lazy { Adapter() }
    private val adapter2 by lazy { Adapter2() }
    private val adapter3 by lazy { Adapter3() }
    var type = 1
    var func: onClick

    init {
        this.type = type
        this.title = title
        this.cityList = cityList
        this.sortList = sortList
        this.arrayList = arrayList
        this.func = click
    }

    override fun getImplLayoutId(): Int {
        return R.layout.city_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Any type other than 1, 2 or 3 attaches no adapter, so the popup opens with an empty
        // list.
        if (type == 1) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = adapter
            // The adapter is given a mutable copy of the list, so later changes to the adapter's
            // data do not touch the caller's list.
            adapter.setNewInstance(cityList.toMutableList())
        } else if (type == 2) {
            recyclerView.layoutManager = GridLayoutManager(context, 3)
            recyclerView.adapter = adapter2
            adapter2.setNewInstance(arrayList.toMutableList())
        }else if(type==3){
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter3
            adapter3.setNewInstance(sortList.toMutableList())
        }
    }

    inner class Adapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_condition_select3, null),
        LoadMoreModule {
        var pos = -1
        override fun convert(holder: BaseViewHolder, item: String) {
            val name = holder.getView<TextView>(R.id.name)
            name.text = item
            holder.itemView.setOnClickListener {
                // layoutPosition is read when the tap happens, not when the row is bound, so it
                // matches the row's current place; tapping the third grid cell gives 2.
                pos = holder.layoutPosition
                // Only position and name carry data; the code, province and city arguments are
                // always empty strings here.
                func.click(pos, item,"","","")
                dismiss()
            }
            // Both branches set the background and the text colour because recycled holders keep
            // their old styling. Without the else branch, a row that was highlighted before would
            // stay blue after being rebound to a different item.
            if (title == item){
                name.background = resources.getDrawable(R.drawable.shape_report_true)
                name.textColor = resources.getColor(R.color.color_3772FE)
            }else{
                name.background = resources.getDrawable(R.drawable.shape_report_false)
                name.textColor = resources.getColor(R.color.color_666)
            }
        }
    }
    inner class Adapter2 :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_condition_select3, null),
        LoadMoreModule {
        var pos2 = -1
        override fun convert(holder: BaseViewHolder, item: String) {
            val name = holder.getView<TextView>(R.id.name)
            name.text = item
            holder.itemView.setOnClickListener {
                // As in Adapter, the position is read at tap time and the popup closes right after
                // the callback.
                pos2 = holder.layoutPosition
                func.click(pos2, item,"","","")
                dismiss()
            }
            if (title == item){
                name.background = resources.getDrawable(R.drawable.shape_report_true)
                name.textColor = resources.getColor(R.color.color_3772FE)
            }else{
                name.background = resources.getDrawable(R.drawable.shape_report_false)
                name.textColor = resources.getColor(R.color.color_666)
            }
        }
    }
    inner class Adapter3 :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_condition_select3, null),
        LoadMoreModule {
        var pos3 = -1
        override fun convert(holder: BaseViewHolder, item: String) {
            // This adapter reuses the grid item layout. It hides the plain name view and shows the
            // ll_sort row, and the text goes into sort_name.
            val ll_sort = holder.getView<LinearLayout>(R.id.ll_sort)
            val name = holder.getView<TextView>(R.id.name)
            val sort_name = holder.getView<TextView>(R.id.sort_name)
            sort_name.text = item
            ll_sort.visibility = View.VISIBLE
            name.visibility = View.GONE
            holder.itemView.setOnClickListener {
                pos3 = holder.layoutPosition
                func.click(pos3, item,"","","")
                dismiss()
            }
            // Only the text colour marks the selected entry in this mode; unlike the grid modes,
            // no background is set.
            if (title == item){
                sort_name.textColor = resources.getColor(R.color.color_3772FE)
            }else{
                sort_name.textColor = resources.getColor(R.color.color_666)
            }
        }
    }

    /**
     * All three adapters call click with the tapped row's position and text and leave the
     * remaining three strings empty.
     */
    interface onClick {
        fun click(position: Int, name: String,city_code: String,province_name:String,city_name:String)
    }
}
