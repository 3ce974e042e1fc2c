/*
 * Bottom sheet that lets the user filter projects by three tag groups and two numeric ranges, then
 * reports the result through the onClick callback. On creation it asks the view model for three
 * dictionaries and fills a three-column grid for each. Each grid's adapter records checked items
 * in its own selection list. Submit checks the ranges, joins each selection list's dictValue
 * entries with commas, and passes them with the trimmed range texts. Reset clears the selections
 * and reports empty strings, and both buttons dismiss the popup after calling back.
 */
package com.ralrenia.zshbapp.fragment.pop

import android.content.Context
import android.util.Log
import android.widget.CheckBox
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.bxgl_popup.view.*
import org.jetbrains.anko.toast

/**
 * @description 项目筛选弹出框
 */
class ProMangerPopup constructor(context: Context, click: onClick) : BottomPopupView(context) {

    /**
     * Created directly through NewInstanceFactory, so the view model is not kept in any owner's
     * ViewModelStore and lives only as long as this popup holds it.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            BussinessViewModel::class.java
        )
    }
    var isChecked = false
    var isChecked2 = false
    var isChecked3 = false

    override fun getImplLayoutId(): Int {
        return R.layout.bxgl_popup
    }

    /**
     * Caps the sheet at 95% of the app height, rounded; for a height of 2000 px the limit is 1900
     * px.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getAppHeight(context) * .95f).roundToInt()
    }

    /**
     * Adapter types 1, 2 and 3 tie each grid to selectTag, selectTag2 and selectTag3, as chosen in
     * convert.
     */
    private val adapter1 by lazy {
        SecondLevelIndustryAdapter(1)
    }
    private val adapterSecond by lazy {
        SecondLevelIndustryAdapter(2)
    }
    private val adapter2 by lazy {
        SecondLevelIndustryAdapter(3)
    }
    var func = click
    /**
     * Hold the last submitted comma-joined values; every submit overwrites all three, with an
     * empty string when nothing is selected.
     */
    var proNature: String = ""
    var proStage: String = ""
    var cooperateWay: String = ""

    /**
     * The adapters' checkbox listeners add and remove entries here, so the order follows click
     * order and sets the order of the joined values.
     */
    private val selectTag: MutableList<TypeEntity> = mutableListOf()
    private val selectTag2: MutableList<TypeEntity> = mutableListOf()
    private val selectTag3: MutableList<TypeEntity> = mutableListOf()
    override fun onCreate() {
        super.onCreate()
        // Each callback sets up its grid only when the dictionary result arrives, then replaces
        // the adapter contents with that result's data.
        viewModels.dictType("zshb_project_nature") {
            rv_xingzhi.layoutManager = GridLayoutManager(context, 3)
            rv_xingzhi.adapter = adapter1
            adapter1.setList(null)
            adapter1.setList(it.data)
        }
        viewModels.dictType("zshb_project_stage") {
            rv_period.layoutManager = GridLayoutManager(context, 3)
            rv_period.adapter = adapterSecond
            adapterSecond.setList(null)
            adapterSecond.setList(it.data)
        }
        viewModels.dictType("zshb_cooperate_way") {
            rv_cooperate.layoutManager = GridLayoutManager(context, 3)
            rv_cooperate.adapter = adapter2
            adapter2.setList(null)
            adapter2.setList(it.data)
        }
        iv_close.setOnClickListener {
            dismiss()
        }
        // Reset reports all seven strings empty with bRefresh true, so the receiver can tell it
        // apart from a submit, which always passes false.
        stv_reset.setOnClickListener {
            selectTag.clear()
            selectTag2.clear()
            selectTag3.clear()
            func.click("", "", "", "", "", "", "", true)
            dismiss()
        }
        stv_submit.setOnClickListener {
            // A range is rejected only when both ends are filled and the minimum is not below the
            // maximum; BigDecimal compareTo ignores scale, so 10 and 10.0 count as equal and block
            // the submit.
            if (et_min_scale.text.toString().isNotEmpty() && et_max_scale.text.toString()
                    .isNotEmpty() && BigDecimal(et_min_scale.text.toString()).compareTo(
                    BigDecimal(
                        et_max_scale.text.toString()
                    )
                ) >= 0
            ) {
                context.toast("最高规模不能小于最低规模")
                return@setOnClickListener
            }
            if (et_min_cost.text.toString().isNotEmpty() && et_max_cost.text.toString()
                    .isNotEmpty() && BigDecimal(et_min_cost.text.toString()).compareTo(
                    BigDecimal(
                        et_max_cost.text.toString()
                    )
                ) >= 0
            ) {
                context.toast("最高收益不能小于最低收益")
                return@setOnClickListener
            }
            // Each value is appended with a trailing comma and the last character is then cut:
            // values 1 and 3 give "1,3," and then "1,3".
            if (selectTag.size > 0) {
                var tag = ""
                selectTag.forEach {
                    tag += it.dictValue + ","
                }
                proNature = tag.substring(0, tag.length - 1)
                Log.e("proNature", proNature)
            } else {
                proNature = ""
            }
            if (selectTag2.size > 0) {
                var tag2 = ""
                selectTag2.forEach {
                    tag2 += it.dictValue + ","
                }
                proStage = tag2.substring(0, tag2.length - 1)
                Log.e("proStage", proStage)
            } else {
                proStage = ""
            }
            if (selectTag3.size > 0) {
                var tag3 = ""
                selectTag3.forEach {
                    tag3 += it.dictValue + ","
                }
                cooperateWay = tag3.substring(0, tag3.length - 1)
                Log.e("cooperateWay", cooperateWay)
            } else {
                cooperateWay = ""
            }
            // Range fields are passed trimmed, and empty fields pass through as empty strings,
            // because the range check runs only when both ends are set.
            func.click(
                proNature,
                proStage,
                cooperateWay,
                et_min_scale.text.toString().trim(),
                et_max_scale.text.toString().trim(),
                et_min_cost.text.toString().trim(),
                et_max_cost.text.toString().trim(),
                false
            )
            dismiss()
        }
    }

