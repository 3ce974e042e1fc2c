/*
 * Runs the home screen: it inflates the layout, wires the entry views to screens chosen by an Int
 * "type" extra, and shows a paged list of info records. Two entries need location permission and
 * ask for it through a confirm popup. Each onResume sets pageNo to 0 and reloads the list from
 * page 1, and it fetches user info into SPUtils; the transport entry later reads that data.
 * getData raises pageNo before each request, and its callback either replaces the adapter's rows
 * or appends to them, depending on the page number. update runs once per view creation to check
 * app version info.
 */
package com.ralrenia.zshbapp.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.richtext.RichTextActivity
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.InfoListEntity
import com.ralrenia.zshbapp.home.BussinessListActivity
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.mine.TransPortBussinessActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xuexiang.xui.widget.imageview.RadiusImageView
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

/**
 * 主页
 */
class HomeFragment : BaseFragment() {

    //ViewModel
    private val viewModel: ProjectViewModel by lazy(HomeFragmentViewModelClosure2)
    /**
     * Used for the user-info refresh in onResume and the version check in update.
     */
    internal val viewModels: LoginViewModel by lazy(HomeFragmentViewModelsClosure2)
    /**
     * Supplies the paged info list in getData and the refreshLogin call in onResume.
     */
    private val viewModelBussiness: BussinessViewModel by lazy(HomeFragmentViewModelBussinessClosure2)

