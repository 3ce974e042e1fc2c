/*
 * Shows one project's companies as a paged list that can be refreshed. An integer type picks which
 * of four lists to show. newInstance stores the type, the company type id and the project id in
 * the arguments, and onViewCreated reads them back into fields. Every onResume calls onRefresh,
 * which resets pageNo and sends control to one of four getData methods; load-more reuses the same
 * dispatch without the reset. Each getData raises pageNo before its request, then replaces or
 * appends rows. The inner Adapter reads the same type to choose which labels and buttons each row
 * shows.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.forHuaWeicompareTime
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.InviteEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.DesignPlanActivity
import kotlinx.android.synthetic.main.fragment_project_join_date.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

class ProjectJoinDateFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last page requested. 0 means nothing is loaded yet, and each getData method raises
     * it before the request, so the first request after a reset asks for page 1.
     */
    var pageNo = 0

    //1->collectList  2->invitedList  3->enrolledList  4->selectedList
   var type = 0
    private val viewModel: ProjectViewModel by lazy(ProjectJoinDateFragmentViewModelClosure2)
    private val adapter by lazy { Adapter() }
    private var salaryList = mutableListOf("张三", "李四", "王五", "赵六", "冯七", "样例信息公司")

    /**
     * Both ids are set from the arguments in onViewCreated and are passed unchanged to every list
     * request.
     */
    var companyTypeId = ""
    var projectBaseInfoId = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_project_join_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set, so instances should come from
        // newInstance. A missing string key gives null, and toString turns that into the text
        // "null" rather than an empty string.
        type = requireArguments().getInt(TYPEE)
        companyTypeId = requireArguments().getString(TYPE_ID).toString()
        projectBaseInfoId = requireArguments().getString(PRO_ID).toString()

        // Must run after the layout is inflated, because refreshLayout and recyclerView are view
        // references from that layout.
        initRecycle()
    }

    private fun initRecycle() {
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // The adapter shows this view whenever it holds no items, for example after onRefresh
        // clears it or when page 1 comes back empty.
        val emptyView = View.inflate(activity, R.layout.empty_data_layout, null)
        adapter.setEmptyView(emptyView)
        // Uses the same type dispatch as onRefresh but leaves pageNo alone, so each trigger
        // fetches the next page.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            when (type) {
                1 -> {
                    getData()
                }
                2 -> {
                    getData2()
                }
                3 -> {
                    getData3()
                }
                4 -> {
                    getData4()
                }
            }
        }
        // Asks the load-more module to switch itself off while the current items do not fill the
        // list.
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    override fun onResume() {
        super.onResume()
        // Page 1 is reloaded every time the fragment resumes, so changes made in an opened detail
        // or plan screen show up on return.
        onRefresh()
    }

    override fun onRefresh() {
        // Load-more stays off while page 1 is in flight, so a scroll cannot start a second
        // request; stopRefresh turns it back on when the response arrives.
        refreshLayout?.isRefreshing = false
        adapter.loadMoreModule?.isEnableLoadMore = false
        adapter.setNewInstance(null)
        // Reset to 0 so the getData call below asks for page 1 and replaces the list instead of
        // appending.
        pageNo = 0
        when (type) {
            1 -> {
                getData()
            }
            2 -> {
                getData2()
            }
            3 -> {
                getData3()
            }
            4 -> {
                getData4()
            }
        }
    }

    /**
     * Example with pages = 3: the first call sends page 1 and replaces the list, and the next
     * load-more sends page 2 and appends. Page 3 equals pages, so loadMoreEnd stops further
     * requests. Code 401 shows no toast; every other non-200 code shows the server message.
     */
    fun getData() {
        loading(true)
        pageNo++
        viewModel.collectList(projectBaseInfoId, companyTypeId, pageNo) {
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                // Page 1 always comes right after onRefresh, so its records replace the list;
                // later pages are appended.
                if (pageNo == 1) {
                    adapter.setNewInstance(it.data.records)
                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()
                if (it.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else if (it.code != 401) {
                activity?.toast(it.msg)
            }
        }
    }

    /**
     * Same flow as getData, but it requests the list from invitedList.
     */
    fun getData2() {
        loading(true)
        pageNo++
        viewModel.invitedList(projectBaseInfoId, companyTypeId, pageNo) {
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                if (pageNo == 1) {
                    adapter.setNewInstance(it.data.records)
                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()
                if (it.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else if (it.code != 401) {
                activity?.toast(it.msg)
            }
        }
    }

    /**
     * Same flow as getData, but it requests the list from enrolledList.
     */
    fun getData3() {
        loading(true)
        pageNo++
        viewModel.enrolledList(projectBaseInfoId, companyTypeId, pageNo) {
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                if (pageNo == 1) {
                    adapter.setNewInstance(it.data.records)
                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()
                if (it.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else if (it.code != 401) {
                activity?.toast(it.msg)
            }
        }
    }

    /**
     * Same flow as getData, but it requests the list from selectedList.
     */
    fun getData4() {
        loading(true)
        pageNo++
        viewModel.selectedList(projectBaseInfoId, companyTypeId, pageNo) {
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                if (pageNo == 1) {
                    adapter.setNewInstance(it.data.records)
                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()
                if (it.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else if (it.code != 401) {
                activity?.toast(it.msg)
            }
        }
    }

    /**
     * Runs first in every response callback, for success and error alike. The spinner is cleared
     * 800 ms later, and refreshLayout is null-checked because the view may be gone when the
     * callback lands. The load-more state is reset here, and a last-page loadMoreEnd in the caller
     * then overrides it.
     */
    private fun stopRefresh() {
        refreshLayout?.let { it.postDelayed({ it.isRefreshing = false }, 800) }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Inner so that it can read the fragment's type, viewModel and activity. The LoadMoreModule
     * interface gives it the loadMoreModule the fragment drives.
     */
    inner class Adapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_pro_joindate_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val ivUserTe = holder.getView<CircleImageView>(R.id.iv_user_te)
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val tvClass = holder.getView<TextView>(R.id.tv_class)
            val tvInfo = holder.getView<TextView>(R.id.tv_info)
            val tvPlanName = holder.getView<TextView>(R.id.tv_plan_name)
            val tvPlanNameNone = holder.getView<TextView>(R.id.tv_plan_name_none)
            val stvSubmitTime = holder.getView<TextView>(R.id.tv_plan_time)
            val stvSelectedStatus = holder.getView<ShapeTextView>(R.id.stv_selected_status)
            val stvUnSelectStatus = holder.getView<ShapeTextView>(R.id.stv_unselect)
            val stvImStatus = holder.getView<ShapeTextView>(R.id.stv_im)
            val stvInvite = holder.getView<ShapeTextView>(R.id.stv_invite)
            val stvDesign = holder.getView<ShapeTextView>(R.id.stv_design)
            val stvNickName = holder.getView<ShapeTextView>(R.id.stv_nickname)
            val rlPlan = holder.getView<RelativeLayout>(R.id.rl_plan)

            tvName.text = item.companyName
            if (item.provinceAndCityName==null){
                // Without a province: a null capital gives "0". Capital 500 and foundYears "10"
                // give "500万 | 10年", and capital 500 with null years gives "500万 | 0".
                tvClass.text = if (item.registeredCapital == null) "0" else "${item.registeredCapital}万 | " + (if (item.foundYears != null) item.foundYears + "年" else "0")
            }else{
                tvClass.text =  "${item.provinceAndCityName} | ${item.registeredCapital}万 | ${item.foundYears}年"
            }

            tvInfo.text = "优势领域：${item.buildName}"
            // Lists 1 and 2 label the row with the partner role; lists 3 and 4 use the company
            // type name.
            if (type == 1 || type == 2) {
                stvDesign.text = item.partnerRoleName
            } else {
                stvDesign.text = item.companyTypeName
            }
            stvNickName.text = item.userName

            loadImage(item.avatarUrl, ivUserTe)
            // Builds the invite from this row's company, user and project. It sends the invite and
            // requests IM card info as two separate calls, and nothing shown orders their
            // callbacks.
            stvInvite.setOnClickListener {
                var inviteEntity = InviteEntity()
                inviteEntity.companyId = item.companyId
                inviteEntity.companyName=item.companyName
                inviteEntity.userId=item.userId
                inviteEntity.projectBaseInfoId=item.projectBaseInfoId
                viewModel.invite(inviteEntity, ProjectJoinDateFragmentAdapterConvertClosure1x1x1)
                viewModel.getIMCardInfo(item.projectBaseInfoId, item.companyId, ProjectJoinDateFragmentAdapterConvertClosure1x1x2(item,this@ProjectJoinDateFragment))

            }
            // The IM button only requests card info for this row's project and company, with a
            // callback built from the item and the fragment.
            stvImStatus.setOnClickListener {
                viewModel.getIMCardInfo(item.projectBaseInfoId, item.companyId, ProjectJoinDateFragmentAdapterConvertClosure1x2x1(item,this@ProjectJoinDateFragment))

            }

            // Rows are recycled, so every branch sets the plan area, invite and IM visibility
            // again. type is fixed for each fragment, so all rows of one list take the same
            // branch.
            when (type) {
                1 -> {
                    rlPlan.visibility = View.GONE
                    // In list 1, both the invite and IM buttons show only when
                    // forHuaWeicompareTime() returns true.
                    stvInvite.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                    stvImStatus.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE

                }
                2 -> {
                    rlPlan.visibility = View.GONE
                    stvInvite.visibility = View.GONE
                    stvImStatus.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE


                }
                3 -> {
                    rlPlan.visibility = View.VISIBLE
                    stvInvite.visibility = View.GONE
                    stvImStatus.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                    stvSelectedStatus.visibility = View.GONE
                    // The unselect label shows only for enrollStatus "6".
                    stvUnSelectStatus.visibility=if (item.enrollStatus=="6")  View.VISIBLE else View.GONE
                }
                4 -> {
                    rlPlan.visibility = View.VISIBLE
                    stvInvite.visibility = View.GONE
                    stvImStatus.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                    // Status "4" shows 选定 and "3" shows 选定中. Any other status keeps whatever text
                    // the view already had, either from the layout or from a recycled row.
                    if (item.enrollStatus == "4") {
                        stvSelectedStatus.text = "选定"
                    } else if (item.enrollStatus == "3") {
                        stvSelectedStatus.text = "选定中"
                    }

                    stvSelectedStatus.visibility = View.VISIBLE
                    stvUnSelectStatus.visibility=View.GONE
                }
            }

            // With no plan, a placeholder shows and a tap only shows a toast. With a plan, its
            // name and upload time show and a tap opens DesignPlanActivity. The click listener is
            // replaced on every bind, so a recycled row never opens the previous item.
            if (item.planName==null){
                tvPlanNameNone.visibility=View.VISIBLE
                tvPlanName.visibility=View.GONE
                stvSubmitTime.visibility=View.GONE
                tvPlanName.textColor = ContextCompat.getColor(context, R.color.color_666)
                rlPlan.setOnClickListener {
                    activity?.toast("暂未提交方案")
                }
            }else{
                tvPlanName.text=item.planName
                tvPlanName.textColor = ContextCompat.getColor(context, R.color.color_999)
                stvSubmitTime?.text=item.lastUploadPlanTime
                stvSubmitTime.visibility=View.VISIBLE
                tvPlanName.visibility=View.VISIBLE
                tvPlanNameNone.visibility=View.GONE
                rlPlan.setOnClickListener {
                    // Passes the plan name, a fixed type of 10, projectEnrollId as a string and
                    // the whole row item.
                    activity?.startActivity<DesignPlanActivity>("name" to item.planName,"type" to 10, "id" to item.projectEnrollId.toString(),"dataBean" to item)
                }
            }
            // A tap anywhere else on the row opens the company details with type 1, whichever list
            // is shown.
            holder.itemView.setOnClickListener {
                context.startActivity<BusinessDetailsActivity>(
                    "companyId" to item.companyId,"type" to 1
                )
            }
        }

    }

    /**
     * These keys are shared by newInstance, which writes them, and onViewCreated, which reads
     * them. Changing one changes both sides.
     */
    companion object {
        private const val TYPEE = "ids" // 定义一个key常量
        private const val TYPE_ID = "companyTypeId"
        private const val PRO_ID = "projectBaseInfoId"

        /**
         * The only creation path shown that fills all three arguments onViewCreated requires.
         */
        fun newInstance(type: Int, companyTypeId: String, projectBaseInfoId: String):  ProjectJoinDateFragment{
            val fragment =  ProjectJoinDateFragment()
            val args = Bundle() // 通过Bundle对象存储需要传递的数据
            args.putInt(TYPEE, type) // 将刚刚定义的变量以key-value的形式保存到bundle里
            args.putString(TYPE_ID, companyTypeId)
            args.putString(PRO_ID, projectBaseInfoId)
            fragment.arguments = args
            return fragment
        }
    }
}
