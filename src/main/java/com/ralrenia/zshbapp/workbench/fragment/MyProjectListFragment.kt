/*
 * Shows one tab of the current company's projects as a paged list, filtered by a status code taken
 * from the tab type given to newInstance. onViewCreated reads the arguments and the stored company
 * id and maps the type to a status, then sets up the RecyclerView. onResume, pull-to-refresh and
 * matching EventBus messages call onRefresh, which clears the list, resets pageNo and calls
 * getData; the load-more listener calls getData again for later pages. Adapter.convert uses each
 * item's status to pick the badges and buttons a row shows. Those buttons open other screens or
 * run backTips, delPro, operateProject, integrationPlan and contractIntegrationRescind, and the
 * first three reload the list on a 200 result.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.utils.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.model.ContractViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.LookPlanListActivity
import com.ralrenia.zshbapp.workbench.ProjectBoardActivity
import com.ralrenia.zshbapp.workbench.ProjectDepositActivity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import com.ralrenia.zshbapp.workbench.dialog.CanclePubPopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils

import kotlinx.android.synthetic.main.empty_pro_data_layout.view.*
import kotlinx.android.synthetic.main.fragment_my_project_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.jsoup.internal.StringUtil

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that a pull on refreshLayout calls onRefresh,
 * the same entry point used by onResume and the event handler.
 */
class MyProjectListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Bundle keys for the arguments. The key string "id" holds the integer tab type, not a
         * project id.
         */
        private const val TYPE = "id"
        private const val TYPE_NAME = "name"
        /**
         * Builds the fragment with its tab type and name in the arguments bundle rather than in
         * constructor parameters, because the framework restores arguments when it recreates a
         * fragment. onViewCreated reads the type back with requireArguments.
         */
        fun newInstance(type: Int, typeName: String): MyProjectListFragment {
            val taskListFragment = MyProjectListFragment()
            val bundle = Bundle();
            bundle.putInt(TYPE, type)
            bundle.putString(TYPE_NAME, typeName)
            taskListFragment.arguments = bundle;
            return taskListFragment;
        }
    }

    /**
     * Both view models are built on first access by the initializers passed to lazy, so none is
     * created until a request is made.
     */
    private val viewModel: ProjectViewModel by lazy(MyProjectListFragmentViewModelClosure2)
    private val mContractViewModel: ContractViewModel by lazy(MyProjectListFragmentMContractViewModelClosure2)
    /**
     * A single adapter instance per fragment. It is an inner class, so rows can reach activity,
     * currentCompanyId and the request helpers below.
     */
    private val adapter by lazy { Adapter() }
    /**
     * Set from the arguments in onViewCreated. A value outside 0..3 matches no branch there, so
     * status keeps its initial empty string.
     */
    var type = 0 //全部0,招标中1，集成中2，评标中3
    /**
     * Sent to projectList with !!. For example, type 2 becomes "6", and type 0 sends the empty
     * string.
     */
    var status: String? = "" //招标5，集成6，评标12
    /**
     * Read from SPUtils under "currentCompany" with an empty default. It is sent with every list
     * request and passed on to the detail screen.
     */
    var currentCompanyId = ""
    /**
     * Sent together with appScheme as request parameters in contractIntegrationRescind.
     */
    var redirectUrl = "zshbSignContract"
    var appScheme = "esign://demo/signBack"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout. The synthetic view properties such as refreshLayout and
        // recyclerView can be used only after this returns, which is why setup waits for
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_my_project_list, container, false)
    }

    /**
     * Runs on the main thread for every EventMessage. Only PROJECT_SUCESS and PUBLISH reload the
     * list from page 1, and all other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when (eventMessage.state) {
            EventMessage.EventState.PROJECT_SUCESS,
            EventMessage.EventState.PUBLISH -> {
                onRefresh()
            }
            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration goes through the base class's registerEvent in onCreate, so onMessageEvent
        // can receive messages from this point on.
        registerEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was built without a bundle, so instances must
        // come from newInstance.
        type = requireArguments().getInt(TYPE)
        // toString turns the stored value, or the empty default, into the id string sent with
        // every request.
        currentCompanyId = SPUtils.get(activity, "currentCompany", "").toString()

        // Maps the tab type to the server status filter: 1 to "5", 2 to "6", 3 to "12", and 0 to
        // an empty filter.
        when (type) {
            0 -> {
                status = ""
            }
            1 -> {
                status = "5"
            }
            2 -> {
                status = "6"
            }
            3 -> {
                status = "12"
            }
        }
        // Runs after status is set. The first request is made by onResume, which the lifecycle
        // calls after onViewCreated.
        initRecycle()

    }

    /**
     * Sets up refresh, layout manager, adapter, empty view and load-more once per view. The data
     * itself is loaded only through onRefresh and getData.
     */
    private fun initRecycle() {
        refreshLayout.setOnRefreshListener(this)
        // Kept in a field so the scroll listener and the layout-restore callback in onRefresh can
        // read child positions and scroll with an offset.
        mLinearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = adapter
        // Inflated without a parent and given to the adapter, which shows it in place of rows
        // whenever the data list is empty.
        val view = View.inflate(activity, R.layout.empty_pro_data_layout, null)
        adapter.setEmptyView(view)
        // Each load-more trigger calls getData, which raises pageNo by one before it sends the
        // request.
        adapter.loadMoreModule?.setOnLoadMoreListener { getData() }
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
        // LinkMovementMethod is what makes ClickableSpan regions in this TextView respond to taps.
        view.tv_go_publish.movementMethod = LinkMovementMethod.getInstance()
        view.tv_go_publish.text = "暂无发布项目"
    }

    /**
     * Reloads from page 1 every time the fragment resumes, including when the user returns from
     * any screen opened by a row.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Resets paging and reloads. Load-more is turned off first so it cannot fire while the list is
     * empty, and stopRefresh turns it on again when the response arrives. pageNo is set to 0
     * because getData increments it before sending, so the first request is for page 1.
     */
    override fun onRefresh() {
        refreshLayout?.isRefreshing = false
        adapter.loadMoreModule?.isEnableLoadMore = false
        adapter.setNewInstance(null)
        pageNo = 0
        getData()

        // On every scroll-state change, records the adapter position and top pixel offset of the
        // first attached child. The layout callback below uses these to return to the same spot
        // after the list is rebuilt.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val topView = mLinearLayoutManager?.getChildAt(0)!! //获取可视的第一个view
                lastOffset = topView.top //获取与该view的顶部的偏移量
                lastPosition = mLinearLayoutManager?.getPosition(topView)!! //得到该View的数组位置
            }
        })
        // A one-shot global layout callback. After the next layout pass it scrolls back to the
        // saved position and offset, and then removes itself so later layouts do not move the list
        // again. For example, with lastPosition 12 and lastOffset -40, item 12 is placed with its
        // top 40 px above the list top.
        recyclerView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // post defers the scroll until the current layout pass has finished, so the
                    // layout manager acts on the laid-out children.
                    recyclerView.post(Runnable {
                        (mLinearLayoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            lastPosition,
                            lastOffset
                        )
                    })
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })
    }

    /**
     * Last page requested. It is 0 only between onRefresh and the next getData call.
     */
    var pageNo = 0
    /**
     * Requests the next page of 10 records for the company and status. For example, with the
     * server reporting 3 pages, successive calls send pageNo 1, 2 and 3, and after the third
     * response load-more is ended.
     */
    fun getData() {
        loading(true)
        pageNo++
        viewModel.projectList(
            currentCompanyId,
            status!!,
            pageNo,
            10
        ) { result ->
            stopRefresh()
            //不管成功还是失败都关闭对话框
            loading(false)
            // On 200, page 1 replaces the list and later pages are appended. A 401 shows nothing,
            // and any other code shows the server message as a toast.
            if (result.code == 200) {
                if (pageNo == 1) {
                    adapter.setNewInstance(result.data.records)
                } else {
                    adapter.addData(result.data.records)
                }
                adapter.notifyDataSetChanged()
                // Exact equality with the server's page count. If the server reports 0 pages, page
                // 1 never matches, so load-more stays enabled from stopRefresh.
                if (result.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            } else if (result.code != 401) {
                activity?.toast(result.msg)
            }
        }

    }

    /**
     * Called on every response, success or failure. The refresh spinner is hidden after an 800 ms
     * delay, and load-more is enabled again and marked complete so that the next scroll to the
     * bottom can request the next page.
     */
    private fun stopRefresh() {
        refreshLayout?.let { layout ->
            layout.postDelayed({
                layout.isRefreshing = false
            }, 800)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Scroll position captured by the listener in onRefresh and restored after the next layout.
     * Both start at the top of the list.
     */
    var lastOffset = 0
    var lastPosition = 0
    var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Row adapter for ProjectList items using item_my_project_list. Implementing LoadMoreModule
     * gives it the loadMoreModule that the fragment drives from getData, onRefresh and
     * stopRefresh.
     */
    inner class Adapter :
        BaseQuickAdapter<ProjectList, BaseViewHolder>(R.layout.item_my_project_list),
        LoadMoreModule {
        /**
         * Binds one row. Holders are recycled, so each status branch sets the visibility of every
         * view it depends on. A status outside "1" to "12" matches no branch, and the row keeps
         * the visibility left by whatever item this holder showed before. Click listeners are set
         * again on every bind, so each one captures the current item.
         */
        override fun convert(
            holder: BaseViewHolder, item: ProjectList
        ) {
            val rlStatus = holder.getView<RelativeLayout>(R.id.rl_status)
            val llAction = holder.getView<LinearLayout>(R.id.ll_action)
            val rlExpand = holder.getView<RelativeLayout>(R.id.rl_expand)

            // Status badges. Each status branch makes exactly one of them visible, and stv6 is
            // reused with different text for statuses "6" to "11".
            val stv1 = holder.getView<ShapeTextView>(R.id.stv1)
            val stv2 = holder.getView<ShapeTextView>(R.id.stv2)
            val stv3 = holder.getView<ShapeTextView>(R.id.stv3)
            val stv4 = holder.getView<ShapeTextView>(R.id.stv4)
            val stv5 = holder.getView<ShapeTextView>(R.id.stv5)
            val stv6 = holder.getView<ShapeTextView>(R.id.stv6)
            val stv7 = holder.getView<ShapeTextView>(R.id.stv7)

            val ivLogo = holder.getView<CircleImageView>(R.id.iv_logo)
            val tvProjectName = holder.getView<TextView>(R.id.tv_project_name)
            val tvZhaobiao = holder.getView<TextView>(R.id.tv_zhaobiao)
            val stvStage = holder.getView<ShapeTextView>(R.id.stv_stage)
            val stvNature = holder.getView<ShapeTextView>(R.id.stv_nature)
            val tvCompany = holder.getView<TextView>(R.id.tv_company)
            val stvDelPause = holder.getView<ShapeTextView>(R.id.stv_del_pause)
            val stvOpen = holder.getView<ShapeTextView>(R.id.stv_open)
            val stvEdit = holder.getView<ShapeTextView>(R.id.stv_edit)
            val stvPublish = holder.getView<ShapeTextView>(R.id.stv_publish)
            val stvPublishCheck = holder.getView<ShapeTextView>(R.id.stv_publish_check)
            val stvExtra21 = holder.getView<ShapeTextView>(R.id.stv_extra2_1)
            val stvExtra22 = holder.getView<ShapeTextView>(R.id.stv_extra2_2)
            val stvExtra23 = holder.getView<ShapeTextView>(R.id.stv_extra2_3)

            val ivShowHide = holder.getView<ImageView>(R.id.iv_show_hide)
            val llNum = holder.getView<LinearLayout>(R.id.ll_num)
            val tvScanNum = holder.getView<TextView>(R.id.tv_scan_num)
            val tvCollect = holder.getView<TextView>(R.id.tv_collect)
            val tvContent = holder.getView<TextView>(R.id.tv_content)
            val contentDivider = holder.getView<View>(R.id.content_divider)
            val tvEnroll = holder.getView<TextView>(R.id.tv_enroll)
            val tvSelected = holder.getView<TextView>(R.id.tv_selected)
            val tvCountdown = holder.getView<TextView>(R.id.tv_countdown)
            val tvFaqiCountdown = holder.getView<TextView>(R.id.tv_faqi_countdown)
            val stvLookFangan = holder.getView<TextView>(R.id.stv_look_fangan)

            // Local to this bind and captured by the click lambda. It starts false, so the first
            // tap takes the hide branch, and each later tap toggles the content and divider.
            var isShow = false
            rlExpand.setOnClickListener {
                if (isShow) {//显示
                    isShow = false
                    ivShowHide.imageResource = R.mipmap.icon_arrow_red_up
                    tvContent.visibility = View.VISIBLE
                    contentDivider.visibility = View.VISIBLE
                } else {//隐藏
                    isShow = true
                    ivShowHide.imageResource = R.mipmap.icon_arrow_red_down
                    tvContent.visibility = View.GONE
                    contentDivider.visibility = View.GONE
                }
            }

            // Missing counts are shown as "0" instead of an empty TextView.
            if (item.views != null) {
                tvScanNum.text = item.views
            } else {
                tvScanNum.text = "0"
            }

            if (item.collect != null) {
                tvCollect.text = item.collect
            } else {
                tvCollect.text = "0"
            }
            if (item.enroll != null) {
                tvEnroll.text = item.enroll
            } else {
                tvEnroll.text = "0"
            }
            if (item.selectedNum != null) {
                tvSelected.text = item.selectedNum.toString()
            } else {
                tvSelected.text = "0"
            }

            item.projectLogo.loadImage(ivLogo)
            tvProjectName.text = item.projectName
            // Shown as company name and creation time joined by one space.
            tvCompany.text = item.companyName + " " + item.createTime
            stvStage.text = item.projectStageName
            stvNature.text = item.projectNatureName
            tvContent.text = item.content ?: "暂无原因"
            // Assumes partnerList is not null. A non-empty list is joined with "|", so ["A", "B"]
            // shows as the prefix followed by "A|B".
            if (item.partnerList!!.size > 0) {
                tvZhaobiao.text = "招标：" + StringUtil.join(item.partnerList, "|")
            } else {
                tvZhaobiao.text = "暂无"
            }
            when (item.status) {
                "1" -> {
//                    未审核
                    stv1.visibility = View.VISIBLE
                    // Not yet reviewed: only badge 1 is shown, with edit, a delete button and a
                    // "submit for review" button. The counts row and the expandable reason are
                    // hidden.
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv6.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.GONE
                    stvPublish.visibility = View.GONE
                    stvEdit.visibility = View.VISIBLE
                    stvDelPause.visibility = View.VISIBLE
                    stvDelPause.text = "删除"
                    llAction.visibility = View.VISIBLE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.VISIBLE
                    stvPublishCheck.text = "提交审核"
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE

                }
                "2" -> {
                    // Hides the whole action row and the counts, so the row offers no buttons of
                    // its own.
                    stv2.visibility = View.VISIBLE
                    stv1.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv6.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.GONE
                    llAction.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE

                }
                "3" -> {
                    // Same buttons as status "1", with the expandable content area shown and the
                    // review button labelled for resubmitting. stvDelPause is shown, and because
                    // "3" is neither "6" nor "4", backTips treats a tap as a delete.
                    stv3.visibility = View.VISIBLE
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv6.visibility = View.GONE
                    stv7.visibility = View.GONE
                    rlExpand.visibility = View.VISIBLE
                    llNum.visibility = View.GONE
                    stvPublish.visibility = View.GONE
                    stvEdit.visibility = View.VISIBLE
                    stvDelPause.visibility = View.VISIBLE
                    llAction.visibility = View.VISIBLE
                    stvPublishCheck.visibility = View.VISIBLE
                    stvPublishCheck.text = "重新提交"
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE

                }
                "4" -> {//项目发布
                    // The action row stays visible, but every button the other branches use in it
                    // is hidden here.
                    stv4.visibility = View.VISIBLE
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv6.visibility = View.GONE
                    stv7.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    llNum.visibility = View.GONE
                    stvDelPause.visibility = View.GONE

                    stvPublish.visibility = View.GONE
                    stvEdit.visibility = View.GONE
                    llAction.visibility = View.VISIBLE
                    stvPublishCheck.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE

                }
                "5" -> {//招标中
                    // Only the publish button is offered. It opens ProjectDepositActivity, and
                    // edit is hidden.
                    stv5.visibility = View.VISIBLE
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv6.visibility = View.GONE
                    stv7.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    llNum.visibility = View.GONE
                    stvDelPause.visibility = View.GONE
                    stvEdit.visibility = View.GONE
                    stvPublish.visibility = View.VISIBLE
                    llAction.visibility = View.VISIBLE
                    stvPublishCheck.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE

                }
                "6" -> {//集成中
                    // Integrating: the counts row is shown and links to ProjectBoardActivity. The
                    // pause label is set while the button itself stays hidden.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "集成中"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE

                    llAction.visibility = View.VISIBLE


                    stvEdit.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE

                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    // selectedNum is parsed as an integer, and a non-numeric value counts as 0.
                    // For example, "0" shows the cancel-publish button, while "2" hides the whole
                    // action row.
                    if ((item.selectedNum.toIntOrNull() ?: 0) == 0) {//尚无选中方时可取消发布
                        llAction.visibility = View.VISIBLE
                        stvExtra21.visibility = View.VISIBLE
                    } else {
                        llAction.visibility = View.GONE
                        stvExtra21.visibility = View.GONE
                    }
                    stvLookFangan.visibility = View.GONE
                }
                "7" -> { //已集成
                    // Offers the apply-for-integration button and shows the application deadline
                    // taken from integrationPlanApplyDeadline.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "已集成"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE

                    llAction.visibility = View.VISIBLE

                    stvEdit.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE

                    stvExtra22.visibility = View.VISIBLE
                    tvFaqiCountdown.visibility = View.GONE
                    tvCountdown.visibility = View.VISIBLE
                    tvCountdown.text = "申请到期时间:" + item.integrationPlanApplyDeadline
                    stvExtra21.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE
                }
                "8" -> {//已申请，无按钮
                    // Applied: badge and counts only, with the action row hidden.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "已申请"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE

                    llAction.visibility = View.GONE

                    stvEdit.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvLookFangan.visibility = View.GONE
                }
                "9" -> {//待确认，可发起合同
                    // Offers the contract button, which runs contractIntegrationRescind, and the
                    // plan-list button. It shows the submit deadline from
                    // integrationContractSubmitDeadline.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "待确认"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE

                    llAction.visibility = View.VISIBLE

                    stvEdit.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    stvExtra23.visibility = View.VISIBLE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.VISIBLE
                    tvFaqiCountdown.text = "发起到期时间:" + item.integrationContractSubmitDeadline
                    stvLookFangan.visibility = View.VISIBLE
                }
                "10" ->//确认中
                {
                    // In confirmation: only the plan-list button is offered, with both deadlines
                    // hidden.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "确认中"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE

                    llAction.visibility = View.VISIBLE

                    stvEdit.visibility = View.GONE
                    rlExpand.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    stvLookFangan.visibility = View.VISIBLE
                    stvPublishCheck.visibility = View.GONE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                }
                "11" -> {
                    // Same button set as status "10", with the badge text changed.
                    stv6.visibility = View.VISIBLE
                    stv6.text = "已确认"
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv7.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvDelPause.text = "暂停"
                    stvPublish.visibility = View.GONE
                    stvEdit.visibility = View.GONE

                    llAction.visibility = View.VISIBLE

                    rlExpand.visibility = View.GONE
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    stvLookFangan.visibility = View.VISIBLE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                }
                "12" -> {
                    // Uses badge 7 instead of stv6. The counts row and the plan-list button are
                    // shown.
                    stv7.visibility = View.VISIBLE
                    stv1.visibility = View.GONE
                    stv2.visibility = View.GONE
                    stv3.visibility = View.GONE
                    stv4.visibility = View.GONE
                    stv5.visibility = View.GONE
                    stv6.visibility = View.GONE
                    llNum.visibility = View.VISIBLE

                    stvDelPause.visibility = View.GONE
                    stvPublish.visibility = View.GONE
                    stvEdit.visibility = View.GONE

                    rlExpand.visibility = View.GONE
                    llAction.visibility = View.VISIBLE
                    stvExtra23.visibility = View.GONE
                    stvExtra22.visibility = View.GONE
                    stvExtra21.visibility = View.GONE
                    stvPublishCheck.visibility = View.GONE
                    stvLookFangan.visibility = View.VISIBLE
                    tvCountdown.visibility = View.GONE
                    tvFaqiCountdown.visibility = View.GONE
                }
            }
            stvLookFangan.setOnClickListener {
                // Opens the plan list for this project, passing its id as a string.
                activity?.startActivity<LookPlanListActivity>("projectBaseInfoId" to item.projectBaseInfoId.toString())
            }
            stvDelPause.setOnClickListener {//删除或暂停
                // backTips chooses pause, open or delete from the status, so this one button
                // serves all three.
                backTips(item.status.toString(), item.projectBaseInfoId.toString())
            }
            stvPublishCheck.setOnClickListener {
                // Opens the publish screen in mode 1 for this project. Null qualification URL and
                // id are sent as empty strings.
                activity?.startActivity<PublishProjectActivity>(
                    "flag" to 1,
                    "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                    "imgPath" to (item.devAptitudeUrl ?: ""),
                    "ossId" to (item.devAptitude ?: "")
                )
            }
            stvEdit.setOnClickListener {
                // Status "5" rows only get a toast. Every other status opens the same publish
                // screen and extras as the review button.
                if (item.status == "5") {//招标时禁止修改
                    activity?.toast("暂不支持修改，请联系平台客服！")

                } else {
                    activity?.startActivity<PublishProjectActivity>(
                        "flag" to 1,
                        "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                        "imgPath" to (item.devAptitudeUrl ?: ""),
                        "ossId" to (item.devAptitude ?: "")
                    )
                }
            }
            stvPublish.setOnClickListener {
                // Opens the deposit screen with a fixed status "6" and type 1, along with this
                // project's id and name.
                activity?.startActivity<ProjectDepositActivity>(
                    "id" to item.projectBaseInfoId.toString(),
                    "name" to item.projectName.toString(),
                    "status" to "6",
                    "type" to 1
                )
            }
            stvExtra22.setOnClickListener {//申请集成
                integrationPlan(item.projectBaseInfoId)
            }
            stvExtra23.setOnClickListener {//单方取消合同
                contractIntegrationRescind(item.projectBaseInfoId)
            }
            stvExtra21.setOnClickListener {
                // A custom confirm popup that a touch outside dismisses but the back key does not,
                // and that is destroyed when dismissed. The confirm handling is in the object
                // built from this fragment and the row's item.
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        CanclePubPopup(requireContext(),
                            "温馨提示", "取消发布将无法继续集成合作方，项目保证金将会在取消成功后返还至您的账户",
                            "取消", "确定", MyProjectListFragmentAdapterConvertClosure1x9x1(this@MyProjectListFragment, item)
                        )
                    )
                    .show()
            }
            llNum.setOnClickListener {
                // The counts row opens the project board in mode 2 for this project.
                activity?.startActivity<ProjectBoardActivity>(
                    "type" to 2,
                    "proName" to item.projectName.toString(),
                    "projectBaseInfoId" to item.projectBaseInfoId.toString()
                )
            }
            holder.itemView.setOnClickListener {
                // A tap anywhere else on the row opens the detail screen with fromWhere 2. A null
                // or empty selectedNum is sent as "0".
                activity?.startActivity<ProjectDetailInfoActivity>(
                    "fromWhere" to 2,
                    "projectBaseInfoId" to item.projectBaseInfoId.toString(),
                    "companyId" to currentCompanyId,
                    "selectedNum" to (if (item.selectedNum.isNullOrEmpty()) "0" else item.selectedNum),
                    "status" to item.status.toString()
                )
            }
        }
    }

    /**
     * Builds text in which only "去发布>" is a blue, non-underlined link that opens the publish
     * screen in mode 0. That text starts at index 9 of the 13-character string, so both spans
     * cover 9 up to 13, which is the end of the text.
     */
    private fun getClickableSpan(): SpannableString {
        val allResult = "暂未发布项目...去发布>"
        val ss = SpannableString(allResult)
        val pubClick = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                activity?.startActivity<PublishProjectActivity>("flag" to 0)
            }
        }
        ss.setSpan(
            pubClick,
            allResult.indexOf("去发布>"),
            allResult.indexOf("去发布>") + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(
                resources.getColor(R.color.color_3772FE)
            ),
            allResult.indexOf("去发布>"),
            allResult.indexOf("去发布>") + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /**
     * Asks for confirmation before changing a project. Status "6" pauses it through operateProject
     * with "4", status "4" reopens it through operateProject with an empty status, and any other
     * status deletes it through delPro. autoDismiss is off, so both handlers close the popup
     * themselves through popView.
     */
    private fun backTips(status: String, id: String) {
        var popView: BasePopupView? = null
        val title = "温馨提示"
        // One value drives both the message and the action, so the prompt always matches the
        // operation that runs.
        val ppp = status
        // popView is assigned here, before either handler can run, because the handlers run only
        // on button taps after show.
        popView = XPopup.Builder(activity)
            .hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)//不能点击外部消失
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .maxHeight((XPopupUtils.getAppHeight(activity) * .65f).toInt())
            .asConfirm(
                title, when (ppp) {
                    "6" -> "确认暂停该项目？"
                    "4" -> "确认开启该项目？"
                    else -> "确认删除该项目？"
                },
                "确定", "取消", {
                    // This handler only closes the popup, while the other one runs the operation
                    // first and then closes it.
                    popView?.dismiss()
                }, {
                    if (ppp == "6") {
                        operateProject(id, "4")
                    } else if (ppp == "4") {
                        operateProject(id, "")
                    } else {
                        delPro(id)
                    }
                    popView?.dismiss()
                }, false,
                R.layout.custom_confirm_pop
            )
        (popView as ConfirmPopupView).show()
    }

    /**
     * Deletes a project. On 200 the list is reloaded from page 1, a 401 is silent, and other codes
     * show the server message.
     */
    fun delPro(id: String) {
        loading(true)
        viewModel.delProject(id) { result ->
            loading(false)
            if (result.code == 200) {
                onRefresh()
            } else if (result.code != 401) {
                activity?.toast(result.msg)
            }
        }
    }

    /**
     * Sets the project to the status chosen by backTips, passing empty strings for the two
     * remaining parameters. A 200 result reloads the list.
     */
    fun operateProject(id: String, status: String) {
        loading(true)
        viewModel.operateProject(id, status, "", "") { result ->
            loading(false)
            if (result.code == 200) {
                onRefresh()
            } else if (result.code != 401) {
                activity?.toast(result.msg)
            }
        }
    }

    /**
     * Reached from the apply-for-integration button on status "7" rows. A 200 result reloads the
     * list so the row can move to its next status.
     */
    fun integrationPlan(id: String) {
        loading(true)
        viewModel.integrationPlan(id) { result ->
            loading(false)
            if (result.code == 200) {
                onRefresh()
            } else if (result.code != 401) {
                activity?.toast(result.msg)
            }
        }
    }

    /**
     * Sends the project id, redirectUrl and appScheme to contractIntegrationSubmit. On 200 it
     * opens the returned sign URL in H5Activity instead of reloading, and the list is refreshed by
     * onResume when the user comes back.
     */
    private fun contractIntegrationRescind(projectId: String) {
        val params: HashMap<String, String> = HashMap()
        params["projectId"] = projectId
        params["redirectUrl"] = redirectUrl
        params["appScheme"] = appScheme
        loading(true)
        mContractViewModel.contractIntegrationSubmit(
            params
        ) { result ->
            loading(false)
            if (result.code == 200) {//跳转签署界面
                activity?.startActivity<H5Activity>("url" to result.data.signUrl)
            } else if (result.code != 401) {
                activity?.toast(result.msg)
            }
        }
    }
}
