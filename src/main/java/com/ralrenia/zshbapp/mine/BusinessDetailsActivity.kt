package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import com.xuexiang.xui.widget.imageview.RadiusImageView

import kotlinx.android.synthetic.main.activity_business_details.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * Company detail screen: it shows the company's profile and tags, plus two project lists that are
 * each swapped for a call-to-action layout when they come back empty.
 */
class BusinessDetailsActivity : BaseActivity() {
    /**
     * Built directly through NewInstanceFactory rather than an activity-scoped provider, so this
     * instance is not kept in the activity's ViewModelStore; it is created lazily on the first
     * onResume.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }
    /**
     * Adapter(1) feeds recyclerView with the integrationAndCompleted results and shows each item's
     * statusName.
     */
    private val adapter by lazy {
        Adapter(1)
    }
    /**
     * Adapter(2) feeds rv_join with the joinProList records and shows each item's enrollStatusName
     * instead.
     */
    private val adapters by lazy {
        Adapter(2)
    }
    var companyName = ""
    var companyId = ""
    var attachLink = ""
    /**
     * Replaced with a fresh mutable copy on every successful getData that returns items, then
     * handed to adapter.
     */
    var recordsList = mutableListOf<ProjectList>()
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_details)
        type = intent.getIntExtra("type", 0)
        // The activity must be started with a companyId string extra, otherwise the non-null
        // assertion throws here in onCreate.
        companyId = intent.getStringExtra("companyId")!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        rv_join.layoutManager = LinearLayoutManager(this)
        rv_join.adapter = adapters
        back_layout.setOnClickListener {
            finish()
        }
        rightText.setOnClickListener {
            // companyNo is read only when the button is tapped, so a missing extra throws at that
            // moment rather than at startup.
            startActivity<EmployeeMangerActivity>("companyId" to companyId, "companyNo" to intent.getStringExtra("companyNo")!!)
        }

        iv_edit_bussiness.setOnClickListener {
            startActivity<EditBusinessInfoActivity>("companyId" to companyId)
        }
        iv_share.setOnClickListener {
            toast("分享")
        }
        ll_go_publish.setOnClickListener {
            startActivity<PublishProjectActivity>("flag" to 0)
        }
        ll_go_sign.setOnClickListener {
            // The clear step runs before MainActivity is started with type 1.
            clearAllActivity()
            startActivity<MainActivity>("type" to 1)
        }
    }

    /**
     * Every resume, including returning from EditBusinessInfoActivity or PublishProjectActivity,
     * refetches the company info and both project lists.
     */
    override fun onResume() {
        super.onResume()
        viewModels.getCompanyInfo(companyId){
            tv_company_name.text=it.data.companyName
            tv_service_org.text=it.data.companyName
            // Builds the subtitle from two names joined by a dash, for example "A" and "B" give
            // "A-B".
            tv_service_org_name.text=it.data.companyRoleTypeName+"-"+it.data.companyTypeName
            // Only these four role values set tv_type; any other value leaves its previous text in
            // place.
            when(it.data.companyRoleType){
                "建工方"->{
                    tv_type.text ="优势建筑类型"
                }
                "投资方"->{
                    tv_type.text ="主投产业类型"
                }
                "服务方"->{
                    tv_type.text ="服务领域类型"
                }
                "土地机构"->{
                    tv_type.text ="领域方向类型"
                }
            }
            loadImage(it.data.attachLinkUrl, view = findViewById(R.id.iv_header) as RadiusImageView)
            // A new FlexboxLayoutManager is assigned on every info callback.
            rv_fuli_tag.layoutManager =
                FlexboxLayoutManager(this)//设置layoutManager  这里用的是谷歌


            //标签
            if (rv_fuli_tag.adapter==null){
                // The first load creates the tag adapter; later loads keep it and replace its data
                // with a mutable copy of buildList.
                rv_fuli_tag.adapter = TagAdapters(it.data.buildList)
            } else {
                (rv_fuli_tag.adapter as TagAdapters).setNewInstance(it.data.buildList.toMutableList())
            }
        }
        getData()
        getDataJoin()
    }

    fun getDataJoin() {
        loading(true)
        viewModel.joinProList(
            0, companyId, "", 8, 1
        ) {
            loading(false)
            // A 200 code with records shows the list and hides ll_go_sign; 200 with no records
            // does the reverse; 401 shows nothing, and any other code toasts the server message.
            if (it.code == 200) {
                if (it.data.records.size > 0) {
                    rv_join.visibility = View.VISIBLE
                    ll_go_sign.visibility = View.GONE
                    adapters.setNewInstance(it.data.records)
                } else {
                    rv_join.visibility = View.GONE
                    ll_go_sign.visibility = View.VISIBLE
                }
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    fun getData() {
        loading(true)
        viewModel.integrationAndCompleted(
            companyId
        ) {
            loading(false)
            if (it.code == 200) {
                // An empty success hides recyclerView and shows the publish prompt, leaving the
                // adapter's earlier items in place.
                if (it.data.size > 0) {
                    recyclerView.visibility = View.VISIBLE
                    ll_go_publish.visibility = View.GONE
                    recordsList = it.data.toMutableList()
                    adapter.setNewInstance(recordsList)
                } else {
                    recyclerView.visibility = View.GONE
                    ll_go_publish.visibility = View.VISIBLE
                }
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    /**
     * types only chooses which status field fills tv_pass: 1 uses statusName, any other value uses
     * enrollStatusName.
     */
    inner class Adapter(var types: Int) :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_bussiness_manger_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val name: TextView = holder.getView(R.id.name)
            val img: ImageView = holder.getView(R.id.img1)
            val tv_pass: TextView = holder.getView(R.id.tv_pass)
            val tv_scan: TextView = holder.getView(R.id.tv_scan)
            name.text = item.projectName
            loadImage(item.projectLogo, view = img)
            // The views value is set as the text directly, with no formatting.
            tv_scan.text = item.views
            if (types == 1) {
                tv_pass.text = item.statusName
            } else {
                tv_pass.text = item.enrollStatusName
            }


        }
    }

    /**
     * Static nested adapter; it copies the given list into a mutable list, so later changes to the
     * source list do not reach it.
     */
    class TagAdapters(list: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_position_details, list.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tag, item)
        }
    }
}
