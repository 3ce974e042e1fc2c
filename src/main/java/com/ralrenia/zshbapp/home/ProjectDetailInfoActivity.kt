/*
 * Read-only project detail screen: onCreate reads the intent extras, wires the five lists, the
 * section tabs and the click handlers, sends one view count and, unless fromWhere is 2, loads the
 * collected state. Each onResume refetches the whole project with getProAllInfo, stores it in
 * baseInfo, investBean and partnerList, and fills every view through showInfo. Publishers
 * (fromWhere 2) then get the cancel and resubmit buttons, while other viewers trigger the
 * company-info and project-status requests. The tabs and the scroll view drive each other through
 * section offsets recomputed on each layout and the isSlide flag. The MapView receives the
 * activity's lifecycle calls, as AMap requires.
 */
package com.ralrenia.zshbapp.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.EnrollInfoConfirmPopup
import com.ralrenia.zshbapp.workbench.FinancingApplicationActivity
import com.ralrenia.zshbapp.workbench.LookBoardDateActivity
import com.ralrenia.zshbapp.workbench.RelateLandActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import com.ralrenia.zshbapp.workbench.dialog.CanclePubPopup
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_project_detail_info.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 项目详情（PreviewPublishActivity 的只读版）
 * fromWhere 1 浏览项目 2 我发布的项目 3 我参与的项目
 */
class ProjectDetailInfoActivity : BaseActivity() {
    /**
     * Both view models are built on first access by the initializer objects given to lazy, so
     * nothing is created until onCreate or a handler first touches them.
     */
    private val viewModel: ProjectViewModel by lazy(ProjectDetailInfoActivityViewModelClosure2)
    private val viewModelsss: LoginViewModel by lazy(ProjectDetailInfoActivityViewModelsssClosure2)

    var projectBaseInfoId = ""
    var fromWhere = 1
    /**
     * Starts empty and is forwarded to UploadPlanActivity as the enrollStatus extra by uploadPlan.
     */
    var enrollStatus = ""
    /**
     * Current collected state: the collect button sends 0 while this is true and 1 while it is
     * false, and currentIsCollect sets it from the server.
     */
    var isColl = false
    /**
     * Set by a successful getProAllInfo answer in onResume; the resubmit, look-board and plan
     * handlers read it, and reading it before that first answer throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseInfo: ProjectList
    /**
     * validate opens the enrollment popup only once this holds a company.
     */
    var companyBean: BusinessBean? = null
    var investBean: FinancingApplicationActivity.SaveDataBeans? = null
    var partnerList: List<PartnerFragment.SaveDataBeans> = listOf()

    //各板块相对滚动内容顶部的位置
    var touziTop = 0
    var cooperateTop = 0
    /**
     * landTop, expectTop, touziTop and cooperateTop are scroll offsets: each section's top minus
     * the tab strip height, refreshed on every global layout by initTabs.
     */
    private var landTop = 0
    private var expectTop = 0
    /**
     * True only while the scroll listener is selecting a tab, so that onTabSelected does not
     * answer that programmatic selection with a smoothScrollTo of its own.
     */
    private var isSlide = false

    private var companyId = ""
    private var status = ""
    private var selectedNum = "0"
    private val picAdapter by lazy { PicAdapter() }
    private val pdfAdapter by lazy { PdfAdapter() }
    private val landPdfAdapter by lazy { PdfAdapter() }
    private val touziPdfAdapter by lazy { PdfAdapter() }
    private val cooperateAdapter by lazy { CooperateAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_detail_info)
        // The AMap MapView must get onCreate with the saved state before use; the overrides below
        // forward onResume, onPause, onSaveInstanceState and onDestroy to it.
        map.onCreate(savedInstanceState)
        back_layout.setOnClickListener { finish() }
        // Missing extras fall back to fromWhere 1, empty strings, and selectedNum "0", so a
        // publisher intent without selectedNum is treated as having no selected party.
        fromWhere = intent.getIntExtra("fromWhere", 1)
        companyId = intent.getStringExtra("companyId").orEmpty()
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId").orEmpty()
        status = intent.getStringExtra("status").orEmpty()
        selectedNum = intent.getStringExtra("selectedNum") ?: "0"

