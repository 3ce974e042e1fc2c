/*
 * Shows two paged project lists, recommended projects and collected projects, and switches between
 * them with the type field. Both lists are shown only when the enterprise status stored in
 * SharedPreferences is "6". Filter state lives in fragment fields: keyword, region codes, type
 * code, nature, stage and cooperation codes, volume and income ranges, and sort order. Popups
 * write into those fields and then call onRefresh, which resets the page counter for the active
 * tab and calls getData or getCollectData. onResume first stores fresh user info in
 * SharedPreferences, then sets visibility from it and reloads.
 */
package com.ralrenia.zshbapp.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.closeSoftKeyInput
import com.valtabex.android.common.gone
import com.valtabex.android.common.hideSoft
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.PsnAuth
import com.ralrenia.zshbapp.api.PsnAuthConfig
import com.ralrenia.zshbapp.api.RedirectConfig
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.fragment.pop.CitySelectPopup
import com.ralrenia.zshbapp.fragment.pop.ProMangerPopup
import com.ralrenia.zshbapp.fragment.pop.RealNamePopup
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.mine.BusinessManagementActivity
import com.ralrenia.zshbapp.mine.TransPortBussinessActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lljjcoder.style.citypickerview.CityPickerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.util.XPopupUtils
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.banner.recycler.BannerLayout
import com.xuexiang.xui.widget.imageview.RadiusImageView

import kotlinx.android.synthetic.main.fragment_project_manager.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

/**
 * Handles pull-to-refresh for both SwipeRefreshLayouts through a single onRefresh, which picks the
 * list to reload from type.
 */
