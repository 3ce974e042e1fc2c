/*
 * Shows a paged, pull-to-refresh list of employee join applications for one company and lets the
 * user agree to or refuse each one. The fragment reads a mode and a company id from its arguments,
 * then getData requests pages of ten through the view model, and the inner Adapter binds each
 * record. In mode 1 the rows show agree and refuse buttons. Both buttons go through agreeOrRefuse,
 * which reloads from page one after a successful call. A refusal first opens an input popup, held
 * in xPopup so it can be closed once the call succeeds.
 */
package com.ralrenia.zshbapp.mine.fragment

import android.animation.FloatEvaluator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.filterEmoji
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.EmployeeList
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import kotlinx.android.synthetic.main.fragment_new_employee_apply.*
import org.jetbrains.anko.toast

class NewEmployeeApplyFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * NewInstanceFactory just constructs the class, so this instance is private to the fragment
     * object and not kept in its ViewModelStore.
     */
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    private val adapter: Adapter by lazy {
        Adapter()
    }
    /**
     * Filled from the TYPE_NAMES argument and sent to the view model as the company to query.
     */
    var companyId: String = ""
    private var salaryList = mutableListOf("张三", "李四", "王五", "赵六", "冯七", "周扒皮")
    var type = 0
    /**
     * Page number of the latest request; onRefresh sets it to 0 and getData increments it before
     * each call, so the first request asks for page 1.
     */
    var pageNo = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_employee_apply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was not given arguments, as newInstance does.
        type = requireArguments().getInt(TYPES)
        companyId = requireArguments().getString(TYPE_NAMES, "")
        initRecycle()
    }

    private fun initRecycle() {
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setEmptyView(View.inflate(activity, R.layout.empty_data_layout, null))
        // Each time the user scrolls to the end, this fetches the next page.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            getData()
        }

        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page one on every resume, so a return to the screen shows fresh data.
        onRefresh()
    }

    override fun onRefresh() {
        refreshLayout?.isRefreshing = false
        // Load-more stays off while the list is cleared, so it cannot fire and advance pageNo
        // before page 1 is requested; stopRefresh turns it back on.
        adapter.loadMoreModule?.isEnableLoadMore = false
        adapter.setNewInstance(null)
        pageNo = 0
        getData()
    }

    fun getData() {
        pageNo++
        viewModels.employeeApprovalList(companyId, type == 2, 10, pageNo, {
            stopRefresh()
            // Page 1 replaces the list and later pages are appended.
            if (pageNo == 1) {
                adapter.setNewInstance(it.data.records.toMutableList())
            } else {
                adapter.addData(it.data.records)
            }
            // Marks the end once the returned page count equals the page just loaded, for example
            // pages = 3 after the third call.
            if (it.data.pages == pageNo) adapter.loadMoreModule?.loadMoreEnd(false)
        })
    }

    private fun stopRefresh() {
        refreshLayout?.let {
            // The spinner clears 800 ms after a response arrives.
            it.postDelayed({
                it.isRefreshing = false
            }, 800)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Inner, so convert can read the fragment's type and call agreeOrRefuse.
     */
    inner class Adapter :
        BaseQuickAdapter<EmployeeList, BaseViewHolder>(R.layout.item_newemployee_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: EmployeeList) {
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val tvStatus = holder.getView<TextView>(R.id.tv_status)
            val tvPhone = holder.getView<TextView>(R.id.tv_phone)
            val tvCompany = holder.getView<TextView>(R.id.tv_company)
            val tvReason = holder.getView<TextView>(R.id.tv_apply_reason)
            val tvRegion = holder.getView<TextView>(R.id.tv_region)
            val imgHead = holder.getView<ImageView>(R.id.img_head)
            val stvRefuse = holder.getView<ShapeTextView>(R.id.stv_refuse)
            val stvAgree = holder.getView<ShapeTextView>(R.id.stv_agree)

            loadImage(item.avatar, imgHead)
            tvName.text = item.realName
            tvPhone.text = "+86 ${item.phonenumber}"
            tvCompany.text = item.companyName
            tvReason.text = item.reason
            // Statuses other than "1" to "3" set no text, so the view keeps whatever text it
            // already has; the same applies to source below.
            when (item.status) {
                "1" -> {
                    tvStatus.text = "申请中"
                }
                "2" -> {
                    tvStatus.text = "已同意"
                }
                "3" -> {
                    tvStatus.text = "不通过"
                }
            }
            when (item.source) {
                "1" -> {
                    tvRegion.text = "扫描二维码加入"
                }
                "2" -> {
                    tvRegion.text = "输入企业号加入"
                }
                "3" -> {
                    tvRegion.text = "通过链接加入"
                }
            }
            // Mode 1 swaps the status label for the two action buttons; every other mode shows
            // only the status.
            if (type == 1) {
                tvStatus.visibility = View.GONE
                stvRefuse.visibility = View.VISIBLE
                stvAgree.visibility = View.VISIBLE
            } else {
                tvStatus.visibility = View.VISIBLE
                stvRefuse.visibility = View.GONE
                stvAgree.visibility = View.GONE
            }
            stvRefuse.setOnClickListener {
                // autoDismiss(false) keeps the dialog open after confirm, so an empty reason or a
                // failed call leaves it on screen; agreeOrRefuse closes it on success.
                xPopup =
                    XPopup.Builder(context)
                        .hasStatusBarShadow(false).hasNavigationBar(false)
                        .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .autoOpenSoftInput(true)
                        .isDarkTheme(false).setPopupCallback(DemoXPopupListener())
                        .autoFocusEditText(true).moveUpToKeyboard(false).autoDismiss(false)
                        .asInputConfirm("请填写拒绝理由", "",
                            null, "请输入拒绝理由"
                        ) { text ->
                            if (text.isEmpty()) {
                                Toast.makeText(activity, "请填写拒绝理由", Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                // The reason is trimmed and stripped of emoji before it is sent.
                                agreeOrRefuse(item.applyId, false, text.trim().filterEmoji().toString())

                            }
                        }
                        .show()
            }
            stvAgree.setOnClickListener {
                // Agreeing needs no reason, so an empty string is sent.
                agreeOrRefuse(item.applyId, true, "")
            }
        }

    }

    /**
     * boo selects agree (true) or refuse (false) and fills the request's type. On code 200 the
     * list reloads from page one. The popup is dismissed only for a refusal. The server message is
     * toasted whether or not the call succeeded.
     */
    fun agreeOrRefuse(applyId: String, boo: Boolean, reason: String) {
        val applyBean = ApplayBean()
        applyBean.applyId=applyId
        applyBean.type= boo
        applyBean.auditContent= reason
        viewModels.empowerEmployeesJoinCompany(applyBean,{
            if(it.code==200){
                if(!boo){
                    xPopup?.dismiss()
                }
                onRefresh()
            }
            activity?.toast(it.msg)
        })
    }
    /**
     * Request body for the approval call: type true means agree, and auditContent carries the
     * refusal reason.
     */
    data class ApplayBean(var applyId:String?=null, var type:Boolean?=null,var auditContent:String?=null)


    /**
     * The most recent refusal popup, or null if none has been opened.
     */
    var xPopup:BasePopupView?=null

    companion object {
        private const val TYPES = "type" //1审批2已通过
        private const val TYPE_NAMES = "type_name" //类型名称

        /**
         * Packs the mode and company id into the arguments bundle that onViewCreated reads back.
         */
        fun newInstance(type: Int, typeName: String): NewEmployeeApplyFragment {
            val bundle = Bundle()
            bundle.putInt(TYPES, type)
            bundle.putString(TYPE_NAMES, typeName)
            val fragment = NewEmployeeApplyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Popup callback that logs lifecycle events and also blocks closing with the back button.
     */
    class DemoXPopupListener : SimpleCallback() {
        var fEvaluator = FloatEvaluator()
        var iEvaluator = FloatEvaluator()


        override fun onCreated(pv: BasePopupView) {
            Log.e("tag", "onCreated")
        }

        override fun onShow(popupView: BasePopupView) {
            Log.e("tag", "onShow")
        }

        override fun onDismiss(popupView: BasePopupView) {
            Log.e("tag", "onDismiss")
        }

        override fun beforeDismiss(popupView: BasePopupView) {
            Log.e("tag", "beforeDismiss")
        }

        override fun onBackPressed(popupView: BasePopupView): Boolean {
            Log.e("tag", "拦截的返回按键，按返回键XPopup不会关闭了")
            Toast.makeText(
                popupView.context,
                "onBackPressed返回true，拦截了返回按键，按返回键XPopup不会关闭了",
                Toast.LENGTH_SHORT
            ).show()
            // Returning true consumes the back press, so the popup stays open; it closes only on a
            // successful refusal.
            return true
        }

        override fun onDrag(
            popupView: BasePopupView,
            value: Int,
            percent: Float,
            upOrLeft: Boolean
        ) {
            super.onDrag(popupView, value, percent, upOrLeft)
        }

        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {
            super.onKeyBoardStateChanged(popupView, height)
            Log.e("tag", "onKeyBoardStateChanged height: $height")
        }

        override fun onClickOutside(popupView: BasePopupView) {
            super.onClickOutside(popupView)
            Log.e("tag", "onClickOutside")
        }
    }

}
