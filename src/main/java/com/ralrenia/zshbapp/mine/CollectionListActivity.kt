/*
 * Shows the user's collected projects as a paged list of ten per request, with pull-to-refresh and
 * load-more. On creation, initRecycle wires the refresh and load-more listeners to the list, then
 * onRefresh does the first load. onRefresh resets the shared pageNos counter and clears the list
 * before getCollectData asks ProjectViewModel.collectedList for the next page. Page 1 replaces the
 * adapter data and later pages are appended. Each row's chips are drawn by a nested TagAdapter
 * that colours tags by position.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.xuexiang.xui.widget.imageview.RadiusImageView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CollectionListActivity : BaseActionBarBaiActivity(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last page requested: it is 0 after a refresh, and getCollectData increments it
     * before calling, so the first request asks for page 1.
     */
    var pageNos = 0
    /**
     * NewInstanceFactory builds the view model directly instead of taking it from this activity's
     * ViewModelStore, so each new activity instance gets its own copy.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }

    private val collectAdapter: CollectAdapter by lazy {
        CollectAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_list)
        setActionBarTitle("收藏")
        initRecycle()
        // The initial load reuses the refresh path so that pageNos and the list start from a clean
        // state.
        onRefresh()
    }

    private fun initRecycle() {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout2)
        refreshLayout.setOnRefreshListener(this)
        val emptyView = View.inflate(this, R.layout.empty_data_layout, null)
        collectAdapter.setEmptyView(emptyView)
        // Each time the user scrolls to the footer, the next page is fetched.
        collectAdapter.loadMoreModule?.setOnLoadMoreListener {
            getCollectData()
        }
        collectAdapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        findViewById<RecyclerView>(R.id.rv_collect).run {
            layoutManager = LinearLayoutManager(this@CollectionListActivity)
            adapter = collectAdapter
        }
    }

    override fun onRefresh() {
        pageNos = 0
        // The swipe spinner is cleared at once because getCollectData shows its own loading
        // indicator for the request.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout2)?.isRefreshing = false
        collectAdapter.setNewInstance(null)
        // Load-more stays off while page 1 is in flight, so the footer cannot start a second
        // overlapping request; stopRefresh2 turns it back on.
        collectAdapter.loadMoreModule?.isEnableLoadMore = false
        getCollectData()
    }

    /**
     * 分页
     */
    fun getCollectData() {
        loading(this, true)
        pageNos++
        viewModel.collectedList("", "", "", 10, pageNos) {
            // Runs for success and error alike, so load-more is re-enabled and marked complete
            // whatever the outcome.
            stopRefresh2()
            loading(this, false)
            if (it.code == 200) {
                // Page 1 replaces the data, so a refresh drops stale rows instead of appending to
                // them.
                if (pageNos == 1) {
                    collectAdapter.setNewInstance(it.data.records)
                }else{
                    collectAdapter.addData(it.data.records)
                }
                // For example, with pages = 3 the third call leaves pageNos at 3, so the footer is
                // ended and no fourth request is made.
                if (it.data.pages == pageNos) {
                    collectAdapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else {
                // Any other non-200 code shows its msg as a toast, while 401 shows nothing here.
                if (it.code != 401) {
                    toast(it.msg)
                }
            }
        }
    }

    private fun stopRefresh2() {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout2)?.let { swipe ->
            swipe.postDelayed({
                swipe.isRefreshing = false
            }, 800)
        }
        collectAdapter.loadMoreModule?.isEnableLoadMore = true
        collectAdapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * 收藏列表适配器
     */
    inner class CollectAdapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_home_recommend_list),
        LoadMoreModule {

        /**
         * Binds one collected project into the shared home-list row layout, hiding that layout's
         * preview parts and filling the text, chips and logo.
         */
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val logoImage = holder.getView<RadiusImageView>(R.id.img_logo2)
            val projectName = holder.getView<TextView>(R.id.tv_projectName2)
            // 隐藏预览内容
            val hiddenLayout = holder.getView<RelativeLayout>(R.id.hidden_layout_id)
            val hiddenLinear = holder.getView<LinearLayout>(R.id.preview_drop_linear)
            val hiddenText = holder.getView<TextView>(R.id.Preview_yes)

            val incomeText = holder.getView<TextView>(R.id.tv_expectIncome)
            val areaText = holder.getView<TextView>(R.id.tv_provinceAndCityName)
            val companyText = holder.getView<TextView>(R.id.tv_companyName)
            val typeText = holder.getView<ShapeTextView>(R.id.stv_type)
            val natureText = holder.getView<ShapeTextView>(R.id.stv_nature)
            val stageText = holder.getView<ShapeTextView>(R.id.stv_stage)
            val wayText = holder.getView<ShapeTextView>(R.id.stv_way)

            val tagRecycler = holder.getView<RecyclerView>(R.id.rv_tag)
            // 隐藏预览内容
            hiddenText.visibility = View.INVISIBLE // 为了站位置
            hiddenLayout.visibility = View.GONE
            hiddenLinear.visibility = View.GONE // 收藏列表不需要预览的内容
            // 赋值
            projectName.text = item.projectName
            // A null income shows "0万"; 50 shows "50万".
            incomeText.text = if (item.expectIncome == null) "0万" else "${item.expectIncome}万"
            // With expectVolume 20 the text reads "<area>|20万规模", and without it only the area
            // name is shown.
            if (item.expectVolume == null) {
                areaText.text = item.provinceAndCityName
            } else {
                areaText.text = "${item.provinceAndCityName}|${item.expectVolume}万规模"
            }
            companyText.text = "${item.companyName} ${item.releaseTime}"
            typeText.text = item.projectTypeName
            natureText.text = item.projectNatureName
            stageText.text = item.projectStageName

            // The cooperation-way chip appears only for a non-blank name and is explicitly hidden
            // otherwise, so a recycled row does not keep an old value.
            if (!item.cooperateWayName.isNullOrBlank()) {
                wayText.text = item.cooperateWayName
                wayText.visibility = View.VISIBLE
            } else {
                wayText.visibility = View.GONE
            }
            item.projectLogo.loadImage(logoImage)
            // Opens the detail page with fromWhere 1 and both ids passed as strings.
            holder.itemView.setOnClickListener {
                startActivity<ProjectDetailInfoActivity>(
                    "fromWhere" to 1,
                    "companyId" to item.companyId.toString(),
                    "projectBaseInfoId" to item.projectBaseInfoId.toString()
                )
            }

            // Always three tag names, plus cooperateWayName as a fourth when it is non-blank.
            val tags = arrayListOf(
                item.projectTypeName,
                item.projectNatureName,
                item.projectStageName
            )
            if (!item.cooperateWayName.isNullOrBlank()) {
                tags.add(item.cooperateWayName)
            }

            // True exactly when the fourth tag was added, which lets TagAdapter colour position 3.
            val boo = tags.size > 3
            // A new layout manager and tag adapter are attached on every bind.
            tagRecycler.layoutManager = FlexboxLayoutManager(context)
            tagRecycler.adapter = TagAdapter(tags, boo)
        }
    }

    /**
     * 标签适配器
     */
    inner class TagAdapter(var list: List<String>, var boo: Boolean) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_dict, list.toMutableList()) {
        /**
         * Positions 0, 1 and 2 get blue, green and orange text with matching backgrounds, and
         * position 3 gets purple only when boo is set. The label text is set last, for every
         * position.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            when (holder.layoutPosition) {
                0 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_3772FE))
                    holder.getView<TextView>(R.id.stv_type)
                        .background = resources.getDrawable(R.drawable.shape_tab1_6)
                }

                1 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_20B95D))
                    holder.getView<TextView>(R.id.stv_type)
                        .background = resources.getDrawable(R.drawable.shape_tab2_6)
                }

                2 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_FF865B))
                    holder.getView<TextView>(R.id.stv_type)
                        .background = resources.getDrawable(R.drawable.shape_tab3_6)
                }
            }

            if (boo && holder.layoutPosition == 3) {
                holder.getView<TextView>(R.id.stv_type)
                    .setTextColor(resources.getColor(R.color.color_AF74DE))
                holder.getView<TextView>(R.id.stv_type)
                    .background = resources.getDrawable(R.drawable.shape_tab4_6)
            }
            holder.setText(R.id.stv_type, item)
        }
    }

}