    /**
     * Lives on the fragment, not the view, so the same adapter and its rows are reattached in
     * onViewCreated whenever the view is rebuilt.
     */
    private val adapter: Adapter by lazy { Adapter() }
    /**
     * Holds the last page requested; 0 means none yet. getData increments it before requesting, so
     * after the reset in onResume the first request is page 1.
     */
    var pageNo = 0
    private var salaryList: MutableList<String> = mutableListOf(
        "张三",
        "李四",
        "王五",
        "赵六",
        "冯七",
        "示例商贸服务集团示例商贸服务集团商贸服务集团"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version check needs none of the list setup below, so it can start first.
        update()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val emptyDataLayout = View.inflate(activity, R.layout.empty_data_layout, null)
        // The adapter shows this layout in place of rows whenever its data list is empty.
        adapter.setEmptyView(emptyDataLayout)

        //承运企业提交入驻
        iv_transport.setOnClickListener {
            // Reads the companyStatus cached by onResume. Stored values "1" through "5" each show
            // their own toast and stop there. Any other stored value, or a key not yet written,
            // falls through to open the transport screen.
            if (SPUtils[activity, "companyStatus", ""].toString() == "1") {
                activity?.toast("当前账号未认证企业，请先创建或加入企业")
            } else if (SPUtils[activity, "companyStatus", ""].toString() == "2") {
                activity?.toast("企业未认证成功，请重新认证")
            } else if (SPUtils[activity, "companyStatus", ""].toString() == "3") {
                activity?.toast("认证资料审核失败，请重新提交")
            } else if (SPUtils[activity, "companyStatus", ""].toString() == "4") {
                activity?.toast("加入企业审核中，通过后操作查看")
            } else if (SPUtils[activity, "companyStatus", ""].toString() == "5") {
                activity?.toast("加入企业审核失败，请重新提交")
            } else {
                /**
                 * 过快点击判断
                 */
                if (isFastClick()) {
                    Log.e("FastClick", "点击过快")
                    return@setOnClickListener
                }
                // Starts the screen for a result under request code 99.
                startActivityForResult(
                    Intent(activity, TransPortBussinessActivity::class.java),
                    99
                )
            }
        }

        //老板版
        tv_bossBank.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Every InformaitonActivity entry on this page opens the same activity, and only this
            // Int "type" extra tells them apart.
            activity?.startActivity<InformaitonActivity>(
                "type" to 1
            )
        }
        //行业政策
        tv_industry.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 2
            )
        }
        //产业研报
        tv_industryReport.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 3
            )
        }
        //找项目
        riv_banner.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 14
            )
        }
        //招标采购
        tv_find_bussiness.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // The two business entries open BussinessListActivity with "type" 1 or 2.
            activity?.startActivity<BussinessListActivity>(
                "type" to 1
            )
        }
        //招商推广
        tv_find_touzi.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<BussinessListActivity>(
                "type" to 2
            )
        }
        //找地
        tv_find_land.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Type 7 is also sent by the map find-land entry below, but that entry first needs
            // location permission.
            activity?.startActivity<InformaitonActivity>(
                "type" to 7
            )
        }
        //建筑业
        rl_construction_industry.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 4
            )
        }
        //政策细则
        tv_policyRule.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 5
            )
        }
        //区域分析
        rl_area_fenxi.setOnClickListener {
            // PermissionUtils.isGranted is true only when both the coarse and the fine location
            // permissions are already granted. Only then does the tap go straight through.
            if (PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                /**
                 * 过快点击判断
                 */
                if (isFastClick()) {
                    return@setOnClickListener
                }
                activity?.startActivity<InformaitonActivity>(
                    "type" to 6
                )
            } else {
                // Declared before assignment so the button callbacks can dismiss the popup they
                // belong to. They only run after show(), when the variable is set.
                var permissionDialog: BasePopupView? = null
                permissionDialog =
                    XPopup.Builder(context).hasNavigationBar(false)
                        .isViewMode(true)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗对象，推荐设置这个
                        .hasBlurBg(true) //是否开启背景模糊
                        .dismissOnTouchOutside(false) //是否开启点击外部销毁
                        .autoDismiss(false) //是否开启自动销毁
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asConfirm("权限获取说明", "我们需要定位权限来获取您设备的位置信息，用于您选择地址", "取消", "确定", {
                            // autoDismiss(false) means neither button closes the popup by itself,
                            // so each callback dismisses it explicitly before doing anything else.
                            permissionDialog?.dismiss()
                            // RxPermissions is bound to this fragment. Its request emits a single
                            // Boolean that is true only if every requested permission is granted.
                            val permissions = RxPermissions(this)
                            permissions.setLogging(true)
                            permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(Consumer { aBoolean ->
                                    if (aBoolean) { //定位权限同意
                                        // Opens the screen only on a full grant. A denial does
                                        // nothing, and the next tap shows the explanation popup
                                        // again.
                                        activity?.startActivity<InformaitonActivity>(
                                            "type" to 6
                                        )
                                    }
                                })
                        }, {
                            // Cancel only closes the popup and requests nothing.
                            permissionDialog?.dismiss()
                        }, false, R.layout.custom_confirm_pop)
                        .show()

            }
        }
        //土地地图找地
        rl_map_findland.setOnClickListener {
            // Same permission-gated flow as the area-analysis entry, but it opens type 7.
            if (PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                /**
                 * 过快点击判断
                 */
                if (isFastClick()) {
                    return@setOnClickListener
                }
                activity?.startActivity<InformaitonActivity>(
                    "type" to 7
                )
            } else {
                // This popup works the same way as the one above and needs the same explicit
                // dismissals.
                var permissionDialog: BasePopupView? = null
                permissionDialog =
                    XPopup.Builder(context).hasNavigationBar(false)
                        .isViewMode(true)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗对象，推荐设置这个
                        .hasBlurBg(true) //是否开启背景模糊
                        .dismissOnTouchOutside(false) //是否开启点击外部销毁
                        .autoDismiss(false) //是否开启自动销毁
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asConfirm("权限获取说明", "我们需要定位权限来获取您设备的位置信息，用于您选择地址", "取消", "确定", {
                            permissionDialog?.dismiss()
                            val permissions = RxPermissions(this)
                            permissions.setLogging(true)
                            permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(Consumer { aBoolean ->
                                    if (aBoolean) { //定位权限同意
                                        activity?.startActivity<InformaitonActivity>(
                                            "type" to 7
                                        )
                                    }
                                })
                        }, {
                            permissionDialog?.dismiss()
                        }, false, R.layout.custom_confirm_pop)
                        .show()

            }

        }
        //看研报
        rl_look_yanbao.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            activity?.startActivity<InformaitonActivity>(
                "type" to 15
            )
        }

        //推荐项目
        ll_recommend_project.setOnClickListener {
            // Selecting the project tab makes its label bold with color333 and dims the other to
            // MONOSPACE with color_666. It then shows view_project and hides view_bussiness, so
            // exactly one panel is visible.
            tv_recommend_project.textColor = resources.getColor(R.color.color333)
            tv_recommend_bussiness.textColor = resources.getColor(R.color.color_666)
            tv_recommend_project.typeface = Typeface.DEFAULT_BOLD
            tv_recommend_bussiness.typeface = Typeface.MONOSPACE
            view_bussiness.visibility = View.GONE
            view_project.visibility = View.VISIBLE
        }
        //推荐商机
        ll_recommend_bussiness.setOnClickListener {
            // Mirror of the project tab: this tab's label becomes the bold one and view_bussiness
            // becomes the visible panel.
            tv_recommend_bussiness.textColor = resources.getColor(R.color.color333)
            tv_recommend_project.textColor = resources.getColor(R.color.color_666)
            tv_recommend_project.typeface = Typeface.MONOSPACE
            tv_recommend_bussiness.typeface = Typeface.DEFAULT_BOLD
            view_bussiness.visibility = View.VISIBLE
            view_project.visibility = View.GONE
        }
        //找项目
        tv_find_project.setOnClickListener {
            // Posts a WORKBENCH event with an empty payload on the default EventBus for its
            // subscribers. The more-projects link posts the identical event.
            EventBus.getDefault().post(EventMessage(EventMessage.EventState.WORKBENCH, ""))
        }
        //更多项目
        tv_more_pro.setOnClickListener {
            EventBus.getDefault().post(EventMessage(EventMessage.EventState.WORKBENCH, ""))
        }
        //搜索
        tv_search.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Search opens InformaitonActivity with type 12.
            activity?.startActivity<InformaitonActivity>(
                "type" to 12
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Resetting here means every return to this screen reloads page 1 and replaces the rows
        // instead of appending to them.
        pageNo = 0
        getData()
        viewModels.getUserInfo {
            if (it.code == 200) {
                // This cached value is what the transport entry checks before letting the user
                // continue.
                SPUtils.put(activity, "companyStatus", it.data.user.companyStatus)
                // When there is no current company and the status is "6", the cached company is
                // cleared and refreshLogin runs with an empty string.
                if (it.data.user.currentCompany == null && it.data.user.companyStatus == "6") {
                    SPUtils.put(activity, "currentCompany", "")
                    viewModelBussiness.refreshLogin("", HomeFragmentOnResumeClosure1x1(this@HomeFragment))
                } else if (it.data.user.currentCompany == null) {
                    SPUtils.put(activity, "currentCompany", "")
                } else {
                    SPUtils.put(activity, "currentCompany", it.data.user.currentCompany)
                }
            }
        }
    }

    fun getData() {
        // The loading indicator stays up until the callback below turns it off.
        loading(true)
        // Example: after onResume sets pageNo to 0, this call fetches page 1. A later call fetches
        // page 2, and so on.
        pageNo++
        viewModelBussiness.infoList("1636282443407937538", "1636282810858328066", "Y", 10, pageNo) {
            // Runs for every response code, so the refresh and loading indicators clear even when
            // the request did not return 200.
            stopRefresh()
            loading(false)
            if (it.code == 200) {
                if (pageNo == 1) {
                    // Page 1 replaces the whole list, and later pages are appended after the
                    // existing rows.
                    adapter.setNewInstance(it.data.records)
                } else {
                    adapter.addData(it.data.records)
                }
                adapter.notifyDataSetChanged()

                // Reaching the reported page count ends paging. For example, with pages = 3, the
                // third call leaves pageNo at 3 and marks the end. With loadMoreEnd(false) the
                // end-of-list view stays visible.
                if (it.data.pages == pageNo) {
                    adapter.loadMoreModule?.loadMoreEnd(false)
                }
            }
        }
    }

    private fun stopRefresh() {
        // The view can be gone by the time a response arrives, so the safe call skips the spinner
        // in that case. The 800 ms delay keeps the spinner visible briefly before it hides.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.apply {
            postDelayed({ isRefreshing = false }, 800)
        }
        // Re-enabling load-more and marking it complete leaves the module ready to trigger the
        // next page.
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }

    private fun update() {
        // Sends "1" together with the installed version code as a string, and the named callback
        // handles the reply.
        viewModels.getAppVerInfo(
            "1",
            AppUtils.getAppVersionCode().toString(),
            HomeFragmentUpdateClosure
        )
    }

    /**
     * Declared inner so each row can reach the fragment's activity and isFastClick. Implementing
     * LoadMoreModule is what gives the adapter its loadMoreModule.
     */
    inner class Adapter :
        BaseQuickAdapter<InfoListEntity, BaseViewHolder>(R.layout.item_info_list), LoadMoreModule {
        /**
         * Binds one InfoListEntity onto an item_info_list row.
         */
        override fun convert(holder: BaseViewHolder, item: InfoListEntity) {
            holder.apply {
                val imageView = getView<RadiusImageView>(R.id.riv)
                val titleT = getView<TextView>(R.id.tv_title)
                val contentT = getView<ShapeTextView>(R.id.stv_tags)
                val timeT = getView<TextView>(R.id.tv_time)

                // Loads the cover image into the rounded image view, and the text fields are
                // filled straight from the entity.
                item.coverLink.loadImage(imageView)
                titleT.text = item.title
                contentT.text = item.levelOneName
                timeT.text = item.createTime

                // Recycled rows get a fresh listener on every bind. That way the click always uses
                // the item currently shown, not one from an earlier bind.
                itemView.setOnClickListener {
                    if (isFastClick()) {
                        Log.e("FastClick", "点击过快")
                        return@setOnClickListener
                    }
                    // Opens the rich-text screen with the item's title and content as extras.
                    activity?.startActivity<RichTextActivity>(
                        "title" to item.title,
                        "content" to item.content
                    )
                }
            }
        }

    }

}