        rv_pic.layoutManager = GridLayoutManager(this, 3)
        rv_pic.adapter = picAdapter
        rv_pdf.layoutManager = LinearLayoutManager(this)
        rv_pdf.adapter = pdfAdapter
        rv_pdf_land.layoutManager = LinearLayoutManager(this)
        rv_pdf_land.adapter = landPdfAdapter
        rv_pdf_touzi.layoutManager = LinearLayoutManager(this)
        rv_pdf_touzi.adapter = touziPdfAdapter
        rv_cooperate.layoutManager = LinearLayoutManager(this)
        rv_cooperate.adapter = cooperateAdapter
        initTabs()
        initClick()

        //浏览量+1
        viewModel.addScanNum(projectBaseInfoId, ProjectDetailInfoActivityOnCreateClosure3)
        // Publishers cannot collect their own project, so the button is hidden and the collected
        // state is never fetched. The view count above is sent once per onCreate, so a recreated
        // activity counts again.
        if (fromWhere == 2) tv_collect.visibility = View.GONE else currentIsCollect()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
        // Runs on every resume, so coming back from the screens started here shows fresh data in
        // every section.
        viewModel.getProAllInfo(projectBaseInfoId) {
            // On any non-200 answer the previous data and views stay as they were; 401 passes
            // silently and other codes show the server msg.
            if (it.code != 200) {
                if (it.code != 401) toast(it.msg)
                return@getProAllInfo
            }
            baseInfo = it.data
            investBean = it.data.projectInvestVo
            partnerList = it.data.projectPartnerVoList.orEmpty()
            showInfo()
            // Publishers only toggle the two action buttons; everyone else asks for the current
            // company and the project status, handing this activity to the callbacks that receive
            // them.
            if (fromWhere == 2) {
                //发布方：集成中且尚无选定方时可取消发布，审核失败可重新提交
                tv_cancel_pub.visibility = if (status == "6" && selectedNum == "0") View.VISIBLE else View.GONE
                tv_resubmit.visibility = if (status == "3") View.VISIBLE else View.GONE
            } else {
                viewModelsss.getCurrentCompanyInfo(ProjectDetailInfoActivityOnResumeClosure1x1(this))
                viewModel.getProStatus(projectBaseInfoId, ProjectDetailInfoActivityOnResumeClosure1x2(this))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map is destroyed before super.onDestroy, while the activity is still intact.
        map.onDestroy()
        super.onDestroy()
    }

    private fun initClick() {
        // The confirm callback built with this activity receives the popup's answer;
        // isDestroyOnDismiss drops the popup once it closes.
        tv_cancel_pub.setOnClickListener {
            XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                CanclePubPopup(
                    this, "温馨提示", "取消发布将无法继续集成合作方，项目保证金将会在取消成功后返还至您的账户",
                    "取消", "确定", ProjectDetailInfoActivityInitClickClosure1x1(this)
                )
            ).show()
        }
        tv_resubmit.setOnClickListener {
            loading(true)
            // IDs go out as Long, and a null or non-numeric value becomes 0. For example, a null
            // devAptitude turns into the string "null" in the template, which toLongOrNull
            // rejects, so 0 is sent. The field id comes from projectFieldVo and is empty when
            // there is no land.
            viewModel.projectSubmit(
                projectBaseInfoId.toLongOrNull() ?: 0L,
                "${baseInfo.devAptitude}".toLongOrNull() ?: 0L,
                baseInfo.devAptitudeUrl.orEmpty(),
                (baseInfo.projectFieldVo as RelateLandActivity.SaveDataBeans?)?.multiplexFieldId.orEmpty(),
                ProjectDetailInfoActivityInitClickClosure9x1(this)
            )
        }
        tv_collect.setOnClickListener {
            // The flag is the desired new state: 0 to uncollect when isColl is true, 1 to collect
            // otherwise.
            viewModel.isCollect(projectBaseInfoId, if (isColl) 0 else 1, ProjectDetailInfoActivityInitClickClosure11x1(this))
        }
        stv_chat.setOnClickListener {
            // The chat card is asked for the company stored under "currentCompany", or an empty id
            // when none is stored; the same id goes to the callback.
            val userCompanyId = SPUtils.get(this, "currentCompany", "").toString()
            viewModel.getIMCardInfo(
                projectBaseInfoId, userCompanyId,
                ProjectDetailInfoActivityInitClickClosure12x1(userCompanyId, this)
            )
        }
        tv_signup.setOnClickListener { validate() }
        tv_upload_fangan.setOnClickListener { uploadPlan(1) }
        tv_edit_fangan.setOnClickListener { uploadPlan(2) }
        tv_look_board.setOnClickListener {
            startActivity<LookBoardDateActivity>("projectBaseInfoId" to projectBaseInfoId, "proName" to baseInfo.projectName)
        }
        tv_bussineess_detail.setOnClickListener {
            startActivity<BusinessDetailsActivity>("companyId" to companyId, "type" to 1)
        }
    }

