/*
 * Lets the user pick up to ten second-level types, grouped under first-level categories, and
 * returns the picks to the caller. The left list loads the top-level types. Binding the
 * highlighted row fetches that row's children into the right-hand grid. Checking grid items adds
 * them to the shared selectTag list, and the bottom adapter shows that same list object. Clear,
 * save and per-chip remove all change selectTag, then refresh the count and both adapters so the
 * grid's check marks, the bottom chips and the number stay in step. Save returns the list as the
 * "data" extra with result code 101.
 */
package com.ralrenia.zshbapp.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_select_type_link.*
import org.jetbrains.anko.toast

class SelectTypeLinkActivity : BaseActionBarBaiActivity() {
    /**
     * NewInstanceFactory.create builds a plain new instance, not one held in the activity's
     * ViewModelStore, so it does not survive recreation.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            BussinessViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type_link)
        // The cast to non-null String makes a "title" extra required; if it is missing this line
        // throws.
        val title = intent.getStringExtra("title") as String
        setActionBarTitle(title)
        initRecycleView()
    }

    /**
     * Starting at 0 means the first category is highlighted, and its children load on the first
     * bind.
     */
    private var industryFirstPosition = 0
    private var industrySecondPosition = 0
    private val adapterFirst by lazy { FirstLevelIndustryAdapter() }
    private val adapterSecond by lazy { SecondLevelIndustryAdapter() }
    /**
     * The adapter is handed selectTag itself as its data, so edits to selectTag appear after a
     * notify without setList; lazy delays reading selectTag until it is initialised.
     */
    private val adapterBottom by lazy { BottomAdapter(selectTag) }
    private val selectTag = mutableListOf<TypeEntity>()
    private fun initRecycleView() {
        //一级行业
        rv_one_level_industry.layoutManager = LinearLayoutManager(this)
        rv_one_level_industry.adapter = adapterFirst
        rv_two_level_industry.layoutManager = GridLayoutManager(this, 2)
        rv_two_level_industry.adapter = adapterSecond
        // The "0" argument requests the top-level types, and the response replaces the left list's
        // data.
        viewModels.typeList("0") {
            adapterFirst.setNewInstance(it.data)
        }
        stv_clear.setOnClickListener {
            selectTag.clear()
            tv_selected_num.text = selectTag.size.toString()
            adapterSecond.notifyDataSetChanged()
            adapterBottom.notifyDataSetChanged()
        }
        stv_save.setOnClickListener {
            var i = Intent()
            // mutableListOf returns an ArrayList on the JVM, which is why this cast to
            // Serializable succeeds.
            i.putExtra("data", selectTag as Serializable)
            setResult(101, i)
            finish()
        }
    }

    //一级行业
    inner class FirstLevelIndustryAdapter :
        BaseQuickAdapter<TypeEntity, BaseViewHolder>(
            R.layout.item_first_level_industry
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: TypeEntity) {
            val tv = holder.getView<TextView>(R.id.tv_one_level)
            val vHint = holder.getView<View>(R.id.v_hint)
            val noScrollLayout = holder.getView<LinearLayout>(R.id.noScrollLayout)
            tv.text = item.name
            // Only the highlighted row requests its children, by sbtId, and fills the right grid
            // with them.
            if (industryFirstPosition == holder.adapterPosition) {
                vHint.visibility = View.VISIBLE
                tv.setTextColor(resources.getColor(R.color.color_1F46B6))
                noScrollLayout.setBackgroundColor(resources.getColor(R.color.white))
                viewModels.typeList(item.sbtId) {
                    adapterSecond.setList(it.data)
                }
            } else {
                vHint.visibility = View.INVISIBLE
                tv.setTextColor(resources.getColor(R.color.color_888888))
                noScrollLayout.setBackgroundColor(resources.getColor(R.color.color_f7f7f7))
            }
            // A full rebind clears the old highlight and makes the new row's bind load its
            // children.
            holder.itemView.setOnClickListener {
                industryFirstPosition = holder.adapterPosition
                industrySecondPosition = 0
                notifyDataSetChanged()
            }
        }
    }

    //二级行业
    inner class SecondLevelIndustryAdapter :
        BaseQuickAdapter<TypeEntity, BaseViewHolder>(
            R.layout.item_condition_select
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: TypeEntity) {
            val track_tab1 = holder.getView<CheckBox>(R.id.cb_select)
            track_tab1.text = item.name
            val ivSelect = holder.getView<ImageView>(R.id.iv_select)
            // Views are recycled, so the check is reset first and then set again if any selected
            // entry has the same name. Because the match is by name, entries that share a name
            // show as checked together.
            track_tab1.isChecked = false
            for (select in selectTag) {
                if (track_tab1.text.toString() == select.name) {
                    track_tab1.isChecked = true
                }
            }
            // The CheckBox has already toggled when this runs, so isChecked is the new state. With
            // 10 entries already chosen, an 11th check is undone and a toast is shown instead.
            track_tab1.setOnClickListener {
                if (track_tab1.isChecked) {
                    if (selectTag.size < 10) {
                        selectTag.add(item)
                    } else {
                        toast("最多可选10个")
                        track_tab1.isChecked = false
                    }
                } else {
                    selectTag.remove(item)
                }
                // rv_selected gets its layout and adapter here, so the bottom list first appears
                // after the first toggle.
                rv_selected.layoutManager = GridLayoutManager(context, 2)
                rv_selected.adapter = adapterBottom
                tv_selected_num.text = selectTag.size.toString()
                adapterBottom.notifyDataSetChanged()
            }
            holder.itemView.setOnClickListener {
                industrySecondPosition = holder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    inner class BottomAdapter(list: MutableList<TypeEntity>) :
        BaseQuickAdapter<TypeEntity, BaseViewHolder>(
            R.layout.item_condition_select, list
        ), LoadMoreModule {
        /**
         * Every chip is drawn unchecked with a fixed colour and background, and its remove icon is
         * shown.
         */
        override fun convert(holder: BaseViewHolder, item: TypeEntity) {
            val track_tab1 = holder.getView<CheckBox>(R.id.cb_select)
            track_tab1.text = item.name
            val ivSelect = holder.getView<ImageView>(R.id.iv_select)
            ivSelect.visibility = View.VISIBLE
            track_tab1.isChecked = false
            track_tab1.setTextColor(resources.getColor(R.color.color_222229))
            track_tab1.background =
                resources.getDrawable(R.drawable.shape_report_false)
            // Removing from the shared list and refreshing the grid as well keeps that item's grid
            // checkbox and the count in line.
            ivSelect.setOnClickListener {
                selectTag.remove(item)
                notifyDataSetChanged()
                tv_selected_num.text = selectTag.size.toString()
                adapterSecond.notifyDataSetChanged()
            }
            holder.itemView.setOnClickListener {
                industrySecondPosition = holder.adapterPosition
                notifyDataSetChanged()
                Intent()
            }
        }
    }
}
