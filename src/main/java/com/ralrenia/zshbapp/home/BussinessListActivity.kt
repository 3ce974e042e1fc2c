/*
 * Shows a paged list of companies, loading from bussinessList when the intent's type extra is 1
 * and from touziList otherwise. onRefresh resets the page counter and the list, then the chosen
 * loader moves to the next page and asks for ten records, replacing the adapter data on page 1 and
 * appending after that. Pull-to-refresh and the adapter's load-more both go into the same loaders,
 * and stopRefresh2 turns load-more back on after each response. Tapping a row opens
 * BusinessDetailsActivity with that row's company id.
 */
package com.ralrenia.zshbapp.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.xuexiang.xui.widget.imageview.RadiusImageView
import kotlinx.android.synthetic.main.activity_bussiness_list.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class BussinessListActivity : BaseActionBarBaiActivity(),SwipeRefreshLayout.OnRefreshListener {
    /**
     * The factory is called directly, so this instance is not kept in the activity's
     * ViewModelStore.
     */
    private val viewModel: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    private val collectAdapter: CollectAdapter by lazy {
        CollectAdapter()
    }
    /**
     * Last page requested. It is 0 before any load and is raised before each request, so the
     * requests ask for pages 1, 2, 3 and so on.
     */
    var pageNos: Int = 0
    /**
     * 1 picks the company list; any other value, including 0 when the extra is missing, picks the
     * investment list.
     */
    var type: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bussiness_list)
        type = intent.getIntExtra("type", 0)
        if(type ==1){
            setActionBarTitle("企业列表")
        }else{
            setActionBarTitle("投资列表")
        }

        // Listeners and the adapter are set up before onRefresh makes the first request.
        initRecycle()
        onRefresh()
    }

    private fun initRecycle() {
        refreshLayout2.setOnRefreshListener(this)
        collectAdapter.setEmptyView(View.inflate(this, R.layout.empty_data_layout, null))
        // Load-more keeps the current pageNos and so asks for the page after the last one loaded.
        collectAdapter.loadMoreModule?.let { loadMoreModule ->
            loadMoreModule.setOnLoadMoreListener {
                if(type ==1){
                    getAllList()
                }else{
                    getTouziList()
                }
            }
        }
        collectAdapter.loadMoreModule?.let { loadMoreModule ->
            loadMoreModule.checkDisableLoadMoreIfNotFullPage()
        }
        rv_collect.layoutManager = LinearLayoutManager(this)
        rv_collect.adapter = collectAdapter
    }

    /**
     * Load-more is turned off while the list is cleared and reloaded, so it cannot fire for an old
     * page; stopRefresh2 turns it back on when the response arrives.
     */
    override fun onRefresh() {
        pageNos = 0
        refreshLayout2?.isRefreshing = false//关闭刷新
        collectAdapter.setNewInstance(null)
        collectAdapter.loadMoreModule?.let { loadMoreModule ->
            loadMoreModule.isEnableLoadMore = false
        }
        if(type ==1){
            getAllList()
        }else{
            getTouziList()
        }

    }

    /**
     * Example: after onRefresh, pageNos goes from 0 to 1 and the records replace the list; the
     * next load-more asks for page 2 and appends. If the response reports pages = 2, loadMoreEnd
     * stops any further loads.
     */
    fun getAllList(){
        loading(true)
        pageNos ++
        viewModel.bussinessList(10, pageNos) {
            stopRefresh2()
            loading(false)
            if(it.code == 200){
                if(pageNos ==1){
                    collectAdapter.setNewInstance(it.data.records)
                }else{
                    collectAdapter.addData(it.data.records)
                }
                if(it.data.pages == pageNos) {
                    collectAdapter.loadMoreModule?.let { loadMoreModule ->
                        loadMoreModule.loadMoreEnd(false)
                    }
                }
            }else {
                // A 401 response shows no toast; any other non-200 code shows the server's
                // message.
                if(it.code != 401){
                    toast(it.msg)
                }

            }
        }
    }
    /**
     * Same paging flow as getAllList, but its data comes from touziList.
     */
    fun getTouziList(){
        loading(true)
        pageNos ++
        viewModel.touziList(10, pageNos) {
            stopRefresh2()
            loading(false)
            if(it.code == 200){
                if(pageNos ==1){
                    collectAdapter.setNewInstance(it.data.records)
                }else{
                    collectAdapter.addData(it.data.records)
                }
                if(it.data.pages == pageNos) {
                    collectAdapter.loadMoreModule?.let { loadMoreModule ->
                        loadMoreModule.loadMoreEnd(false)
                    }
                }
            }else {
                if(it.code != 401){
                    toast(it.msg)
                }

            }
        }
    }

    /**
     * Hides the refresh spinner after 800 ms, turns load-more back on and marks the current
     * load-more as complete, so the next scroll to the end can start another load.
     */
    private fun stopRefresh2() {
        refreshLayout2?.postDelayed(Runnable { refreshLayout2.isRefreshing = false }, 800)
        collectAdapter.loadMoreModule?.let { loadMoreModule ->
            loadMoreModule.isEnableLoadMore = true
        }
        collectAdapter.loadMoreModule?.let { loadMoreModule ->
            loadMoreModule.loadMoreComplete()
        }
    }

    inner class CollectAdapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_all_bussiness_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val riv_logo: RadiusImageView = holder.getView<RadiusImageView>(R.id.riv_logo)
            val tv_title: TextView = holder.getView(R.id.tv_title)
            val tv_bize: TextView = holder.getView(R.id.tv_bize)
            val tv_info: TextView = holder.getView(R.id.tv_info)
            val stv_design: ShapeTextView = holder.getView(R.id.stv_design)
            tv_title.text = item.companyName
            // Without a province or city, a capital of 500 and 3 founding years show as "500万 |
            // 3年". A null capital shows only "0", and null years end the text in "0".
            if (TextUtils.isEmpty(item.provinceAndCityName)) {
                tv_info.text =
                    if (item.registeredCapital == null) "0" else (item.registeredCapital).toString() + "万 | " + (if (item.foundYears != null) item.foundYears.toString() + "年" else "0")
            } else {
                tv_info.text =
                    item.provinceAndCityName + " | " + item.registeredCapital + "万 | " + item.foundYears + "年"
            }
            tv_bize.text = "优势领域：" + item.buildName
            stv_design.text = item.companyTypeName
            item.attachLinkUrl.loadImage(riv_logo)
            // The details screen always gets type 1, whichever list this activity is showing.
            holder.itemView.setOnClickListener {
                context.startActivity<BusinessDetailsActivity>(
                    "companyId" to item.companyId,
                    "type" to 1,
                )
            }
        }

    }
}
