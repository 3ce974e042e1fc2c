/*
 * Shows a read-only preview of a project draft built from five serialized beans passed in the
 * launching intent: base info, land parcel, expectation, investor and a partner list. Each section
 * has an edit icon that opens its editor through startActivityForResult with request codes 100 to
 * 104. onActivityResult swaps in the returned bean and re-renders only that section. A scroll
 * listener and a TabLayout keep each other in step through section offsets measured after layout.
 * Submitting validates the beans, asks for confirmation, and then calls viewModel.projectSubmit.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.ExpandTextView
import com.ralrenia.zshbapp.utils.ImageViewInfo
import com.ralrenia.zshbapp.utils.MyGridView
import com.ralrenia.zshbapp.utils.StickyScrollView
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.xuexiang.xui.widget.imageview.RadiusImageView
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

/**
 * The render methods (initBaseInfoDate, initLandInfoDate, initPreviewInfoDate, touziInfoDate) can
 * be called more than once. Each one first clears or replaces what it shows, so a re-render after
 * an edit does not mix old and new values.
 */
class PreviewPublishActivity : BaseActivity() {
    //地图相关
    private var mMap: AMap? = null
    private var myLocationStyle: MyLocationStyle? = null

    /**
     * True only while the scroll listener body runs; onTabSelected returns early when it is set,
     * so tab selections made to follow scrolling do not start another smoothScrollTo.
     */
    private var IsSlide = false
    /**
     * These offsets are pixel scroll positions, all 0 until the delayed measurement in
     * onWindowFocusChanged; while they are 0, any scrollY satisfies scrollY >= cooperateTop, so an
     * early scroll selects the last tab.
     */
    var topHeight = 0
    var baseInfoTop = 0
    var topInfo = 0
    var landTop = 0
    var expectTop = 0
    var touziTop = 0
    var cooperateTop = 0
    var tabsTop = 0

    /**
     * Used only by the submit call inside backTips.
     */
    private val viewModel: ProjectViewModel by lazy(PreviewPublishActivityViewModelClosure2)

    //项目基础信息id
    var projectBaseInfoId = ""
    /**
     * Forwarded unchanged to the business details screen and to every editor.
     */
    private var companyId = ""
    private var logo = ""
    private var companyName = ""
    /**
     * The default instance is replaced in onCreate before any rendering; later replaced by the
     * editor result for code 100.
     */
    private var baseInfo = BaseInfoActivity.SaveDataBeans()

    /**
     * One ExpandTextView shared by every long text field, including partner list rows; show(view,
     * text) folds text beyond 4 lines. It is created in onCreate before the render calls, which
     * use ex?. and would skip folding if it were still null.
     */
    var ex: ExpandTextView? = null

    //基础信息
    private var mAdapter = PicAdapter()
    private var mData: MutableList<String> = mutableListOf()

    /**
     * Lazy so the adapter is built on first use in onCreate, after salaryList (declared below) has
     * been initialized; setList later swaps in baseInfo.fileList.
     */
    private val adapter by lazy {
        Adapter(salaryList)
    }
    private var salaryList: MutableList<BaseInfoActivity.ImgBean> = mutableListOf()

    //地块信息
    private var landBean = RelateLandActivity.SaveDataBeans()


    /**
     * Lazy for the same reason as adapter; its contents are replaced from landBean.fileList in
     * initLandInfoDate.
     */
    private val landPdfAdpater by lazy {
        LandFileAdapter(fileList)
    }
    private var fileList: MutableList<RelateLandActivity.ImgBean> = mutableListOf()

    //综合预期
    private var expectBean = ExpectActivity.SaveDataBeans()
    /**
     * Sent to ExpectActivity as "exportId"; it is filled from expectBean.projectBaseInfoId, and
     * toString turns a null id into the text "null".
     */
    var projectExpectInfoId = ""

    //合作方
    var projectPartnerId = ""
    private var investBean = FinancingApplicationActivity.SaveDataBeans()
    /**
     * An empty list means no partner has been entered; the submit check treats it that way. The
     * same list instance is handed to cooperateAdapter through setNewInstance.
     */
    private var partBean:MutableList<PartnerFragment.SaveDataBeans> = mutableListOf()

