/*
 * Shows the current company's enrolled projects as a paged list with pull-to-refresh and
 * load-more. newInstance puts a tab type into the arguments, and onViewCreated reads it back and
 * wires up the list. Every onResume calls onRefresh, which resets pageNo so that getData fetches
 * page 1. getData maps the type to a status and asks ProjectViewModel for ten rows per page; its
 * callback replaces or appends rows and ends load-more on the last page. Adapter binds each row,
 * nests a TagAdapter for its labels and picks the action buttons by enrollment status; those
 * buttons open other screens or, through backTips, a confirm popup.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.DesignPlanActivity
import com.ralrenia.zshbapp.workbench.LookBoardDateActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import kotlinx.android.synthetic.main.fragment_participate_project.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

class ParticipateProjectFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built on first use and held by this fragment instance for all list and enroll requests.
     */
    private val viewModel: ProjectViewModel by lazy { ProjectViewModel() }
    /**
     * Last page requested. onRefresh sets it to 0 and getData increments it before each request,
     * so the first request always asks for page 1.
     */
    var pageNo = 0
    /**
     * Recomputed from type on every getData call; it is the status value sent to joinProList.
     */
    var status = 0
    /**
     * Stays 0 until onViewCreated copies it from the arguments.
     */
    var type = 0
    /**
     * Assigned in the init block while the fragment is being constructed, so it is set before the
     * lazy adapter below first reads it.
     */
    private lateinit var salaryList: MutableList<String>
    var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Created lazily on first access, which happens in initRecycle. Rows reach it only through
     * setNewInstance and addData in getData.
     */
    private val adapter: Adapter by lazy { Adapter(salaryList) }


    companion object {
        private const val TYPEE = "idss"
        private const val  TYPE_NAMEE = "namess"

        /**
         * Use this factory instead of the constructor: onViewCreated calls requireArguments(),
         * which throws when no arguments Bundle was set.
         */
        fun newInstance(type: Int, typeName: String): ParticipateProjectFragment {
            val fragment = ParticipateProjectFragment()
            val args = Bundle()
            args.putInt(TYPEE, type)
            args.putString(TYPE_NAMEE, typeName)
            fragment.arguments = args
            return fragment
        }
    }

    init {
        salaryList = mutableListOf("张三", "李四", "王五", "赵六", "冯七", "示例单位")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_participate_project, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up here but not loaded yet. The first load comes from onResume, which
        // runs after this.
        type = requireArguments().getInt(TYPEE)
        initRecycle()
    }


    private fun initRecycle() {
        // refreshLayout and recyclerView are views from fragment_participate_project, reached
        // through the synthetic import.
        refreshLayout.setOnRefreshListener(this)
        mLinearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = adapter

        // Inflated with no parent. The same view object is passed to setEmptyView and edited just
        // below, so the text and image changes still show.
        val view: View = View.inflate(activity, R.layout.empty_pro_data_layout, null)
        adapter.setEmptyView(view)
        // Each load-more event calls getData, which advances pageNo by one before the request.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            getData()
        }
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        val tv_go_publish = view.findViewById<TextView>(R.id.tv_go_publish)
        tv_go_publish.setText("暂无报名项目")
        val iv = view.findViewById<ImageView>(R.id.iv)
        iv.setImageResource(R.mipmap.icon_no_partpro)
    }

    /**
     * Runs on every resume, so returning from a detail or plan screen reloads page 1 and shows
     * changes made there.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()

    }

    override fun onRefresh() {
        // Hides the swipe spinner at once. Load-more is turned off so that it cannot fire while
        // page 1 reloads; stopRefresh turns it back on when the response arrives.
        refreshLayout?.isRefreshing = false
        adapter.loadMoreModule?.isEnableLoadMore = false
        pageNo = 0
        getData()
    }

    fun getData() {
        loading(true)
        pageNo += 1
        // Tab type 3 queries status 4, tab type 4 queries status 6
        if (type == 3) {
            status = type + 1
        } else if (type == 4) {
            status = type + 2
        } else {
            // Any other type is passed through unchanged, e.g. type 2 queries status 2.
            status = type
        }
        // Arguments are the status, the company id saved under "currentCompany" (empty string if
        // none), the sort order, a page size of 10 and the page number.
        viewModel.joinProList(
            status,
            SPUtils.get(activity, "currentCompany", "").toString(),
            "DESC",
            10,
            pageNo
        ) {
            // stopRefresh re-enables load-more and marks it complete before the last-page check
            // below. That order lets loadMoreEnd override it on the final page.
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                // Page 1 replaces the whole list, which clears rows left from before a refresh.
                // Later pages are appended.
                if (pageNo == 1) {

                    adapter.setNewInstance(it.data.records)

                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()
                // Example: with pages = 3, the third request sets pageNo to 3, so load-more is
                // marked ended and no fourth request is made.
                if(it.data.pages==pageNo){
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }

            } else if (it.code != 401)
                activity?.toast(it.msg)
        }

    }

    /**
     * Colors the nested tag chips by position. Positions 0 to 2 each get their own text color and
     * background. Position 3 is styled only when boo is true; the caller sets boo when a fourth,
     * cooperate-way tag exists.
     */
    inner class TagAdapter(var list: MutableList<String>, var boo: Boolean) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_dict, list) {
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
            // The text is set for every position, while the colors are set only for the positions
            // handled above.
            holder.setText(R.id.stv_type, item)

        }

    }

    /** 提示页面 */
    private fun backTips(status: String, s: String) {
        // Declared before the builder so that both button lambdas can refer to it. It is assigned
        // before show(), so it is already set by the time a button can be tapped.
        var popupView: BasePopupView? = null
        popupView = XPopup.Builder(activity).hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            // 如果要传view，一定要在确定和取消中手动dismiss哟~否则不会消失
            .dismissOnTouchOutside(false).autoDismiss(false).popupAnimation(PopupAnimation.NoAnimation).asConfirm(
                "温馨提示",
                "确认取消报名吗？取消报名后可在项目池中重新报名？",
                "取消",
                "确定",
                {
                    // Confirm sends the project id with 0 to enroll and passes this fragment to
                    // the callback object; then it closes the popup. Because auto-dismiss is off,
                    // the popup does not close on its own.
                    viewModel.enroll(s, 0, ParticipateProjectFragmentBackTipsClosure1x1(this))
                    popupView?.dismiss()
                },
                { popupView?.dismiss() },
                false,
                R.layout.custom_confirm_pop
            )
        popupView.show()
    }

    /**
     * Implementing LoadMoreModule is what makes loadMoreModule available for the paging calls in
     * initRecycle, onRefresh and stopRefresh.
     */
    inner class Adapter(list: List<String>) :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_home_recommend_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ProjectList) {
            val iv_company = holder.getView<ImageView>(R.id.iv_company)
            val tv_name = holder.getView<TextView>(R.id.tv_name)
            val tv_money1 = holder.getView<TextView>(R.id.tv_money)
            val tv_address = holder.getView<TextView>(R.id.tv_address)
            val tv_project_name = holder.getView<TextView>(R.id.tv_project_name)
            val tv_plan_time = holder.getView<TextView>(R.id.tv_plan_time)
            val tv_company_name = holder.getView<TextView>(R.id.tv_company_name)
            val tv_status = holder.getView<TextView>(R.id.tv_status)
            val stv_type = holder.getView<ShapeTextView>(R.id.stv_type)
            val stv_nature = holder.getView<ShapeTextView>(R.id.stv_nature)
            val stv_step = holder.getView<ShapeTextView>(R.id.stv_step)
            val stv_way = holder.getView<ShapeTextView>(R.id.stv_way)
            val rl_project = holder.getView<RelativeLayout>(R.id.rl_project)
            val ll = holder.getView<LinearLayout>(R.id.ll)
            val stv_continue_reg = holder.getView<ShapeTextView>(R.id.stv_continue_reg)
            val stv_edit_plan = holder.getView<ShapeTextView>(R.id.stv_edit_plan)
            val stv_upload_plan = holder.getView<ShapeTextView>(R.id.stv_upload_plan)

            val stv_pro_stop = holder.getView<ShapeTextView>(R.id.stv_pro_stop)
            val stv_look_board = holder.getView<ShapeTextView>(R.id.stv_look_board)
            val recyclerView_tag = holder.getView<RecyclerView>(R.id.recyclerView_tag)
            // Three tags are always added and the cooperate way only when it isn't blank, so the
            // nested list has 3 or 4 chips.
            var mTagData = ArrayList<String>()
            mTagData.add(item.projectTypeName)
            mTagData.add(item.projectNatureName)
            mTagData.add(item.projectStageName)
            if (!item.cooperateWayName.isNullOrBlank()) {
                mTagData.add(item.cooperateWayName)
            }

            // A new flexbox layout manager and TagAdapter are created on each bind, so a recycled
            // row never keeps the previous item's tags.
            val flexboxLayoutManager =
                FlexboxLayoutManager(context)
            recyclerView_tag.layoutManager = flexboxLayoutManager
            var tagAdapter = TagAdapter(mTagData, mTagData.size > 3)
            recyclerView_tag.adapter = tagAdapter
            tv_name.text = item.projectName

            // A null income shows "0万". Otherwise the raw value gets the suffix, e.g. "120"
            // becomes "120万".
            if (item.expectIncome == null) {
                tv_money1.text = "0万"
            } else {
                tv_money1.text = item.expectIncome + "万"
            }
            // Example with a volume of "50": "<province and city>|50万规模". Without a volume, only
            // the place is shown.
            if (item.expectVolume == null) {
                tv_address.text = item.provinceAndCityName
            } else {
                tv_address.text =
                    item.provinceAndCityName + "|" + item.expectVolume + "万规模"
            }
            tv_company_name.text = item.companyName + " " + item.releaseTime

            stv_type.text = item.projectTypeName
            stv_nature.text = item.projectNatureName
            stv_step.text = item.projectStageName
            stv_way.text = item.cooperateWayName
            item.projectLogo.loadImage(iv_company)
            // When projectStatus is "4", the label shows the project's status name instead of the
            // enrollment status name.
            if (item.projectStatus == "4") {
                tv_status.text = item.projectStatusName
            } else {
                tv_status.text = item.enrollStatusName
            }
            tv_project_name.text = item.planName
            tv_plan_time.text = item.lastUploadPlanTime
            // Every listed status sets the visibility of all seven action views, because
            // ViewHolders are recycled and would otherwise keep the previous row's buttons. Status
            // 1 shows continue and upload. Status 2 also shows the plan row and swaps upload for
            // edit.
            when (item.enrollStatus) {
                "1" -> {
                    ll.visibility = View.VISIBLE
                    rl_project.visibility = View.GONE
                    stv_continue_reg.visibility = View.VISIBLE
                    stv_upload_plan.visibility = View.VISIBLE
                    stv_edit_plan.visibility = View.GONE
                    stv_look_board.visibility = View.GONE
                    stv_pro_stop.visibility = View.GONE

                    tv_status.textColor = resources.getColor(R.color.color_3772FE)
                    tv_status.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.icon_jiao_ybm), null, null
                    )
                }
                "2" -> {
                    ll.visibility = View.VISIBLE
                    rl_project.visibility = View.VISIBLE
                    stv_continue_reg.visibility = View.VISIBLE
                    stv_upload_plan.visibility = View.GONE
                    stv_edit_plan.visibility = View.VISIBLE
                    stv_look_board.visibility = View.GONE
                    stv_pro_stop.visibility = View.GONE
                    tv_status.textColor = resources.getColor(R.color.color_FF865B)
                    tv_status.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.icon_jiao_dxd), null, null
                    )
                }

                "3","4" -> {
                    // For states 3 and 4 the action row is hidden, and the plan row shows only
                    // when a plan name exists.
                    if (item.planName == null) {
                        rl_project.visibility = View.GONE
                    } else {
                        rl_project.visibility = View.VISIBLE
                    }
                    ll.visibility = View.GONE
                    stv_continue_reg.visibility = View.GONE
                    stv_upload_plan.visibility = View.GONE
                    stv_edit_plan.visibility = View.GONE
                    stv_look_board.visibility = View.GONE
                    stv_pro_stop.visibility = View.GONE
                    tv_status.textColor = resources.getColor(R.color.color_20B95D)
                    tv_status.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.icon_jiao_yxd), null, null
                    )
                }
                "5","6" -> {
                    // States 5 and 6 use the same layout as 3 and 4, but with a different status
                    // color and icon.
                    if (item.planName == null) {
                        rl_project.visibility = View.GONE
                    } else {
                        rl_project.visibility = View.VISIBLE
                    }
                    ll.visibility = View.GONE
                    stv_continue_reg.visibility = View.GONE
                    stv_upload_plan.visibility = View.GONE
                    stv_edit_plan.visibility = View.GONE
                    stv_look_board.visibility = View.GONE
                    stv_pro_stop.visibility = View.GONE
                    tv_status.textColor = resources.getColor(R.color.color_999)
                    tv_status.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        resources.getDrawable(R.mipmap.icon_jiao_wxz), null, null
                    )
                }
            }
            // A tap on the row itself opens the project detail, with fromWhere set to 3 and the
            // company and project ids passed as strings.
            holder.itemView.setOnClickListener {
                activity?.apply {
                    startActivity<ProjectDetailInfoActivity>(
                        "fromWhere" to 3,
                        "companyId" to item.companyId.toString(),
                        "projectBaseInfoId" to item.projectBaseInfoId.toString()
                    )
                }
            }


            // Asks for confirmation before the enroll call in backTips, passing this row's project
            // id.
            stv_continue_reg.setOnClickListener {
                backTips("", item.projectBaseInfoId.toString())
            }
            // Opens the plan screen with type 2 and this row's enrollment id.
            rl_project.setOnClickListener {
                activity?.apply {
                    startActivity<DesignPlanActivity>(
                        "name" to item.planName.toString(),
                        "type" to 2,
                        "id" to item.projectEnrollId.toString()
                    )
                }
            }
            // Edit and upload open the same screen with the same extras. The only difference is
            // isEdit: 2 for edit, 1 for upload.
            stv_edit_plan.setOnClickListener {
                activity?.apply {
                    startActivity<UploadPlanActivity>(
                        "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                        "projectEnrollId" to item.projectEnrollId.toString(),
                        "enrollStatus" to item.enrollStatus.toString(),
                        "isEdit" to 2,
                        "proName" to item.projectName.toString()
                    )
                }
            }
            stv_upload_plan.setOnClickListener {
                activity?.apply {
                    startActivity<UploadPlanActivity>(
                        "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                        "projectEnrollId" to item.projectEnrollId.toString(),
                        "enrollStatus" to item.enrollStatus.toString(),
                        "isEdit" to 1,
                        "proName" to item.projectName.toString()
                    )
                }
            }
            // Opens the board screen with the project id and name.
            stv_look_board.setOnClickListener {
                activity?.apply {
                    startActivity<LookBoardDateActivity>(
                        "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                        "proName" to item.projectName.toString()
                    )
                }
            }
        }

    }

    /**
     * Called from the getData callback. The spinner is hidden after 800 ms, and load-more is reset
     * so the next scroll can request the following page.
     */
    private fun stopRefresh() {
        // The safe call skips the delayed hide when refreshLayout returns null.
        refreshLayout?.let {
            it.postDelayed(Runnable {
                it.setRefreshing(false)
            }, 800)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }
}