class ProjectManagerFragment : BaseFragment(), BannerLayout.OnBannerItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private var mAdapterHorizontal: RecyclerViewBannerAdapter? = null
    /**
     * Page counter for the recommended list. Zero means nothing is loaded yet; getData increments
     * it before the request, so the first request asks for page 1.
     */
    var pageNo = 0
    /**
     * Page counter for the collected list, used by getCollectData the same way pageNo is used by
     * getData.
     */
    var pageNos = 0
    /**
     * Last flag returned by the filter popup. While it is true, showBottom builds a new popup on
     * every call instead of reusing popupView.
     */
    var boolean = false
    private val viewModels by lazy { BussinessViewModel() }

    /**
     * Supplies recommendationList and collectedList, the two paged sources behind adapter and
     * collectAdapter.
     */
    private val viewModel by lazy { ProjectViewModel() }
    /**
     * Supplies getUserInfo, called in onResume, and getPsnAuthUrl, called in auth.
     */
    private val viewModelLogin by lazy { LoginViewModel() }

    private val adapter by lazy { Adapter() }
    private val collectAdapter by lazy { CollectAdapter() }
    private var salaryList = mutableListOf("张三", "李四", "周五", "吴六", "郑七")
    var mPicker = CityPickerView()
    var provinceCode = ""//省市区选择
    var provinceName = ""
    var cityCode = ""
    var cityName = ""
    var districtCode = ""
    var districtName = ""
    var popupView: BasePopupView? = null
    var popupArea: BasePopupView? = null
    /**
     * onRefresh, stopRefresh and onResume branch on this field; any value other than 1 or 2 makes
     * onRefresh load nothing.
     */
    var type = 1//1 推荐项目 2 推荐商家

    var isArea = false

    /**
     * Set from the type dictionary popup or from activity result 1000. It is passed unchanged to
     * recommendationList.
     */
    var projectTypeCode = ""
    /**
     * This and the following range fields are filled only by the ProMangerPopup callback in
     * showBottom and are all empty until then.
     */
    var projectNatureCode = ""
    var projectStageCode = ""
    var cooperateWayCode = ""
    var minExpectVolume = ""
    var maxExpectVolume = ""
    var minExpectIncome = ""
    var maxExpectIncome = ""
    /**
     * Dictionary type requested by dic; tv_type sets it before each call.
     */
    var dicType = ""//字典

    /**
     * Index-aligned with arrayListAll: dic puts a leading label in this list and a blank
     * TypeEntity in that one, so popup index i maps to arrayListAll[i].
     */
    var arrayList = mutableListOf<String>()//字典 数组
    var arrayListAll = mutableListOf<TypeEntity>()//字典 数组
    /**
     * Passed with sortList and arrayList to every CitySelectPopup; the integer mode argument (1, 2
     * or 3) sets which list the popup works with.
     */
    var cityList = mutableListOf<String>("全国", "济南", "邯郸")
    var title = ""
    var title2 = ""
    var title3 = ""
    var sortList = mutableListOf<String>("默认排序方式", "发布日期升序", "发布日期降序", "预期收益升序", "预期收益降序")
    /**
     * Holds the integer reported by the sort popup as a string; it is empty until a sort is
     * chosen.
     */
    var orderBy = ""
    /**
     * Filled with the sbtId of each TypeEntity returned for request 1000, and cleared before each
     * such result.
     */
    var buildId = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_project_manager, container, false)
    }

    /**
     * initRecycle runs before the click listeners are wired, because the tab handlers and refresh
     * calls use the adapters and layout managers it sets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPicker.init(activity)
        initRecycle()
        stv_create2.setOnClickListener {
            // Identity status "0" opens the real-name prompt. Any other stored value, including
            // the empty default, goes straight to BusinessManagementActivity.
            if (SPUtils.get(activity, "user_identity", "").toString() == "0")
                realNameTips()
            else
                activity?.startActivity<BusinessManagementActivity>()
        }
        stv_create.setOnClickListener {
            // Same identity check as the other create button, so both entry points act the same
            // way.
            if (SPUtils.get(activity, "user_identity", "").toString() == "0")
                realNameTips()
            else
                activity?.startActivity<BusinessManagementActivity>()
        }
        // Project tab: restores the tab styles, shows the banner and filter bar, resets both page
        // counters, reloads through onRefresh, then clears the keyword and hides the keyboard.
        ll_recommend_project.setOnClickListener {
            ll_bussinewss_no_renzheng_collect.gone()
            tv_recommend_project.textColor = resources.getColor(R.color.color333)
            tv_recommend_bussiness.textColor = resources.getColor(R.color.color_666)
            tv_recommend_project.typeface = Typeface.DEFAULT_BOLD
            tv_recommend_bussiness.typeface = Typeface.MONOSPACE
            view_bussiness.gone()
            view_project.visible()
            refreshLayout.visible()
            refreshLayout2.gone()
            bl_horizontal.visible()
            tv1.visible()
            ll_select.visible()
            type = 1
            pageNo = 0
            pageNos = 0
            onRefresh()
            et_keyword.setText("")
            hideSoft(et_keyword)
            // Only companyStatus "6" shows the list. Every other value shows the not-certified
            // placeholder inside the still-visible refresh layout.
            if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {
                ll_bussinewss_no_renzheng.gone()
                recyclerView.visible()
            } else {
                ll_bussinewss_no_renzheng.visible()
                refreshLayout.visible()
                recyclerView.gone()
            }
        }
        // Business tab: the load-more listener for collectAdapter is set here, not in initRecycle,
        // so it is set again on every tap of this tab.
        ll_recommend_bussiness.setOnClickListener {
            ll_bussinewss_no_renzheng.gone()
            refreshLayout.gone()
            refreshLayout2.visible()
            collectAdapter.setEmptyView(View.inflate(activity, R.layout.empty_data_layout, null))
            collectAdapter.loadMoreModule?.setOnLoadMoreListener {//上拉加载
                getCollectData()
            }
            // Lets the adapter turn load-more off when the first page does not fill the screen.
            collectAdapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()

            tv_recommend_bussiness.textColor = resources.getColor(R.color.color333)
            tv_recommend_project.textColor = resources.getColor(R.color.color_666)

            tv_recommend_project.typeface = Typeface.MONOSPACE
            tv_recommend_bussiness.typeface = Typeface.DEFAULT_BOLD

            view_bussiness.visible()
            view_project.gone()
            bl_horizontal.gone()
            tv1.gone()
            ll_select.gone()
            // type must be 2 before onRefresh runs, or the project list would be reloaded instead
            // of the collected one.
            type = 2
            pageNo = 0
            pageNos = 0
            onRefresh()
            et_keyword.setText("")
            hideSoft(et_keyword)
            // Same "6" gate as the project tab, applied to rv_collect and its own placeholder.
            if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {
                ll_bussinewss_no_renzheng_collect.gone()
                rv_collect.visible()
            } else {
                ll_bussinewss_no_renzheng_collect.visible()
                refreshLayout2.visible()
                rv_collect.gone()
            }
        }

        val bannerList = mutableListOf<String>(
            "示例单位一",
            "示例单位二",
            "示例单位三",
            "示例单位四",
            "示例单位五"
        )
        // The banner shows a fixed list of labels; item clicks are routed to onItemClick on this
        // fragment.
        mAdapterHorizontal = RecyclerViewBannerAdapter(bannerList)
        bl_horizontal.setAdapter(mAdapterHorizontal)
        mAdapterHorizontal?.setOnBannerItemClickListener(this)
        bl_horizontal.setOnIndicatorIndexChangedListener { position -> }

        et_keyword.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
            }
        }

        // Only the IME search action reloads the current tab and consumes the event. Returning
        // false for other actions leaves them to the default handling.
        et_keyword.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onRefresh()
                return@OnEditorActionListener true
            }
            false
        })
        tv_area.setOnClickListener {
            // Popup mode 1, anchored under ll_select and capped at 65% of the app height; for
            // example, 2000 px gives a 1300 px maximum.
            popupArea = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(false)
                .atView(ll_select)
                .borderRadius(6f)
                .maxHeight((XPopupUtils.getAppHeight(context) * .65f).toInt())
                .asCustom(CitySelectPopup(requireContext(),1, title, cityList, sortList,arrayList,object : CitySelectPopup.onClick { override fun click(name3: Int, name1: String, name2: String, province_name: String, city_name: String) {
                    // Only the label is updated here; the region code fields are left as they are.
                    tv_area.text=name1
                } }))
            popupArea?.show()
        }
        tv_type.setOnClickListener {
            // The dictionary type is stored in the field before dic is called; dic then shows the
            // type popup once the entries arrive.
            dicType = "zshb_project_type"
            dic(dicType,1)
        }
        tv_sort.setOnClickListener {
            // Popup mode 3 with the same anchor and height cap as the area popup; a choice sets
            // orderBy and reloads the current tab.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(false)
                .atView(ll_select)
                .borderRadius(6f)
                .maxHeight((XPopupUtils.getAppHeight(context) * .65f).toInt())
                .asCustom(CitySelectPopup(requireContext(),3, title3, cityList, sortList,arrayList,object : CitySelectPopup.onClick { override fun click(name3: Int, name1: String, name2: String, province_name: String, city_name: String) {
                    orderBy=name3.toString()
                    tv_sort.text=name1
                    onRefresh()
                } }))
                .show()
        }
        stv_select.setOnClickListener {
            hideSoft(stv_select)
            // Waits 300 ms after hiding the soft keyboard before showing the filter popup.
            Handler().postDelayed({
                showBottom()
            }, 300)
        }
        iv_transport.setOnClickListener {
            // Status values 1 to 5 each show their own message and stop. Any other value,
            // including "6" or an empty one, goes on to the fast-click check.
            if (SPUtils.get(activity, "companyStatus", "").toString() == "1") {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
                return@setOnClickListener
            } else if (SPUtils.get(activity, "companyStatus", "").toString() == "2") {
                activity?.toast("企业未认证成功，请重新认证")
                return@setOnClickListener
            } else if (SPUtils.get(activity, "companyStatus", "").toString() == "3") {
                activity?.toast("认证资料审核失败，请重新提交")
                return@setOnClickListener
            } else if (SPUtils.get(activity, "companyStatus", "").toString() == "4") {
                activity?.toast("加入企业审核中，通过后操作查看")
                return@setOnClickListener
            } else if (SPUtils.get(activity, "companyStatus", "").toString() == "5") {
                activity?.toast("加入企业审核失败，请重新提交")
                return@setOnClickListener
            }


            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            // Request code 99; onActivityResult only acts on 1000, so results for this request are
            // not handled.
            startActivityForResult(
                Intent(
                    activity,
                    TransPortBussinessActivity::class.java
                ), 99
            )

        }

    }


    /**
     * Both refresh layouts share this fragment as their listener. Load-more for adapter is wired
     * here, while collectAdapter gets its listener when the business tab is chosen.
     */
    private fun initRecycle() {

        recyclerView.visible()
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setEmptyView(View.inflate(activity, R.layout.empty_data_layout, null))
        adapter.loadMoreModule?.setOnLoadMoreListener {//上拉加载
            getData()
        }
        // Lets the adapter turn load-more off when the first page does not fill the screen.
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()

        refreshLayout2.setOnRefreshListener(this)
        rv_collect.layoutManager = LinearLayoutManager(activity)
        rv_collect.adapter = collectAdapter

        // Sets the initial visibility from the stored companyStatus; onResume sets it again after
        // fresh user info arrives.
        if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {
            recyclerView.visible()
            ll_bussinewss_no_renzheng.gone()
        } else {
            ll_bussinewss_no_renzheng.visible()
            recyclerView.gone()
        }
    }

    /**
     * Visibility and reloading depend on SharedPreferences, so the stored values are written
     * before they are read back below. A non-200 result changes nothing and keeps the previous
     * values.
     */
    override fun onResume() {
        super.onResume()
        viewModelLogin.getUserInfo { result ->
            if (result.code == 200) {
                SPUtils.put(
                    activity,
                    "user_identity",
                    result.data.user.identityVerificationStatus
                )
                SPUtils.put(activity, "nick_name", result.data.user.nickName ?: "")
                SPUtils.put(activity, "companyStatus", result.data.user.companyStatus)
                // A null currentCompany is stored as an empty string, which also stops the reload
                // below.
                if (result.data.user.currentCompany == null)
                    SPUtils.put(activity, "currentCompany", "")
                else
                    SPUtils.put(activity, "currentCompany", result.data.user.currentCompany)
                if (type == 1) {
                    ll_bussinewss_no_renzheng_collect.gone()
                    if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {
                        ll_bussinewss_no_renzheng.gone()
                        recyclerView.visible()
                    } else {
                        ll_bussinewss_no_renzheng.visible()
                        refreshLayout.visible()
                        recyclerView.gone()
                    }
                } else {
                    ll_bussinewss_no_renzheng.gone()

                    if (SPUtils.get(activity, "companyStatus", "").toString() == "6") {
                        ll_bussinewss_no_renzheng.gone()
                        rv_collect.visible()
                    } else {
                        ll_bussinewss_no_renzheng.visible()
                        refreshLayout2.visible()
                        rv_collect.gone()
                    }
                }
                // Reloads only when a current company is stored. For example, after leaving the
                // company the list keeps its old contents until the next refresh.
                if (!TextUtils.isEmpty(SPUtils.get(activity, "currentCompany", "")
                        .toString()
                    )
                )
                    onRefresh()
            }

        }
    }

    /**
     * Resets the counter of the active tab, stops the spinner at once and empties the adapter.
     * Load-more is turned off while page 1 loads, and stopRefresh turns it back on in the response
     * callback.
     */
    override fun onRefresh() {
        if (type == 1) {
            pageNo = 0
            refreshLayout?.isRefreshing = false
            adapter.setNewInstance(null)
            adapter.loadMoreModule?.isEnableLoadMore = false
            getData()
        } else if (type == 2) {
            pageNos = 0
            refreshLayout2?.isRefreshing = false
            collectAdapter.setNewInstance(null)
            collectAdapter.loadMoreModule?.isEnableLoadMore = false
            getCollectData()
        }
    }

    /**
     * Each call requests the next page of 10, built from the trimmed keyword and every filter
     * field. pageNo is raised before the request, so the callback compares against the page just
     * asked for.
     */
    fun getData() {
        pageNo++
        val keyword = et_keyword.text.toString()
        viewModel.recommendationList(
            keyword.trim(), provinceCode, cityCode, districtCode, projectTypeCode,
            projectNatureCode, projectStageCode, cooperateWayCode,
            minExpectVolume, maxExpectVolume, minExpectIncome, maxExpectIncome,orderBy, 10,
            pageNo
        ) { result ->
            stopRefresh()

            if (result.code == 200) {
                // Page 1 replaces the adapter contents; later pages are appended.
                if (pageNo == 1) {
                    adapter.setNewInstance(result.data.records)
                } else {
                    adapter.addData(result.data.records)
                }
                // Ends load-more once the counter reaches the reported page count. For example,
                // with pages = 3 the third successful load ends it; with pages = 0 the check never
                // matches.
                if (result.data.pages == pageNo)
                    adapter.loadMoreModule?.loadMoreEnd(false)
            }

        }
    }

    /**
     * Same paging scheme as getData, driven by pageNos, with a loading overlay shown until the
     * response arrives. Only the trimmed keyword is sent as a filter, and the other two text
     * arguments are empty.
     */
    fun getCollectData() {
        loading(true)
        pageNos++
        val keyword = et_keyword.text.toString()
        viewModel.collectedList(
            keyword.trim(), "", "",
            10, pageNos
        ) { result ->
            stopRefresh2()
            loading(false)
            if (result.code == 200) {
                if (pageNos == 1) {
                    collectAdapter.setNewInstance(result.data.records)
                } else {
                    collectAdapter.addData(result.data.records)
                }
                // Ends load-more when pageNos reaches the reported page count, just as getData
                // does with pageNo.
                if (result.data.pages == pageNos)
                    collectAdapter.loadMoreModule?.loadMoreEnd(false)
            }

        }
    }

    /**
     * Acts only on request 1000 with result 101 and non-null data; every other result is passed to
     * the superclass only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == 1000 && resultCode == 101) {

                buildId.clear()
                var id = ""

                var name = ""
                val list = data.getSerializableExtra("data") as MutableList<TypeEntity>
                // The trailing separator is cut with substring, so this size check is what keeps
                // an empty list from reaching substring with a negative end index.
                if (list.size > 0) {
                    list.forEach {
                        buildId.add(it.sbtId)
                        // Names are joined with "、" and the last separator is cut off; for
                        // example, A and B give "A、B、" and then "A、B".
                        name += it.name + "、"
                        id+=it.sbtId+","
                    }
                    projectTypeCode+=id.substring(0,id.length-1)
                    tv_type.text = name.substring(0, name.length - 1)
                } else {
                    // An empty selection clears the type filter and shows the hint again.
                    projectTypeCode=""
                    tv_type.text = ""
                    tv_type.hint = "选择类型"
                }
                onRefresh()
            }
        }

    }

    /**
     * Binds the recommended-project rows. Status, collect and history views are always hidden, and
     * tapping a row opens the project detail with fromWhere 1, the company ID and the project ID.
     */
    inner class Adapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_home_recommend_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val ivImage = holder.getView<RadiusImageView>(R.id.iv_image)
            val name = holder.getView<TextView>(R.id.name)
            val rlCollect = holder.getView<RelativeLayout>(R.id.rl_collect)
            val llHistory = holder.getView<LinearLayout>(R.id.ll_history)
            val status = holder.getView<TextView>(R.id.status_tv)
            val tvMoney = holder.getView<TextView>(R.id.money_tv)
            val tvArea = holder.getView<TextView>(R.id.area_tv)
            val tvCompany = holder.getView<TextView>(R.id.company_tv)
            val stvType = holder.getView<ShapeTextView>(R.id.stv_type)
            val stvNature = holder.getView<ShapeTextView>(R.id.stv_nature)
            val stvStage = holder.getView<ShapeTextView>(R.id.stv_stage)
            val stvWay = holder.getView<ShapeTextView>(R.id.stv_way)
            val tagList = holder.getView<RecyclerView>(R.id.tag_list)
            status.visibility = View.INVISIBLE
            rlCollect.visibility = View.GONE
            llHistory.visibility = View.GONE
            name.text = item.projectName
            tvMoney.text =
                if (item.expectIncome == null) "0万" else item.expectIncome + "万"
            // Area text has four cases. No volume gives the region name or an empty string. With a
            // volume of 50, an empty region gives "50万规模", and region X gives "X|50万规模".
            if (item.expectVolume == null)
                tvArea.text =
                    if (TextUtils.isEmpty(item.provinceAndCityName)) "" else item.provinceAndCityName
            else
                if (TextUtils.isEmpty(item.provinceAndCityName))
                    tvArea.text = "${item.expectVolume}万规模"
                else
                    tvArea.text =
                        "${item.provinceAndCityName}|${item.expectVolume}万规模"

            tvCompany.text = item.companyName + " " + item.releaseTime
            stvType.text = item.projectTypeName
            stvNature.text = item.projectNatureName
            stvStage.text = item.projectStageName
            if (!item.cooperateWayName.isNullOrBlank()) {
                stvWay.text = item.cooperateWayName
                stvWay.visible()
            } else {
                stvWay.gone()
            }
            item.projectLogo.loadImage(ivImage)
            holder.itemView.setOnClickListener {
                activity?.startActivity<ProjectDetailInfoActivity>(
                    "fromWhere" to 1,
                    "companyId" to item.companyId.toString(),
                    "projectBaseInfoId" to item.projectBaseInfoId.toString()
                )
            }

            // Tags always start with type, nature and stage, and the cooperation name is added
            // only when it is not blank. So the list has 3 or 4 entries, and boo is true exactly
            // when the fourth is present.
            val list = mutableListOf<String>()
            list.add(item.projectTypeName)
            list.add(item.projectNatureName)
            list.add(item.projectStageName)
            if (!item.cooperateWayName.isNullOrBlank())
                list.add(item.cooperateWayName)
            // Each bind creates a new Flexbox layout manager and TagAdapter for the row's tag
            // list.
            tagList.layoutManager = FlexboxLayoutManager(context)
            var boo = false
            if (list.size > 3)
                boo = true
            val tagAdapter = TagAdapter(list, boo)
            tagList.adapter = tagAdapter
        }

    }

    /**
     * Binds the collected-project rows with the same layout and fields as Adapter. The difference
     * is the area text, which does not check the region name for emptiness.
     */
    inner class CollectAdapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_home_recommend_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val ivImage = holder.getView<RadiusImageView>(R.id.iv_image)
            val name = holder.getView<TextView>(R.id.name)
            val rlCollect = holder.getView<RelativeLayout>(R.id.rl_collect)
            val llHistory = holder.getView<LinearLayout>(R.id.ll_history)
            val status = holder.getView<TextView>(R.id.status_tv)
            val tvMoney = holder.getView<TextView>(R.id.money_tv)
            val tvArea = holder.getView<TextView>(R.id.area_tv)
            val tvCompany = holder.getView<TextView>(R.id.company_tv)
            val stvType = holder.getView<ShapeTextView>(R.id.stv_type)
            val stvNature = holder.getView<ShapeTextView>(R.id.stv_nature)
            val stvStage = holder.getView<ShapeTextView>(R.id.stv_stage)
            val stvWay = holder.getView<ShapeTextView>(R.id.stv_way)
            val tagList = holder.getView<RecyclerView>(R.id.tag_list)
            status.visibility = View.INVISIBLE
            rlCollect.visibility = View.GONE
            llHistory.visibility = View.GONE
            name.text = item.projectName
            tvMoney.text = if (item.expectIncome == null) "0万" else item.expectIncome + "万"
            if (item.expectVolume == null)
                // With no volume, the region name is shown as it is; otherwise it is joined to the
                // volume, as in "X|50万规模".
                tvArea.text = item.provinceAndCityName
            else
                tvArea.text = "${item.provinceAndCityName}|${item.expectVolume}万规模"
            tvCompany.text = item.companyName + " " + item.releaseTime
            stvType.text = item.projectTypeName
            stvNature.text = item.projectNatureName
            stvStage.text = item.projectStageName
            if (!item.cooperateWayName.isNullOrBlank()) {
                stvWay.text = item.cooperateWayName
                stvWay.visible()
            } else {
                stvWay.gone()
            }
            item.projectLogo.loadImage(ivImage)
            holder.itemView.setOnClickListener {
                activity?.startActivity<ProjectDetailInfoActivity>(
                    "fromWhere" to 1,
                    "companyId" to item.companyId.toString(),
                    "projectBaseInfoId" to item.projectBaseInfoId.toString()
                )
            }

            // Same tag rule as Adapter: 3 or 4 tags, with boo marking the fourth.
            val list = mutableListOf<String>()
            list.add(item.projectTypeName)
            list.add(item.projectNatureName)
            list.add(item.projectStageName)
            if (!item.cooperateWayName.isNullOrBlank())
                list.add(item.cooperateWayName)
            tagList.layoutManager = FlexboxLayoutManager(context)
            var boo = false
            if (list.size > 3)
                boo = true
            val tagAdapter = TagAdapter(list, boo)
            tagList.adapter = tagAdapter
        }
    }

    //type标签适配器
    inner class TagAdapter(var list: MutableList<String>, var boo: Boolean) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_dict, list) {

        /**
         * Colors each tag by its position. Positions 0 to 2 always get their own style; position 3
         * gets one only when boo is true.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            when (holder.layoutPosition) {
                0 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_3772FE))
                    holder.getView<TextView>(R.id.stv_type)
                        .setBackground(resources.getDrawable(R.drawable.shape_tab1_6))
                }
                1 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_20B95D))
                    holder.getView<TextView>(R.id.stv_type)
                        .setBackground(resources.getDrawable(R.drawable.shape_tab2_6))
                }
                2 -> {
                    holder.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_FF865B))
                    holder.getView<TextView>(R.id.stv_type)
                        .setBackground(resources.getDrawable(R.drawable.shape_tab3_6))
                }
            }
            if (boo && holder.layoutPosition == 3) {
                holder.getView<TextView>(R.id.stv_type)
                    .setTextColor(resources.getColor(R.color.color_AF74DE))
                holder.getView<TextView>(R.id.stv_type)
                    .setBackground(resources.getDrawable(R.drawable.shape_tab4_6))
            }

            // The text is set after the styling, so every tag shows its label whatever position it
            // is in.
            holder.setText(R.id.stv_type, item)

        }

    }

    override fun onItemClick(position: Int) {
    }

    /**
     * Fetches the dictionary entries, rebuilds both lists with a leading "all" entry at index 0,
     * and shows popup mode 2. The types argument is not read.
     */
    fun dic(dicType: String,types : Int) {
        viewModels.dictType(dicType){ result ->
            arrayList.clear()
            arrayListAll.clear()
            result.data.forEach {
                arrayList.add(it.dictLabel)
            }
            arrayList.add(0,"全部类型")
            arrayListAll.addAll(result.data)
            arrayListAll.add(0, TypeEntity())
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(false)
                .atView(ll_select)
                .borderRadius(6f)
                .asCustom(CitySelectPopup(requireContext(),2, title2, cityList, sortList,arrayList,object : CitySelectPopup.onClick { override fun click(name3: Int, name1: String, name2: String, province_name: String, city_name: String) {
                    tv_type.text=name1
                    // Works because both lists have the same leading entry. Choosing index 2 reads
                    // the second dictionary entry, and index 0 reads the blank TypeEntity.
                    projectTypeCode=arrayListAll[name3].dictValue
                    // Forces the recommended tab before the reload, since only getData sends
                    // projectTypeCode.
                    type=1
                    onRefresh()
                } }))
                .show()
        }
    }

    private fun popBottom(
        arrayList: MutableList<String>,
        types: Int
    ) {
        XPopup.Builder(activity)
            .isDarkTheme(false)
            .hasShadowBg(true)
            .customHostLifecycle(lifecycle)
            .moveUpToKeyboard(false)
            .autoOpenSoftInput(false)
            .borderRadius(XPopupUtils.dp2px(activity, 15f).toFloat())
            .maxHeight((XPopupUtils.getAppHeight(activity) * .65f).toInt())
            .isDestroyOnDismiss(true)
            .asBottomList("项目类型", arrayList.toTypedArray()) { i, text ->
                if (types == 1) {
                    tv_type.text = text
                    projectTypeCode = arrayListAll[i].dictValue
                  type=1
                    onRefresh()
                }
            }
            .show()
    }


    /**
     * Stops the spinner 800 ms after the response instead of at once. Load-more is turned back on
     * for the adapter of the current tab, and loadMoreComplete lets the next page be requested.
     */
    private fun stopRefresh() {
        refreshLayout?.let {
            it.postDelayed({
                it.isRefreshing = false
            }, 800)
        }
        if (type == 1) {
            adapter.loadMoreModule?.isEnableLoadMore = true
            adapter.loadMoreModule?.loadMoreComplete()
        }else{
            collectAdapter.loadMoreModule?.isEnableLoadMore = true
            collectAdapter.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * Same as stopRefresh, but always for refreshLayout2 and collectAdapter; getCollectData calls
     * it.
     */
    private fun stopRefresh2() {
        refreshLayout2?.let {
            it.postDelayed({
                it.isRefreshing = false
            }, 800)
        }
        collectAdapter.loadMoreModule?.isEnableLoadMore = true
        collectAdapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Three cases. If boolean is true, a new popup is built each time and its choices are applied
     * 400 ms after the keyboard closes. If no popup exists yet, one is built and kept, and its
     * choices are applied at once. Otherwise the kept popup is shown again.
     */
    fun showBottom() {
        if (boolean) {
            popupView = XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoOpenSoftInput(false)
                .hasStatusBarShadow(false)
                .asCustom(activity?.let {
                    ProMangerPopup(it, object : ProMangerPopup.onClick {
                        override fun click(
                            projectNature: String,
                            projectStage: String,
                            cooperateWay: String,
                            minExpectVolume: String,
                            maxExpectVolume: String,
                            minExpectIncome: String,
                            maxExpectIncome: String,
                            boo: Boolean
                        ) {
                            closeSoftKeyInput()
                            Handler().postDelayed({
                                // Stores the popup's flag, which decides on the next call whether
                                // a new popup is built.
                                boolean = boo
                                projectNatureCode = projectNature
                                projectStageCode = projectStage
                                cooperateWayCode = cooperateWay
                                this@ProjectManagerFragment.minExpectVolume = minExpectVolume
                                this@ProjectManagerFragment.maxExpectVolume = maxExpectVolume
                                this@ProjectManagerFragment.minExpectIncome = minExpectIncome
                                this@ProjectManagerFragment.maxExpectIncome = maxExpectIncome
                                // Reloads the current tab; only the recommended request sends
                                // these filter fields.
                                onRefresh()
                            }, 400)

                        }
                    })
                })
                .show()
        } else if (popupView == null) {
            // The popup built here is kept in popupView and reused by the last branch, as long as
            // boolean stays false.
            popupView = XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .autoOpenSoftInput(false)
                .autoFocusEditText(false)
                .hasStatusBarShadow(false)
                .asCustom(activity?.let {
                    ProMangerPopup(it, object : ProMangerPopup.onClick {
                        override fun click(
                            projectNature: String,
                            projectStage: String,
                            cooperateWay: String,
                            minExpectVolume: String,
                            maxExpectVolume: String,
                            minExpectIncome: String,
                            maxExpectIncome: String,
                            boo: Boolean
                        ) {
                            closeSoftKeyInput()
                            // If boo comes back true, the next showBottom call takes the first
                            // branch and builds a new popup.
                            boolean = boo
                            projectNatureCode = projectNature
                            projectStageCode = projectStage
                            cooperateWayCode = cooperateWay
                            this@ProjectManagerFragment.minExpectVolume = minExpectVolume
                            this@ProjectManagerFragment.maxExpectVolume = maxExpectVolume
                            this@ProjectManagerFragment.minExpectIncome = minExpectIncome
                            this@ProjectManagerFragment.maxExpectIncome = maxExpectIncome
                            onRefresh()
                        }
                    })
                })
                .show()
        } else {
            closeSoftKeyInput()
            // Shows the kept popup again without rebuilding it.
            popupView!!.show()
        }

    }

    /**
     * Prompts for personal real-name verification; confirming calls auth and ignores the two
     * values the popup passes back.
     */
    fun realNameTips() {
        XPopup.Builder(activity)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                RealNamePopup(
                    requireContext(),
                    "个人实名认证",
                    "创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作",
                    "",
                    "前往认证",
                    object : RealNamePopup.onClick {
                        override fun click(phone: String, code: String) {
                            auth()
                        }
                    })
            )
            .show()
    }

    /**
     * Builds the verification request from the stored phone number, a redirect config and an app
     * scheme, then asks for a verification URL.
     */
    private fun auth() {
        val psnAuth = PsnAuth()
        val account = PsnAuthConfig()
        account.psnAccount = SPUtils.get(activity, "phone", "").toString()
        val redirectConfig = RedirectConfig()
        redirectConfig.redirectUrl = "https://redirect.example/"
        psnAuth.psnAuthConfig = account
        psnAuth.redirectConfig = redirectConfig
        psnAuth.appScheme = "esign://demo/realBack"
        loading(true)
        viewModelLogin.getPsnAuthUrl(psnAuth) { result ->
            loading(false)
            // A 200 response opens H5Activity with the returned URL. A 401 does nothing here, and
            // any other code shows the server message.
            if (result.code == 200) {
                activity?.startActivity<H5Activity>("url" to result.data)
            } else if (result.code == 401) {

            } else {
                XToastUtils.toast(result.msg)
            }
        }
    }

}