    inner class SecondLevelIndustryAdapter(var type: Int) :
        BaseQuickAdapter<TypeEntity, BaseViewHolder>(R.layout.item_condition_select), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: TypeEntity) {
            var checkBox = holder.getView<CheckBox>(R.id.cb_select)
            checkBox.text = item.dictLabel
            var iv_select = holder.getView<ImageView>(R.id.iv_select)
            // Item views are reused, so the check state is cleared before being rebuilt from this
            // adapter's selection list.
            checkBox.isChecked = false
            when (type) {
                1 -> {
                    for (hyzdjl in selectTag) {
                        if (checkBox.text.toString() == hyzdjl.name) {
                            checkBox.isChecked = true
                        }
                    }
                    // The listener is replaced on every bind, so it always targets the current
                    // item; when the click arrives the CheckBox has already toggled, so isChecked
                    // holds the new state.
                    checkBox.setOnClickListener {
                        if (checkBox.isChecked) {
                            selectTag.add(item)
                        } else {
                            // Removal relies on TypeEntity equality with the stored entry.
                            selectTag.remove(item)
                        }
                    }
                }
                2 -> {
                    for (jyfw in selectTag2) {
                        if (checkBox.text.toString() == jyfw.name) {
                            checkBox.isChecked = true
                        }
                    }
                    checkBox.setOnClickListener {
                        if (checkBox.isChecked) {
                            selectTag2.add(item)
                        } else {
                            selectTag2.remove(item)
                        }
                    }
                }
                3 -> {
                    for (jyfw in selectTag3) {
                        if (checkBox.text.toString() == jyfw.name) {
                            checkBox.isChecked = true
                        }
                    }
                    checkBox.setOnClickListener {
                        if (checkBox.isChecked) {
                            selectTag3.add(item)
                        } else {
                            selectTag3.remove(item)
                        }
                    }
                }
            }
        }
    }


    /**
     * Receives the comma-joined nature, stage and cooperation values, the scale and income bounds,
     * and bRefresh, which is true only from reset.
     */
    interface onClick {
        fun click(
            proNature: String,
            proStage: String,
            cooperateWay: String,
            smallstartscale: String,
            smallendscale: String,
            startincome: String,
            endincome: String,
            bRefresh: Boolean
        )
    }
}