    private val touziAdapter by lazy {
        TouziFileAdapter(touzifileList)
    }
    /**
     * Backs touziAdapter until touziInfoDate replaces its contents with investBean.fileList.
     */
    private var touzifileList: MutableList<FinancingApplicationActivity.ImgBean> = mutableListOf()







    /**
     * Order matters here: the MapView must get onCreate before its map is used, initView builds
     * the tabs, the intent extras must be read before the render calls, and ex must exist before
     * those calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_publish)

        // MapView needs the activity lifecycle forwarded to it; onResume, onPause and onDestroy
        // below do the same.
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)

        findViewById<FrameLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        initView()
        // The string extras use !! and the serializable extras use unchecked casts, so launching
        // without any of these extras throws here.
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")!!
        companyId = intent.getStringExtra("companyId")!!
        companyName = intent.getStringExtra("companyName")!!
        baseInfo  = intent.getSerializableExtra("baseInfo") as BaseInfoActivity.SaveDataBeans
        landBean  = intent.getSerializableExtra("landBean") as RelateLandActivity.SaveDataBeans
        expectBean  = intent.getSerializableExtra("expectBean") as ExpectActivity.SaveDataBeans
        investBean  = intent.getSerializableExtra("investBean") as FinancingApplicationActivity.SaveDataBeans
        partBean  = intent.getSerializableExtra("partBean") as MutableList<PartnerFragment.SaveDataBeans>

        ex = ExpandTextView(applicationContext)
            .setMaxLine(4)
            .setColorStr("#007AFF")
            .setFoldStr("收起")
            .setExpandStr("展开")

        //基础信息
        findViewById<MyGridView>(R.id.mgvJzWorkPic).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rv_pdf).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_pdf).adapter = adapter
        //地块信息
        findViewById<RecyclerView>(R.id.rv_pdf_land).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_pdf_land).adapter = landPdfAdpater
        //投资方
        findViewById<RecyclerView>(R.id.rv_pdf_touzi).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_pdf_touzi).adapter = touziAdapter
        //合作方
        findViewById<RecyclerView>(R.id.rv_cooperate).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_cooperate).adapter = cooperateAdapter


        //查看企业详情
        findViewById<TextView>(R.id.tv_bussineess_detail).setOnClickListener {
            startActivity<BusinessDetailsActivity>(
                "companyId" to companyId,
                "type" to 1
            )
        }

        //基础信息编辑
        findViewById<ImageView>(R.id.iv_baseinfo_edit).setOnClickListener {
            // Each editor gets the current bean as "dataBean" and a request code from 100 to 104;
            // onActivityResult routes its result back by that same code.
            startActivityForResult<BaseInfoActivity>(
                100,
                "projectBaseInfoId" to projectBaseInfoId,
                "companyId" to companyId,
                "dataBean" to baseInfo
            )
        }
        //关联地块编辑
        findViewById<ImageView>(R.id.iv_land_edit).setOnClickListener {
            // A string template renders a null projectFieldId as the text "null", so the editor
            // always receives a non-null string.
            startActivityForResult<RelateLandActivity>(
                101,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "projectFieldId" to "${landBean.projectFieldId}",
                "dataBean" to landBean
            )
        }
        //综合预期编辑
        findViewById<ImageView>(R.id.iv_expect_edit).setOnClickListener {
            startActivityForResult<ExpectActivity>(
                102,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "exportId" to projectExpectInfoId,
                "dataBean" to expectBean
            )
        }
        //投资方
        findViewById<ImageView>(R.id.iv_touzi).setOnClickListener {
            startActivityForResult<FinancingApplicationActivity>(
                104,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "projectInvestId" to "${investBean.projectInvestId}",
                "dataBean" to investBean
            )
        }

        //合作方编辑
        findViewById<ImageView>(R.id.iv_cooperation).setOnClickListener {
            // Shadows the projectPartnerId field; it is the first partner's id, or "" when no
            // partner exists yet.
            val projectPartnerId =  if (partBean.size==0) "" else partBean[0].projectPartnerId.toString()
            startActivityForResult<PartnerActivity>(
                103,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "projectPartnerId" to projectPartnerId,
                "dataBean" to partBean
            )
        }


        // All four sections render from the beans read above; the partner list is bound right
        // after.
        initBaseInfoDate()
        initLandInfoDate()
        initPreviewInfoDate()
        touziInfoDate()
        //合作方
        cooperateAdapter.setNewInstance(partBean)
        //提交
        findViewById<TextView>(R.id.stv_submit).setOnClickListener {
            // The checks run in a fixed order and stop at the first failure. An expectVolume of
            // null or "0.00" counts as unfilled. The third check passes if either a partner or an
            // investor exists; for example, an empty partBean with a null projectInvestId shows
            // the toast and stops. Only when all checks pass does the confirmation dialog open.
            if (landBean.projectFieldId == null) {
                toast("请填写地块信息")
                return@setOnClickListener
            }
            if (expectBean.expectVolume == null || expectBean.expectVolume == "0.00") {
                toast("请填写预期信息")
                return@setOnClickListener
            }
            if (partBean.size==0 && investBean.projectInvestId == null) {
                toast("请填写合作方信息或者投资方信息")
                return@setOnClickListener
            }
            backTips()

        }

    }

    /**
     * Renders the investor section and can be called again after a code 104 result. A null field
     * shows "--"; for example, an investAmount of 50 shows "50万". The stv_rongzi badge is shown
     * only when the amount is non-null.
     */
    private fun touziInfoDate() {
        //投资方
        findViewById<ShapeTextView>(R.id.stv_rongzi).visibility =
            if (investBean.investAmount == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_expect_price).text =
            if (investBean.investAmount == null) "--" else "${investBean.investAmount}万"
        findViewById<TextView>(R.id.tv_expect_type).text =
            if (investBean.investWayName == null) "--" else investBean.investWayName
        findViewById<TextView>(R.id.tv_expect_plan).text =
            if (investBean.fundingPlan == null) "--" else investBean.fundingPlan
        // Re-folds the funding plan using the text just set, so "--" is passed through as well.
        ex?.show(findViewById(R.id.tv_expect_plan), findViewById<TextView>(R.id.tv_expect_plan).text.toString().trim())
        // setList replaces the adapter data with the bean's file list, followed by an explicit
        // full refresh.
        touziAdapter.setList(investBean.fileList)
        touziAdapter.notifyDataSetChanged()

    }