    //报名前校验，通过后确认报名信息并去缴纳保证金
    private fun validate() {
        // The popup opens only for a 200 answer once companyBean is set. A 200 answer while
        // companyBean is still null falls to the else branch and toasts that answer's msg, and 401
        // stays silent.
        viewModel.validate(projectBaseInfoId) {
            val bean = companyBean
            if (it.code == 200 && bean != null) {
                // The popup gets the company, a new mutable copy of partnerList and the investor
                // data; the callback built with this activity handles its confirmation.
                XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(
                    EnrollInfoConfirmPopup(
                        this, bean, partnerList.toMutableList(), investBean,
                        ProjectDetailInfoActivityValidateClosure1x1(this)
                    )
                ).show()
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    private fun uploadPlan(isEdit: Int) {
        // isEdit is 1 from the upload button and 2 from the edit button; a null projectEnrollId or
        // projectName is sent as an empty string.
        startActivity<UploadPlanActivity>(
            "projectBaseInfoId" to projectBaseInfoId,
            "projectEnrollId" to baseInfo.projectEnrollId.orEmpty(),
            "enrollStatus" to enrollStatus,
            "isEdit" to isEdit,
            "proName" to baseInfo.projectName.orEmpty()
        )
    }

    fun currentIsCollect() {
        // Only a 200 answer changes isColl and the button text; other answers leave the button as
        // it was.
        viewModel.currentIsCollect(projectBaseInfoId) {
            if (it.code == 200) {
                isColl = it.data
                tv_collect.text = if (isColl) "已收藏" else "收藏"
            }
        }
    }

    fun operateProject(projectBaseInfoId: String, status: String) {
        loading(true)
        // status is passed on unchanged with two empty strings. The spinner is cleared before the
        // result is checked, a 200 answer closes the screen, and 401 stays silent.
        viewModel.operateProject(projectBaseInfoId, status, "", "") {
            loading(false)
            if (it.code == 200) finish() else if (it.code != 401) toast(it.msg)
        }
    }

    /**
     * Null or empty becomes "--" without the unit; otherwise the unit is appended. For example,
     * dash("120", "万") gives "120万" and dash(null, "万") gives "--".
     */
    private fun dash(s: String?, unit: String = "") = if (s.isNullOrEmpty()) "--" else s + unit

    private fun showInfo() {
        val b = baseInfo
        action_bar_title.text = b.projectName
        tv_pro_name.text = b.projectName
        b.projectLogo.loadImage(civ_logo)
        stv_period.text = b.projectStageName
        stv_xingzhi.text = b.projectNatureName
        tv_org_name.text = b.companyName
        tv_org_time.text = b.createTime
        tv_base_protype.text = b.projectTypeName
        tv_pro_properties.text = b.projectNatureName
        tv_pro_intro.text = dash(b.projectBlurb)
        tv_pro_brighteneddot.text = dash(b.projectBrightenedDot)
        // Null picture urls become empty strings; files go in as name-to-url pairs that PdfAdapter
        // shows and opens.
        picAdapter.setList(b.pictureList.orEmpty().map { it.url.orEmpty() })
        pdfAdapter.setList(b.fileList.orEmpty().map { it.name to it.url })

        //关联地块
        val land: RelateLandActivity.SaveDataBeans? = b.projectFieldVo
        tv_land_name.text = dash(land?.fieldName)
        // Only provinceName decides the dash; when it is present, the three region names are
        // joined with spaces.
        tv_land_area.text = if (land?.provinceName == null) "--" else "${land.provinceName} ${land.cityName} ${land.districtName}"
        stv_land_status.text = dash(land?.doneStatusName)
        tv_land_mianji.text = dash(land?.fieldArea, "㎡")
        tv_land_price.text = dash(land?.fieldPrice, "万")
        tv_land_way.text = dash(land?.transferMethodName)
        tv_land_attribute.text = dash(land?.fieldNatureName)
        tv_land_used.text = dash(land?.plannedUseCodeName)
        tv_land_remaining_years.text = dash(land?.ageLimit, "年")
        tv_land_other.text = dash(land?.otherInfo)
        landPdfAdapter.setList(land?.fileList.orEmpty().map { it.name to it.url })
        // The map shows only when both coordinates parse as numbers, such as "31.2" and "121.5"; a
        // missing or non-numeric value hides it.
        val lat = land?.lat?.toDoubleOrNull()
        val lng = land?.lng?.toDoubleOrNull()
        if (lat == null || lng == null) {
            map.visibility = View.GONE
        } else {
            map.visibility = View.VISIBLE
            // At zoom 15 the camera centers on the land point, and a marker is added there.
            map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15f))
            map.map.addMarker(MarkerOptions().position(LatLng(lat, lng)))
        }

        //综合预期
        tv_expect_cost.text = dash(b.expectVolume, "万")
        tv_expect_income.text = dash(b.expectIncome, "万")
        tv_expect_years.text = dash(b.expectAgeLimit, "年")
        tv_expect_social_results.text = dash(b.socialResults)

        //投资方
        tv_expect_price.text = dash(investBean?.investAmount, "万")
        tv_expect_type.text = dash(investBean?.investWayName)
        tv_expect_plan.text = dash(investBean?.fundingPlan)
        touziPdfAdapter.setList(investBean?.fileList.orEmpty().map { it.name to it.url })

        //合作方
        cooperateAdapter.setList(partnerList)
    }

    /**
     * Indexed by tab position, in the order the tabs are added; base info always maps to 0, the
     * top of the content.
     */
    private fun tops() = intArrayOf(0, landTop, expectTop, touziTop, cooperateTop)

    private fun initTabs() {
        // These five labels must stay in the same order as the offsets returned by tops().
        listOf("基础信息", "关联地块", "综合预期", "投资方", "合作方").forEach { tabs.addTab(tabs.newTab().setText(it)) }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            val h = ll_tabs.height
            // Each offset is the section's top minus the tab strip height. For example,
            // ll_land.top 800 with a 120 px strip gives landTop 680, so the section stops one
            // strip height below the top.
            landTop = ll_land.top - h
            expectTop = ll_expect.top - h
            touziTop = ll_touzi.top - h
            cooperateTop = ll_cooperation.top - h
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A user tap scrolls to the section; a selection made by the scroll listener is
                // skipped through isSlide.
                if (!isSlide) scrollView.smoothScrollTo(0, tops()[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            isSlide = true
            // Selects the last section whose offset the scroll position has reached. For example,
            // offsets 0, 680, 1200, 1600, 2100 and scrollY 1300 give index 2; coerceAtLeast turns
            // the -1 from a negative scrollY into tab 0.
            tabs.getTabAt(tops().indexOfLast { scrollY >= it }.coerceAtLeast(0))?.select()
            isSlide = false
        }
    }

    inner class PicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grid_picture) {
        override fun convert(holder: BaseViewHolder, item: String) {
            item.loadImage(holder.getView<ImageView>(R.id.img_url))
            // The shared picture item carries a delete button, hidden here because this screen
            // only shows pictures.
            holder.getView<View>(R.id.delete_picture).visibility = View.GONE
        }
    }

    inner class PdfAdapter : BaseQuickAdapter<Pair<String?, String?>, BaseViewHolder>(R.layout.item_pdf_list) {
        override fun convert(holder: BaseViewHolder, item: Pair<String?, String?>) {
            holder.getView<TextView>(R.id.tv_pdf_name).text = item.first
            holder.itemView.setOnClickListener {
                // The second element is the file url; tapping the row opens it in PDFActivity
                // under the "URL" extra.
                startActivity<PDFActivity>("URL" to item.second.toString())
            }
        }
    }

    inner class CooperateAdapter :
        BaseQuickAdapter<PartnerFragment.SaveDataBeans, BaseViewHolder>(R.layout.item_cooperate_list) {
        override fun convert(holder: BaseViewHolder, item: PartnerFragment.SaveDataBeans) {
            holder.getView<TextView>(R.id.tv_expect_cooperate).text = item.partnerCodeName
            // The target cost is shown with the 万 unit appended.
            holder.getView<TextView>(R.id.tv_satisfied_price).text = "${item.targetCost}万"
            holder.getView<TextView>(R.id.tv_type_cooperate).text = item.cooperateWayName
            holder.getView<TextView>(R.id.tv_established_time).text = item.foundTimeName
            holder.getView<TextView>(R.id.tv_company_scales).text = item.registerCapitalName
            holder.getView<TextView>(R.id.tv_partner_require).text = item.otherAsk
        }
    }
}
