/*
 * Shows a fixed list of 21 integer rows in a RecyclerView. onViewCreated calls initContract, which
 * builds the list, attaches a linear layout manager and the row adapter, and loads the data. The
 * row adapter colors each row's flag by position. It also gives each row a nested flexbox
 * RecyclerView with its own TagAdapter and two hard-coded tags, styled by position.
 * Pull-to-refresh does nothing.
 */
package com.ralrenia.zshbapp.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valtabex.android.common.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R

class IntegrationSchemeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Bundle key under which newInstance stores its int argument.
         */
        private const val TYPE = "type"

        fun newInstance(
            type: Int
        ): IntegrationSchemeFragment {
            val fragment = IntegrationSchemeFragment()
            val args = Bundle()
            args.putInt(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the adapter is created on its first access in initContract. It is an inner class
     * because it needs the fragment's resources and context.
     */
    val mIntegrationSchemeAdapter: IntegrationSchemeAdapter by lazy { IntegrationSchemeAdapter() }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_contract_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContract()
    }

    private fun initContract() {
        // The range 0..20 is inclusive, so the list holds 21 items. The values are never shown,
        // since convert renders by position.
        val list: MutableList<Int> = ArrayList()
        for (i in 0..20) {
            list.add(i)
        }
        // `view` is non-null here because initContract runs from onViewCreated, after onCreateView
        // has returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.my_contract_recyclerView).layoutManager =
            LinearLayoutManager(
                context
            )
        view!!.findViewById<RecyclerView>(R.id.my_contract_recyclerView).adapter =
            mIntegrationSchemeAdapter
        // setNewInstance makes this list the adapter's data.
        mIntegrationSchemeAdapter.setNewInstance(list)
    }

    override fun onRefresh() {}

    inner class IntegrationSchemeAdapter() :
        BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_integrationscheme), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: Int) {
            val view: RecyclerView = holder.getView(R.id.dialog_rescind_contract_rv_tag)
            val view1: TextView = holder.getView(R.id.dialog_rescind_contract_tv_flag)
            // The layout's flag background must be a GradientDrawable, or this cast throws. Its
            // corner radii are copied so the replacement keeps the same shape.
            val drawable = view1.background as GradientDrawable
            val drawable1 = GradientDrawable()
            drawable1.setColors(intArrayOf(resources.getColor(R.color.color_FF865B),resources.getColor(R.color.color_FF865B)))
            drawable1.cornerRadii = drawable.cornerRadii
            // Positions 0, 1 and 2 get orange, blue and green flags. This block does not touch
            // rows at position 3 or later.
            when(holder.layoutPosition){
                0 ->{
                    view1.setBackgroundDrawable(drawable1)
                }
                1 ->{
                    drawable1.setColors(intArrayOf(resources.getColor(R.color.color_3772FE),resources.getColor(R.color.color_3772FE)))
                    view1.setBackgroundDrawable(drawable1)
                }
                2 ->{
                    drawable1.setColors(intArrayOf(resources.getColor(R.color.color_20B95D),resources.getColor(R.color.color_20B95D)))
                    view1.setBackgroundDrawable(drawable1)
                }
            }

            // Every row gets the same two tags.
            val list: MutableList<String> = ArrayList()
            list.add("商业建筑")
            list.add("新建")
            view.layoutManager = FlexboxLayoutManager(context)
            // The second argument is true only when there are more than three tags. With the two
            // tags here it is false.
            view.adapter = TagAdapter(list, list.size > 3)
        }

    }


    /**
     * `boo` turns on the purple style for a fourth tag.
     */
    inner class TagAdapter(var list: MutableList<String>, var boo:Boolean) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_dict, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Tags at positions 0, 1 and 2 get blue, green and orange text, each with a matching
            // background shape.
            when(holder.layoutPosition){
                0 ->{
                    holder.getView<TextView>(R.id.stv_type).setTextColor(resources.getColor(R.color.color_3772FE))
                    holder.getView<TextView>(R.id.stv_type).background = resources.getDrawable(R.drawable.shape_tab1_6)
                }
                1 ->{
                    holder.getView<TextView>(R.id.stv_type).setTextColor(resources.getColor(R.color.color_20B95D))
                    holder.getView<TextView>(R.id.stv_type).background = resources.getDrawable(R.drawable.shape_tab2_6)
                }
                2 ->{
                    holder.getView<TextView>(R.id.stv_type).setTextColor(resources.getColor(R.color.color_FF865B))
                    holder.getView<TextView>(R.id.stv_type).background = resources.getDrawable(R.drawable.shape_tab3_6)
                }
            }

            // Position 3 is styled only when `boo` is true, which requires more than three tags.
            if (boo){
                if (holder.layoutPosition == 3 ){
                    holder.getView<TextView>(R.id.stv_type).setTextColor(resources.getColor(R.color.color_AF74DE))
                    holder.getView<TextView>(R.id.stv_type).background = resources.getDrawable(R.drawable.shape_tab4_6)
                }
            }

            // The text is set after styling, so every tag shows its label whatever its position.
            holder.setText(R.id.stv_type, item)

        }

    }

}