    /**
     * Renders the expectation section the same way: a null value shows "--", and unit suffixes are
     * added only to non-null values (for example, an expectAgeLimit of 5 shows "5年").
     */
    private fun initPreviewInfoDate() {
        //预期信息
        projectExpectInfoId = expectBean.projectBaseInfoId.toString()
        findViewById<TextView>(R.id.tv_expect_cost).text =
            if (expectBean.expectVolume == null) "--" else "${expectBean.expectVolume}万"
        findViewById<TextView>(R.id.tv_expect_income).text =
            if (expectBean.expectIncome == null) "--" else "${expectBean.expectIncome}万"
        findViewById<TextView>(R.id.tv_expect_years).text =
            if (expectBean.expectAgeLimit == null) "--" else "${expectBean.expectAgeLimit}年"
        findViewById<TextView>(R.id.tv_expect_social_results).text =
            if (expectBean.socialResults == null) "--" else expectBean.socialResults
        ex?.show(findViewById(R.id.tv_expect_social_results), findViewById<TextView>(R.id.tv_expect_social_results).text.toString().trim())

    }


    /**
     * Renders the land section and the map. The location line joins province, city and district
     * with spaces and is shown only when provinceName is non-null. The area and price lines fall
     * back to "--" based on doneStatusName, not on their own values.
     */
    private fun initLandInfoDate() {
        findViewById<TextView>(R.id.tv_land_name).text =
            if (landBean.fieldName == null) "--" else landBean.fieldName
        findViewById<TextView>(R.id.tv_land_area).text =
            if (landBean.provinceName == null) "--" else "${landBean.provinceName} ${landBean.cityName} ${landBean.districtName}"
        findViewById<ShapeTextView>(R.id.stv_land_status).text =
            if (landBean.doneStatusName == null) "--" else landBean.doneStatusName
        findViewById<TextView>(R.id.tv_land_mianji).text =
            if (landBean.doneStatusName == null) "--" else landBean.fieldArea+"㎡"
        findViewById<TextView>(R.id.tv_land_price).text =
            if (landBean.doneStatusName == null) "--" else landBean.fieldPrice+"万"
        findViewById<TextView>(R.id.tv_land_way).text =
            if (landBean.transferMethodName == null) "--" else landBean.transferMethodName
        findViewById<TextView>(R.id.tv_land_attribute).text =
            if (landBean.fieldNatureName == null) "--" else landBean.fieldNatureName
        findViewById<TextView>(R.id.tv_land_used).text =
            if (landBean.plannedUseCodeName == null) "--" else landBean.plannedUseCodeName
        findViewById<TextView>(R.id.tv_land_remaining_years).text =
            if (landBean.ageLimit == null) "--" else landBean.ageLimit+"年"
        findViewById<TextView>(R.id.tv_land_other).text =
            if (landBean.otherInfo == null) "--" else landBean.otherInfo
        ex?.show(findViewById(R.id.tv_land_other), findViewById<TextView>(R.id.tv_land_other).text.toString())

        // Replaces the land file rows with the bean's current file list.
        landPdfAdpater.setList(landBean.fileList)
        landPdfAdpater.notifyDataSetChanged()
        //显示经纬度
        if (landBean.lat == null || landBean.lat == "" || landBean.lat== "null") {
            findViewById<MapView>(R.id.map).visibility =View.INVISIBLE
        }else{
            // Copied into the lat and lng fields because drawPoint reads those fields, not the
            // bean.
            lat = landBean.lat.toString()
            lng = landBean.lng.toString()

            findViewById<MapView>(R.id.map).visibility =View.VISIBLE
            // The map is fetched only once and then reused when the section re-renders after a
            // code 101 result.
            if (mMap == null) {
                mMap = findViewById<MapView>(R.id.map).map
            }
            //初始化定位蓝点样式类
            myLocationStyle = MyLocationStyle()
            myLocationStyle!!.myLocationType(1)
            myLocationStyle!!.showMyLocation(false)
            myLocationStyle!!.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_dingwei))

