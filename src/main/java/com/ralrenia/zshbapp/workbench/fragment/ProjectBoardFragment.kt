/*
 * Shows a project board with four counter tiles, a list of plans, a timeline of log entries and a
 * list of recommended companies, each list with an empty-state placeholder. onViewCreated reads
 * the company type from the arguments and the project id and name from preferences, wires the tile
 * clicks and attaches the three adapters. onResume re-reads the project id and fires four
 * independent view-model requests; each callback fills views only when the response code is 200.
 * Every request and every screen launched from here uses the shared projectBaseInfoId and
 * companyTypeId, and the callbacks use view!!, so they expect the view to still exist when they
 * run.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.forHuaWeicompareTime
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.InviteEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.ProjectList2
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.DesignPlanActivity
import com.ralrenia.zshbapp.workbench.ProjectJoinDateActivity
import kotlin.concurrent.thread
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity

//项目看板任务布局
class ProjectBoardFragment : BaseFragment() {
    /**
     * Created on first access by the supplied initializer object rather than an inline lambda.
     */
    private val viewModel: ProjectViewModel by lazy(ProjectBoardFragmentViewModelClosure2)
    /**
     * The three adapters are lazy, so they are built when onViewCreated first attaches them to
     * their RecyclerViews.
     */
    private val adapter: PlanAdapter by lazy { PlanAdapter() }
    private val mAdapter: TrendsAdapter by lazy { TrendsAdapter() }
    private val recommendAdapter: RecommendAdapter by lazy { RecommendAdapter() }
    var mTitles: MutableList<String> = mutableListOf("方案一", "方案二")
    var list: MutableList<String> = mutableListOf("方案一", "方案二", "方案一", "方案二", "方案一", "方案二")
    var typeName: String = ""
    /**
     * Taken from the TYPE_ID argument once in onViewCreated and never re-read, unlike
     * projectBaseInfoId.
     */
    var companyTypeId: String = ""
    /**
     * Read from the "proId" preference, not from the PRO_ID argument, and refreshed on every
     * onResume so a project switched elsewhere is picked up on return.
     */
    var projectBaseInfoId: String = ""
    var projectName: String = ""
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_project_board, container, false)
    }

    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads TYPE
     * and TYPE_ID back.
     */
    companion object {
        private const val TYPE = "name"
        private const val TYPE_ID = "id"
        private const val PRO_ID = "projectId"
        private const val PRO_NAME = "projectName"
        /**
         * Packs the four strings into the arguments Bundle, which Android keeps when it re-creates
         * the fragment, so they are still there after a configuration change.
         */
        fun newInstance(
            typeName: String,
            type: String,
            projectBaseInfoId: String,
            projectName: String
        ): ProjectBoardFragment {
            val fragment = ProjectBoardFragment()
            val args = Bundle()
            args.putString(TYPE, typeName)
            args.putString(TYPE_ID, type)
            args.putString(PRO_ID, projectBaseInfoId)
            args.putString(PRO_NAME, projectName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string template turns a missing argument into the text "null", not an empty string,
        // so a fragment built without newInstance gets typeName "null".
        typeName = "${requireArguments().getString(TYPE)}"
        companyTypeId = "${requireArguments().getString(TYPE_ID)}"
        // Both reads pass an empty default, and the result is forced to a String with toString.
        projectBaseInfoId = SPUtils.get(activity, "proId", "").toString()
        projectName = SPUtils.get(activity, "proName", "").toString()
        // The four tiles open the same ProjectJoinDateActivity and differ only in "type": 1 for
        // rl_collect, 2 for rl_invite, 3 for rl_signed and 4 for rl_select. The project values are
        // read when the click happens, so a later onResume refresh is honoured.
        view.findViewById<RelativeLayout>(R.id.rl_collect).setOnClickListener {
            activity?.startActivity<ProjectJoinDateActivity>(
                "type" to 1,
                "proName" to projectName,
                "companyTypeId" to companyTypeId,
                "projectBaseInfoId" to projectBaseInfoId
            )
        }
        view.findViewById<RelativeLayout>(R.id.rl_invite).setOnClickListener {
            activity?.startActivity<ProjectJoinDateActivity>(
                "type" to 2,
                "proName" to projectName,
                "companyTypeId" to companyTypeId,
                "projectBaseInfoId" to projectBaseInfoId
            )
        }
        view.findViewById<RelativeLayout>(R.id.rl_signed).setOnClickListener {
            activity?.startActivity<ProjectJoinDateActivity>(
                "type" to 3,
                "proName" to projectName,
                "companyTypeId" to companyTypeId,
                "projectBaseInfoId" to projectBaseInfoId
            )
        }
        view.findViewById<RelativeLayout>(R.id.rl_select).setOnClickListener {
            activity?.startActivity<ProjectJoinDateActivity>(
                "type" to 4,
                "proName" to projectName,
                "companyTypeId" to companyTypeId,
                "projectBaseInfoId" to projectBaseInfoId
            )
        }
        // Each list gets its own vertical LinearLayoutManager; a RecyclerView with no layout
        // manager shows no rows.
        view.findViewById<RecyclerView>(R.id.rv_plan).layoutManager =
            LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_plan).adapter = adapter
        view.findViewById<RecyclerView>(R.id.rv_trends).layoutManager =
            LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_trends).adapter = mAdapter
        view.findViewById<RecyclerView>(R.id.rv_recommend).layoutManager =
            LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rv_recommend).adapter = recommendAdapter
        // Refresh reruns only the recommendation request; counters, plans and trends reload only
        // in onResume.
        view.findViewById<TextView>(R.id.tv_refresh).setOnClickListener {
            recommondList()
        }
    }

    override fun onResume() {
        super.onResume()
        projectBaseInfoId = SPUtils.get(activity, "proId", "").toString()
        // None of the four callbacks handles a non-200 code, so a failed request leaves whatever
        // the views showed before.
        viewModel.boardNum(projectBaseInfoId, companyTypeId) {
            if (it.code == 200) {
                view!!.findViewById<TextView>(R.id.tv_collect_num).text = "${it.data.collectNum}"
                view!!.findViewById<TextView>(R.id.tv_invite_num).text = "${it.data.inviteNum}"
                view!!.findViewById<TextView>(R.id.tv_signed_num).text = "${it.data.enrollNum}"
                view!!.findViewById<TextView>(R.id.tv_select_num).text = "${it.data.selectNum}"
                // partnerNum is shown after a slash next to the select count; for selectNum 3 and
                // partnerNum 10 the two views read "3" and "/10".
                view!!.findViewById<TextView>(R.id.tv_select_all).text = "/" + it.data.partnerNum
                view!!.findViewById<TextView>(R.id.tv_visitor).text = "${it.data.viewNum} 访客"
            }
        }
        // A non-empty list hides the ll_upload placeholder and shows rv_plan. An empty list does
        // the reverse and does not clear the adapter, so the old rows are only hidden.
        viewModel.lookPlanList(projectBaseInfoId, companyTypeId) {
            if (it.code == 200) {
                if (it.data.size > 0) {
                    view!!.findViewById<View>(R.id.ll_upload).visibility = View.GONE
                    view!!.findViewById<View>(R.id.rv_plan).visibility = View.VISIBLE
                    // toMutableList hands the adapter a new mutable copy, which setNewInstance
                    // then uses as its data.
                    adapter.setNewInstance(it.data.toMutableList())
                } else {
                    view!!.findViewById<View>(R.id.ll_upload).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.rv_plan).visibility = View.GONE
                }
            }
        }
        // Same list-or-placeholder switch as the plan list, using ll_trends and rv_trends for the
        // log entries.
        viewModel.logList(projectBaseInfoId, companyTypeId) {
            if (it.code == 200) {
                if (it.data.size > 0) {
                    view!!.findViewById<View>(R.id.ll_trends).visibility = View.GONE
                    view!!.findViewById<View>(R.id.rv_trends).visibility = View.VISIBLE
                    mAdapter.setNewInstance(it.data.toMutableList())
                } else {
                    view!!.findViewById<View>(R.id.ll_trends).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.rv_trends).visibility = View.GONE
                }
            }
        }
        // Recommendations also reload on every resume, with the loading indicator shown.
        recommondList()
    }

    private fun recommondList() {
        loading(true)
        viewModel.recommendationList(projectBaseInfoId, companyTypeId) {
            // The indicator is turned off before the code is checked, so it also closes when the
            // response is not 200.
            loading(false)
            if (it.code == 200) {
                if (it.data.size > 0) {
                    view!!.findViewById<View>(R.id.rl_recommend).visibility = View.GONE
                    view!!.findViewById<View>(R.id.rv_recommend).visibility = View.VISIBLE
                    recommendAdapter.setNewInstance(it.data.toMutableList())
                } else {
                    view!!.findViewById<View>(R.id.rl_recommend).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.rv_recommend).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Rows for plans, each with a status badge, opening the plan detail when tapped.
     */
    inner class PlanAdapter :
        BaseQuickAdapter<ProjectList2, BaseViewHolder>(R.layout.item_board_plan_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList2) {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val tvContent = holder.getView<TextView>(R.id.tv_content)
            val tvState = holder.getView<ShapeTextView>(R.id.tv_state)
            tvTitle.text = item.planName
            tvContent.text = item.companyName + " " + item.lastUploadPlanTime
            // Status is compared as a string: "4" shows "已选定", while "1", null or any value
            // outside "2" to "6" hides the badge. Every branch sets visibility because rows are
            // recycled, and a reused row would otherwise keep the previous row's badge.
            if (item.status == "2") {
                tvState.visibility = View.VISIBLE
                tvState.text = "待选定"
            } else if (item.status == "3") {
                tvState.visibility = View.VISIBLE
                tvState.text = "选定中"
            } else if (item.status == "4") {
                tvState.visibility = View.VISIBLE
                tvState.text = "已选定"
            } else if (item.status == "5") {
                tvState.visibility = View.VISIBLE
                tvState.text = "取消选定中"
            } else if (item.status == "6") {
                tvState.visibility = View.VISIBLE
                tvState.text = "未选中"
            } else {
                tvState.visibility = View.GONE
            }
            // The whole row object goes along as "dataBean", so ProjectList2 must be a type that
            // intent extras accept; id and name use templates, so a null field arrives as "null".
            holder.itemView.setOnClickListener {
                activity?.startActivity<DesignPlanActivity>(
                    "type" to 1,
                    "id" to "${item.projectEnrollId}",
                    "name" to "${item.planName}",
                    "dataBean" to item
                )
            }
        }
    }

    /**
     * Timeline rows for the project log, drawn with a dot per entry and a connecting line between
     * entries.
     */
    inner class TrendsAdapter : BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_board_trends_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val catalogTv = holder.getView<TextView>(R.id.tv_from_status)
            val timeTv = holder.getView<TextView>(R.id.tv_check_time)
            val bottomLine = holder.getView<View>(R.id.view_line)
            val ivStatus = holder.getView<ImageView>(R.id.iv_status)
            catalogTv.text = item.log
            timeTv.text = item.createTime
            // Only the first row gets the green dot. With 3 items, positions 0 and 1 keep the
            // connecting line and position 2, which equals data.size - 1, hides it so the line
            // stops at the last entry.
            if (holder.layoutPosition == 0) {
                ivStatus.imageResource = R.mipmap.icon_point_green
            } else {
                ivStatus.imageResource = R.mipmap.icon_point_gray
            }
            val isLastItem = holder.layoutPosition == data.size - 1
            bottomLine.visibility = if (isLastItem) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rows for recommended companies, each with an optional invite button.
     */
    inner class RecommendAdapter : BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_board_command_list), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val tvCompanyName = holder.getView<TextView>(R.id.tv_company_name)
            val tvInfo = holder.getView<TextView>(R.id.tv_info)
            val tvProfit = holder.getView<TextView>(R.id.tv_profit_area)
            val tvDesign = holder.getView<ShapeTextView>(R.id.stv_design)
            val stvInvite = holder.getView<ShapeTextView>(R.id.stv_invite)
            tvCompanyName.text = item.companyName
            // The region part is left out when provinceAndCityName is null. For capital 500 and 8
            // years the text is "500万 | 8年"; other null fields would print as "null".
            if (item.provinceAndCityName == null) {
                tvInfo.text =
                    "${item.registeredCapital}万 | ${item.foundYears}年"
            } else {
                tvInfo.text =
                    "${item.provinceAndCityName} | ${item.registeredCapital}万 | ${item.foundYears}年"
            }
            tvProfit.text = "优势领域：" + item.buildName
            tvDesign.text = item.companyTypeName
            // The invite button appears only when forHuaWeicompareTime() returns true; otherwise
            // the row shows no invite action.
            stvInvite.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
            // One tap starts a background thread, sends an invite built from the row's company and
            // user plus the current projectBaseInfoId, and requests IM card info. The calls are
            // issued one after another and none waits for the other's result. The IM callback
            // receives the row item and this fragment.
            stvInvite.setOnClickListener {
                thread(block = ProjectBoardFragmentRecommendAdapterConvertClosure1x1x1)
                val entity = InviteEntity()
                entity.companyId = item.companyId
                entity.companyName = item.companyName
                entity.userId = item.userId
                entity.projectBaseInfoId = projectBaseInfoId
                viewModel.invite(entity, ProjectBoardFragmentRecommendAdapterConvertClosure1x1x2)
                viewModel.getIMCardInfo(
                    projectBaseInfoId, item.companyId,
                    ProjectBoardFragmentRecommendAdapterConvertClosure1x1x3(item, this@ProjectBoardFragment)
                )
            }
        }
    }
}