            mMap!!.setMyLocationStyle(myLocationStyle)
            // The AMap location SDK requires these privacy consent calls before location features
            // are enabled on the map.
            AMapLocationClient.updatePrivacyAgree(this, true);
            AMapLocationClient.updatePrivacyShow(this, true, true);
            mMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lat.toDouble(),
                        lng.toDouble()
                    ), 15f
                )
            )
            mMap!!.isMyLocationEnabled = true // 可触发定位并显示当前位置
            // Zoom controls and gestures are turned off so the preview stays at the zoom level set
            // above.
            mMap!!.uiSettings.isZoomControlsEnabled = false
            mMap!!.uiSettings.isZoomGesturesEnabled = false
            drawPoint()

        }
    }
    var lat = ""
    var lng = ""

    /**
     * Adds one fixed, non-draggable marker at lat/lng. The anchor (0.5, 1) puts the bottom-centre
     * of the pin icon on the coordinate.
     */
    fun drawPoint() {
        val latLng = LatLng(lat.toDouble(), lng.toDouble())

        mMap!!.addMarker(
            MarkerOptions().position(latLng).title("")
                .snippet("")
                .icon(
                    BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_dingwei)
                )
                .draggable(false).visible(true).anchor(0.5f, 1f)
        )
    }


    /**
     * Renders the base-info section, including the foldable intro and highlights text, the picture
     * grid and the file list. A null pictureList throws at the loop below.
     */
    private fun initBaseInfoDate() {
        //项目名字
        findViewById<TextView>(R.id.tv_pro_name).text = baseInfo.projectName
        baseInfo.projectLogo.loadImage(findViewById<CircleImageView>(R.id.civ_logo))

        findViewById<ShapeTextView>(R.id.stv_period).text = baseInfo.projectStageName
        findViewById<ShapeTextView>(R.id.stv_xingzhi).text = baseInfo.projectNatureName
        findViewById<TextView>(R.id.tv_pro_properties).text = baseInfo.projectNatureName
        findViewById<TextView>(R.id.tv_org_time).text = baseInfo.createTime
        findViewById<TextView>(R.id.tv_org_name).text = companyName

        findViewById<TextView>(R.id.tv_base_protype).text = baseInfo.projectTypeName
        //项目简介
        findViewById<TextView>(R.id.tv_pro_intro).text = if (baseInfo.projectBlurb==null)"--" else baseInfo.projectBlurb
        // Keeps the trimmed text as displayed, so "--" is stored when there is no blurb.
        textIntro = findViewById<TextView>(R.id.tv_pro_intro).text.toString().trim()
        ex?.show(findViewById(R.id.tv_pro_intro), textIntro)


        //亮点用途
        findViewById<TextView>(R.id.tv_pro_brighteneddot).text = if (baseInfo.projectBrightenedDot==null)"--" else baseInfo.projectBrightenedDot
        textBrightenedDot = findViewById<TextView>(R.id.tv_pro_brighteneddot).text.toString().trim()
        ex?.show(findViewById(R.id.tv_pro_brighteneddot), textBrightenedDot)

        // mData is cleared first so that re-rendering after a code 100 result does not duplicate
        // pictures in the grid.
        mData.clear()
        for (i in 0 until baseInfo.pictureList!!.size) {

            mData.add(baseInfo.pictureList!![i].url.toString())

        }
        // The no-argument setData only notifies the grid, which then reads the refilled mData.
        mAdapter.setData()

        adapter.setList(baseInfo.fileList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Acts only when the result is RESULT_OK and carries data. Each branch reads the edited bean
     * from the "data" extra, updates any ids that later edits or submit depend on, and re-renders
     * only its own section.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //编辑基础信息的返回
                100 -> {
                    baseInfo = data.getSerializableExtra("data") as BaseInfoActivity.SaveDataBeans
                    // This id is then used by later editor launches and by submit, so it follows
                    // the edited record.
                    projectBaseInfoId = baseInfo.projectBaseInfoId!!
                    initBaseInfoDate()
                }

                //编辑关联地块的返回
                101 -> {
                    landBean = data.getSerializableExtra("data") as RelateLandActivity.SaveDataBeans
                    // multiplexFieldId is passed to projectSubmit; a blank value is normalized to
                    // "".
                    multiplexFieldId = landBean.multiplexFieldId!!
                    multiplexFieldId =if (landBean.multiplexFieldId!!.isBlank()) "" else landBean.multiplexFieldId!!
                    initLandInfoDate()
                }

                //编辑综合预期的返回
                102 -> {
                    expectBean = data.getSerializableExtra("data") as ExpectActivity.SaveDataBeans
                    projectExpectInfoId =  expectBean.projectBaseInfoId!!
                    initPreviewInfoDate()
                }

                //编辑合作方的返回
                103 -> {
                    partBean  = data.getSerializableExtra("data") as MutableList<PartnerFragment.SaveDataBeans>
                    // Expects the editor to return at least one partner; indexing [0] on an empty
                    // list throws.
                    projectPartnerId = partBean[0].projectPartnerId!!
                    // Hands the new list instance to the adapter, which replaces its data and
                    // redraws the rows.
                    cooperateAdapter.setNewInstance(partBean)
                }

                //编辑投资方的返回
                104 -> {
                    investBean = data.getSerializableExtra("data") as FinancingApplicationActivity.SaveDataBeans
                    touziInfoDate()
                }
            }
        }
    }

    //合作方的
    inner class CooperateAdapter :
        BaseQuickAdapter<PartnerFragment.SaveDataBeans, BaseViewHolder>(R.layout.item_cooperate_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: PartnerFragment.SaveDataBeans) {
            val expectCooperate = holder.getView<TextView>(R.id.tv_expect_cooperate)
            val tvSatisfiedPrice = holder.getView<TextView>(R.id.tv_satisfied_price)
            val typeCooperate = holder.getView<TextView>(R.id.tv_type_cooperate)
            val tvEstablishedTime = holder.getView<TextView>(R.id.tv_established_time)
            val tvCompanyScales = holder.getView<TextView>(R.id.tv_company_scales)
            val tvPartnerRequire = holder.getView<TextView>(R.id.tv_partner_require)

            expectCooperate.text = item.partnerCodeName
            tvSatisfiedPrice.text = "${item.targetCost}万"
            typeCooperate.text = item.cooperateWayName
            tvEstablishedTime.text = item.foundTimeName
            tvCompanyScales.text = item.registerCapitalName
            tvPartnerRequire.text = item.otherAsk


            //合作方其他要求
            ex?.show(tvPartnerRequire,tvPartnerRequire.text.toString().trim())
            holder.itemView.setOnClickListener {

            }
        }
    }

    /**
     * Lazy, so it is built on first use in onCreate even though it is declared after onCreate.
     */
    private val cooperateAdapter by lazy {
        CooperateAdapter()
    }

    /**
     * Trimmed intro and highlights text saved from the last base-info render.
     */
    var textIntro = ""
    var textBrightenedDot = ""

    /**
     * Adds five tabs in section order. Their indexes 0 to 4 match the scroll ranges and the
     * onTabSelected branches, so the order of the addTab calls must stay aligned with the offsets
     * below.
     */
    private fun initView() {
        findViewById<TabLayout>(R.id.tabs).addTab(
            findViewById<TabLayout>(R.id.tabs).newTab().setText("基础信息")
        )
        findViewById<TabLayout>(R.id.tabs).addTab(
            findViewById<TabLayout>(R.id.tabs).newTab().setText("关联地块")
        )
        findViewById<TabLayout>(R.id.tabs).addTab(
            findViewById<TabLayout>(R.id.tabs).newTab().setText("综合预期")
        )
        findViewById<TabLayout>(R.id.tabs).addTab(
            findViewById<TabLayout>(R.id.tabs).newTab().setText("投资方")
        )
        findViewById<TabLayout>(R.id.tabs).addTab(
            findViewById<TabLayout>(R.id.tabs).newTab().setText("合作方")
        )

        //获得手机状态栏的高度
        var height2 = 0
        // Looks up the system status bar height resource; height2 stays 0 when the lookup finds
        // nothing.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            height2 = resources.getDimensionPixelSize(resourceId)
        }



        var disToAchievement = 300f
        disToAchievement = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            disToAchievement, resources.displayMetrics
        )
        //toolbar的高度
        var ToolbarHeight =  (50-height2).toFloat()
        ToolbarHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            ToolbarHeight, resources.displayMetrics
        )
        // Once scrollY reaches topHeight, the header swaps the title for the company logo and
        // name. The tab is then chosen by range; for example, with landTop 900 and expectTop 1500,
        // a scrollY of 1000 selects tab 1. Between baseInfoTop and landTop no branch matches, so
        // the current tab is kept.
        findViewById<StickyScrollView>(R.id.scrollView).setOnScrollChangeListener{ scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            IsSlide = true
            if (scrollY >= topHeight) {
                findViewById<TextView>(R.id.action_bar_title).visibility = View.GONE
                findViewById<CircleImageView>(R.id.civ_company_logo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_company_name_top).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.action_bar_title).visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.civ_company_logo).visibility = View.GONE
                findViewById<TextView>(R.id.tv_company_name_top).visibility = View.GONE
            }

            if (scrollY < baseInfoTop) {
                findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.select()
            } else if (scrollY >= landTop && scrollY< expectTop) {
                findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.select()
            } else if (scrollY >= expectTop && scrollY < touziTop) {
                findViewById<TabLayout>(R.id.tabs).getTabAt(2)?.select()
            } else if (scrollY >= touziTop && scrollY < cooperateTop) {
                findViewById<TabLayout>(R.id.tabs).getTabAt(3)?.select()
            } else if (scrollY >= cooperateTop) {
                findViewById<TabLayout>(R.id.tabs).getTabAt(4)?.select()
            }

            IsSlide = false
        }

        findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Handles user taps by smooth-scrolling to the section offset, with tab 0 going to
                // the very top. The scroll this starts runs the scroll listener, which selects
                // tabs with IsSlide set, so the tab tracks the scroll without starting another
                // scroll.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (IsSlide) return
                    when (tab.position) {
                        0 -> {
                            findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.select()
                            findViewById<StickyScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                               0
                            )
                        }
                        1 -> {
                            findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.select()
                            findViewById<StickyScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                landTop
                            )
                        }
                        2 -> {
                            findViewById<TabLayout>(R.id.tabs).getTabAt(2)?.select()
                            findViewById<StickyScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                expectTop
                            )
                        }
                        3 -> {
                            findViewById<TabLayout>(R.id.tabs).getTabAt(3)?.select()
                            findViewById<StickyScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                touziTop
                            )
                        }
                        else -> {
                            findViewById<TabLayout>(R.id.tabs).getTabAt(4)?.select()
                            findViewById<StickyScrollView>(R.id.scrollView).smoothScrollTo(
                                0,
                                cooperateTop
                            )
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })

    }

    /**
     * Confirmation dialog before submission. autoDismiss(false) means each button must dismiss it
     * explicitly, and disabling outside touches forces a choice. On confirm it shows the loading
     * indicator and calls projectSubmit with the project id, the ossId and imgPath extras, and
     * multiplexFieldId.
     */
    private fun backTips() {
        // Declared before assignment so the two button lambdas can capture it and dismiss the
        // dialog.
        var popupView: ConfirmPopupView? = null
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasBlurBg(true) // 是否显示模糊背景
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("温馨提示", "您正在提交审核申请，请确认信息无误，审核通过后入再次修改需再次提交审核，审核结束前仍会显示修改前内容。",
                "取消",
                "确定",
                {
                    loading(this@PreviewPublishActivity,true)
                    // The ossId extra goes through toString and then toLong, so a missing extra
                    // becomes "null" and toLong throws; the extra must be present and numeric.
                    viewModel.projectSubmit(
                        projectBaseInfoId.toLong(),
                        intent.getStringExtra("ossId").toString().toLong(),
                        intent.getStringExtra("imgPath").toString(),
                        multiplexFieldId,
                        PreviewPublishActivityBackTipsClosure1x1(this@PreviewPublishActivity)
                    )
                    popupView?.dismiss()
                }, {
                    popupView?.dismiss()
                }, false, R.layout.custom_confirm_pop
            )
        popupView?.show()
    }

    /**
     * Measures the section offsets 1000 ms after each focus change, after layout has settled. This
     * also runs on return from an editor, so the offsets refresh after content changes. The
     * Handler posts to the current (main) thread's looper. Each section offset is baseInfoTop plus
     * that section's own top.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //要延时获取
        Handler().postDelayed({
            topHeight = findViewById<LinearLayout>(R.id.ll_tabs).top
            baseInfoTop = findViewById<LinearLayout>(R.id.ll_baseinfo).top
            landTop = baseInfoTop + findViewById<LinearLayout>(R.id.ll_land).top -148
            expectTop = baseInfoTop + findViewById<LinearLayout>(R.id.ll_expect).top -148
            touziTop = baseInfoTop  + findViewById<LinearLayout>(R.id.ll_touzi).top
            cooperateTop = baseInfoTop  + findViewById<LinearLayout>(R.id.ll_cooperation).top

            }, 1000)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map).onPause()
    }

    override fun onDestroy() {
        // The map is destroyed before the activity's own teardown in super.onDestroy.
        findViewById<MapView>(R.id.map).onDestroy()
        super.onDestroy()
    }


    /**
     * Base-info file rows; tapping a row opens PDFActivity with the file's url as the "URL" extra.
     * LandFileAdapter and TouziFileAdapter below do the same for their own bean types.
     */
    inner class Adapter(list: MutableList<BaseInfoActivity.ImgBean>?) :
        BaseQuickAdapter<BaseInfoActivity.ImgBean, BaseViewHolder>(
            R.layout.item_pdf_list,
            list
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: BaseInfoActivity.ImgBean) {
            holder.getView<TextView>(R.id.tvPlatformCommentary).text = item.name
            holder.getView<ImageView>(R.id.iv_end)
                .setImageResource(R.mipmap.icon_arrow_right_black)
            holder.itemView.setOnClickListener {
                startActivity<PDFActivity>("URL" to item.url.toString())
            }
        }
    }

    /**
     * Empty until a code 101 result fills it from the land bean; submit sends the current value.
     */
    var multiplexFieldId = ""

    inner class LandFileAdapter(list: MutableList<RelateLandActivity.ImgBean>?) :
        BaseQuickAdapter<RelateLandActivity.ImgBean, BaseViewHolder>(
            R.layout.item_pdf_list,
            list
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: RelateLandActivity.ImgBean) {
            holder.getView<TextView>(R.id.tvPlatformCommentary).text = item.name
            holder.getView<ImageView>(R.id.iv_end)
                .setImageResource(R.mipmap.icon_arrow_right_black)
            holder.itemView.setOnClickListener {
                startActivity<PDFActivity>("URL" to item.url.toString())
            }
        }
    }


    inner class TouziFileAdapter(list: MutableList<FinancingApplicationActivity.ImgBean>?) :
        BaseQuickAdapter<FinancingApplicationActivity.ImgBean, BaseViewHolder>(
            R.layout.item_pdf_list,
            list
        ), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: FinancingApplicationActivity.ImgBean) {
            holder.getView<TextView>(R.id.tvPlatformCommentary).text = item.name
            holder.getView<ImageView>(R.id.iv_end)
                .setImageResource(R.mipmap.icon_arrow_right_black)
            holder.itemView.setOnClickListener {
                startActivity<PDFActivity>("URL" to item.url.toString())
            }
        }
    }


    /**
     * Grid adapter over the activity's mData list of image URLs. Refreshing it relies on the
     * activity refilling mData and then calling setData().
     */
    inner class PicAdapter : BaseAdapter() {
        private var mUris: List<Uri>? = null
        private var mPaths: List<String>? = null
        fun setData(uris: List<Uri>?, paths: List<String>?) {
            mUris = uris
            mPaths = paths
            notifyDataSetChanged()
        }
        fun setData() {
            notifyDataSetChanged()
        }
        /**
         * Returns the image URL string at that position in mData.
         */
        override fun getItem(i: Int): Any {
            return mData[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Both branches return mData's size, so the grid shows one cell per picture URL.
         */
        override fun getCount(): Int {
            return if (mData != null && mData!!.size < 6) {
                mData!!.size
            } else {
                mData!!.size
            }
        }

        /**
         * Reuses recycled cells through the ViewHolder stored in the view's tag. It loads the URL
         * into the image, always hides the delete icon, and opens a full-screen preview when the
         * image is tapped.
         */
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
            var view = view
            val mHolder: ViewHolder
            if (view == null) {
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_grid_picture, null)
                mHolder = ViewHolder(view)
                view.setTag(mHolder)
            } else {
                mHolder = view.tag as ViewHolder
            }
            mData[position].loadImage(mHolder.imgUrl!!)
            Log.i("uri", mData[position])
            mHolder.deleteImg!!.visibility = View.GONE

            mHolder.imgUrl!!.setOnClickListener {
                // The preview receives only the tapped image, so its current index is always 0.
                PreviewBuilder.from(this@PreviewPublishActivity)
                    .setImg(ImageViewInfo(mData[position]) as IPreviewInfo)
                    .setCurrentIndex(0) //当前预览图片的下标
                    .setSingleFling(true)
                    .setType(PreviewBuilder.IndicatorType.Number)
                    .start() //启动预览
            }

            if (mData!!.size == (6)) {

            }
            return view!!
        }

        /**
         * Caches the cell's image and delete views; both are looked up once when the cell is
         * inflated.
         */
        private inner class ViewHolder(view: View?) {

            var imgUrl: RadiusImageView? = view?.findViewById(R.id.img_url)
            var deleteImg: ImageView? = view?.findViewById(R.id.delete_picture)
        }
    }


}
