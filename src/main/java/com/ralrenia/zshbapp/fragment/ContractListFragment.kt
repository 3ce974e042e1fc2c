/*
 * Shows one category of contracts as a paged, pull-to-refresh list and lets each row act on its
 * contract. The category comes from the fragment arguments, while filter and search values arrive
 * as EventBus messages and are kept in string fields. initContract and loadMoreContract both turn
 * those fields into the same query map for mContractViewModel.contractPage. initContract resets to
 * page 1 and replaces all rows, while the load-more listener increments pageNum before
 * loadMoreContract appends the next page. ContractListAdapter binds each row, chooses its colors
 * and visible actions from contractStatus, and sends clicks back to the fragment's publish,
 * revoke, sign, share and download methods.
 */
package com.ralrenia.zshbapp.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseFragment
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.event.EventMessage.EventState
import com.valtabex.android.common.shareWxMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ContractPageEntity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.factory.DialogFactory
import com.ralrenia.zshbapp.mine.contract.ContractDetailsActivity
import com.ralrenia.zshbapp.mine.contract.ContractFilterDialogFragment.ContractFilterBean
import com.ralrenia.zshbapp.model.ContractViewModel
import com.ralrenia.zshbapp.workbench.ProjectBoardActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_my_contract_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import zlc.season.rxdownload4.download

/**
 * Registers itself on EventBus from onCreateView until onDestroyView, so filter and search events
 * reach it only while its view exists.
 */
class ContractListFragment :BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener{

    companion object {
        /**
         * Argument key under which newInstance stores the category; initArguments reads it back
         * with "0" as the default.
         */
        private const val TYPE = "type"

        /**
         * Puts type into the arguments Bundle, which the system restores when it recreates the
         * fragment, so the category is not lost.
         */
        fun newInstance(type: String): ContractListFragment {
            return ContractListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                }
            }
        }
    }

    /**
     * Created on first access and kept for the fragment's life; initAdapter attaches it to the
     * RecyclerView once and afterwards only swaps its data.
     */
    val mContractListAdapter: ContractListAdapter by lazy {
        ContractListAdapter()
    }

    /**
     * Last filter selection received with CONTRACT_LIST_FILTER; the three comma-joined filter
     * fields below are rebuilt from it on each such event.
     */
    var mFilterData: ArrayList<ContractFilterBean> = ArrayList()

    /**
     * Built lazily by ContractListFragmentMContractViewModelClosure2 the first time a request is
     * made.
     */
    internal val mContractViewModel: ContractViewModel by lazy(ContractListFragmentMContractViewModelClosure2)

    /**
     * Page being loaded: initContract sets it to 1 and the load-more listener pre-increments it,
     * so after two load-mores it is 3.
     */
    var pageNum = 1
    /**
     * Sent as the category query value; it also gates filter events, which apply only when it is
     * "0".
     */
    var mCategory = ""
    /**
     * These three hold comma-joined filter values, for example selections with typeValue 1 and 3
     * give "1,3"; when one is empty its key is left out of the query.
     */
    var mContractType = ""
    var mContractStatus = ""
    /**
     * When empty, both queries send isInitiator "0,1" instead of leaving the key out.
     */
    var mIsInitiator = ""
    /**
     * Set by CONTRACT_LIST_SEARCH events and sent as companyName only when non-empty.
     */
    var mSearchCompanyName = ""

    /**
     * Sent with appScheme in the contractIntegrationSubmit request map for type 3 contracts.
     */
    var redirectUrl = "zshbSignContract"
    var appScheme = "esign://demo/signBack"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Guarded because onCreateView can run again on the same instance after onDestroyView, and
        // EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(R.layout.fragment_my_contract_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wxInit()
        // Sets mCategory before onResume triggers the first initContract, so the first query
        // already carries the right category.
        initArguments()
        initListener()
    }

    private fun initListener() {
        my_contract_refreshLayout.setOnRefreshListener(this)
    }

    private fun initArguments() {
        arguments?.apply {
            // getString with a default yields "0" when the key is missing.
            mCategory = getString(TYPE, "0")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, so returning from the details, signing or project
        // screens shows current data from the top.
        initContract()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters with the view, matching registration in onCreateView rather than onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because the handler changes fields and starts a load whose
     * callback touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when (eventMessage.state) {
            EventState.CONTRACT_LIST_FILTER -> {
                // Filter events are ignored unless the category is "0"; search events below have
                // no such check and reach every registered instance.
                if (mCategory.equals("0") && eventMessage.`object` is ArrayList<*>) {
                    // Only the outer list type is checked; elements are assumed to be
                    // ContractFilterBean.
                    mFilterData = eventMessage.`object` as ArrayList<ContractFilterBean>
                    // Cleared first so each event replaces the previous filter instead of adding
                    // to it.
                    mContractType = ""
                    mContractStatus = ""
                    mIsInitiator = ""
                    mFilterData.forEach {
                        // -1 means no filter value selected
                        if (it.typeValue != -1) {
                            // type picks the field: 0 initiator, 1 status, 2 contract type.
                            // Example: beans (type 1, value 2), (1, 5), (0, 1) give
                            // mContractStatus "2,5" and mIsInitiator "1"; any other type is
                            // ignored.
                            when (it.type) {
                                0 -> {
                                    mIsInitiator = if (mIsInitiator.isEmpty()) {
                                        mIsInitiator + it.typeValue
                                    } else {
                                        "$mIsInitiator,${it.typeValue}"
                                    }
                                }
                                1 -> {
                                    mContractStatus = if (mContractStatus.isEmpty()) {
                                        mContractStatus + it.typeValue
                                    } else {
                                        "$mContractStatus,${it.typeValue}"
                                    }
                                }
                                2 -> {
                                    mContractType = if (mContractType.isEmpty()) {
                                        mContractType + it.typeValue
                                    } else {
                                        "$mContractType,${it.typeValue}"
                                    }
                                }
                            }
                        }
                    }
                    initContract()
                }
            }
            EventState.CONTRACT_LIST_SEARCH -> {
                // The cast throws if the payload is not a String; an empty string clears the
                // search, since companyName is then left out.
                mSearchCompanyName = eventMessage.`object` as String
                initContract()
            }
            else -> {}
        }
    }

    /**
     * Opens the signing page only when the row already carries a signUrl; with an empty one the
     * tap does nothing.
     */
    private fun contractIntegrationSubmit(item: ContractPageEntity) {
        if (item.signUrl.length > 0) {
            requireActivity().startActivity<H5Activity>("url" to item.signUrl)
        }
    }

    /**
     * Opens a bottom edit dialog; what is done with the entered reason is up to
     * ContractListFragmentRevocationContractClosure1x1, which receives the id and this fragment.
     */
    private fun revocationContract(contractId: String) {
        context?.let {
            DialogFactory.createBottomShowEditDialog(
                it,"填写撤回原因","请输入撤回原因", ContractListFragmentRevocationContractClosure1x1(contractId,this)
            ).show()
        }
    }

    private fun publishContract(contractData: ContractPageEntity) {
        // contractType 1 opens ProjectBoardActivity with type 2 and the project; type 3 first asks
        // the server for a sign URL; other types do nothing.
        if (contractData.contractType == 1) {
            activity?.startActivity<ProjectBoardActivity>("type" to 2, "proName" to contractData.projectName, "projectBaseInfoId" to contractData.projectBaseInfoId)
        } else if (contractData.contractType == 3) {
            var map = HashMap<String, String>()
            map["projectId"] = contractData.projectBaseInfoId
            map["redirectUrl"] = redirectUrl
            map["appScheme"] = appScheme

            // loading(false) runs in the callback before the code is checked, so the indicator
            // clears on both success and failure responses.
            loading(true)
            mContractViewModel.contractIntegrationSubmit(map) {
                loading(false)
                if (it.code == 200) {
                    activity?.startActivity<H5Activity>("url" to it.data.signUrl);
                } else if (it.code != 401) {
                    activity?.toast(it.msg)
                }
            }
        }
    }

    /**
     * Resets to page 1 and replaces the whole list; called on resume, pull-to-refresh, filter and
     * search.
     */
    internal fun initContract() {
        loading(true)
        pageNum = 1
        val map = HashMap<String, String>()
        // Page size 10 is also used by loadMoreContract, so the pages follow on from each other.
        map["pageSize"] = "10"
        map["pageNum"] = pageNum.toString()
        map["category"] = mCategory
        if (mSearchCompanyName.length > 0) {
            map["companyName"] = mSearchCompanyName
        }
        if (mContractType.length > 0) {
            map["contractType"] = mContractType
        }
        if (mContractStatus.length > 0) {
            map["contractStatus"] = mContractStatus
        }
        if (mIsInitiator.length > 0) {
            map["isInitiator"] = mIsInitiator
        } else {
            map["isInitiator"] = "0,1"
        }
        mContractViewModel.contractPage(map) {
            loading(false)
            stopRefresh()
            // A response without data shows an empty list and the empty view instead of keeping
            // stale rows.
            if (it.data != null) {
                val contractList: MutableList<ContractPageEntity> = it.data.records
                LogUtils.eTag("合同列表", contractList.size)
                initAdapter(contractList)
                // Scrolls back to the first row so a reload after scrolling starts at the top.
                with(my_contract_recyclerView.layoutManager as LinearLayoutManager) {
                    scrollToPositionWithOffset(0, 0)
                }
            } else {
                initAdapter(ArrayList())
            }
        }
    }

    /** 加载更多 */
    private fun loadMoreContract() {
        // Builds the same query as initContract but uses the pageNum already incremented by the
        // load-more listener and shows no loading indicator.
        val map = HashMap<String, String>()
        map["pageSize"] = "10"
        map["pageNum"] = pageNum.toString()
        map["category"] = mCategory
        if (mSearchCompanyName.length > 0) {
            map["companyName"] = mSearchCompanyName
        }
        if (mContractType.length > 0) {
            map["contractType"] = mContractType
        }
        if (mContractStatus.length > 0) {
            map["contractStatus"] = mContractStatus
        }
        if (mIsInitiator.length > 0) {
            map["isInitiator"] = mIsInitiator
        } else {
            map["isInitiator"] = "0,1"
        }
        mContractViewModel.contractPage(map) {
            stopRefresh()
            if (it.data != null) {
                val contractList: MutableList<ContractPageEntity> = it.data.records
                // An empty page adds nothing and ends load-more so the footer stops requesting; a
                // non-empty page completes this round so further scrolling can trigger the next
                // one.
                if (contractList.isNullOrEmpty()) {
                    mContractListAdapter.addData(contractList)
                    mContractListAdapter.notifyDataSetChanged()
                    mContractListAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    mContractListAdapter.addData(contractList)
                    mContractListAdapter.notifyDataSetChanged()
                    mContractListAdapter.loadMoreModule.loadMoreComplete()
                }
            } else {
                // Missing data also ends load-more for the current list.
                mContractListAdapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    /**
     * Asks the server for the contract's files and downloads only the first file's URL.
     */
    private fun contractDownload(item: ContractPageEntity) {
        loading(true)
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws.
        var externalDir =  requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        if (!externalDir.exists()) {
            externalDir.mkdir()
        }
        mContractViewModel.contractDownload(item.contractId) {
            // The checks short-circuit, so files[0] is read only when files is non-null and
            // non-empty.
            if (it.data != null && it.data.files != null && it.data.files.size > 0 && it.data.files[0].downloadUrl.length > 0) {
                var url = it.data.files[0].downloadUrl
                // Download events are observed on the main thread and handled by the three
                // ContractListFragmentContractDownloadClosure1x objects; only the second receives
                // the url.
                url.download()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(ContractListFragmentContractDownloadClosure1x1(this),ContractListFragmentContractDownloadClosure1x2(url,this),ContractListFragmentContractDownloadClosure1x3
                    )

            } else {
                // No usable file: loading is cleared here, since no download callbacks will run.
                loading(false)
            }
        }
    }

    private fun stopRefresh() {
        // Nullable cast because the response can arrive after the view is gone, when the synthetic
        // lookup yields null.
        val refreshLayout = my_contract_refreshLayout as SwipeRefreshLayout?
        if (refreshLayout != null && refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
    }

    private fun initAdapter(contractList: MutableList<ContractPageEntity>) {
        // One-time setup keyed on the RecyclerView having no adapter; later calls only replace
        // data, so listeners are not attached twice.
        if (my_contract_recyclerView.adapter == null) {
            my_contract_recyclerView.layoutManager = LinearLayoutManager(context)
            with(mContractListAdapter.loadMoreModule) {
                setOnLoadMoreListener {
                    // Increments before the request, so pageNum names the page being fetched.
                    ++pageNum
                    loadMoreContract()
                }
                isAutoLoadMore = true
                // No automatic load-more when the first page does not fill the screen.
                isEnableLoadMoreIfNotFullPage = false
            }
            mContractListAdapter.setOnItemClickListener { _, _, position ->
                if (mContractListAdapter.data[position].contractStatus  != 3) {
                    requireContext().startActivity<ContractDetailsActivity>(
                        "ContractId" to mContractListAdapter.data[position].contractId,"contractStatus" to mContractListAdapter.data[position].contractStatus
                    )
                } else {
                    ToastUtils.showShort("合同已撤销无法查看")
                }
            }
            my_contract_recyclerView.adapter = mContractListAdapter
            // The empty view is shown whenever the adapter's data is empty.
            mContractListAdapter.setEmptyView(R.layout.view_contract_empty)
        }
        // Replaces all rows with contractList.
        mContractListAdapter.setNewInstance(contractList)
    }

    /**
     * Inner class so row click handlers can call the fragment's private actions and read its
     * resources directly.
     */
    inner class ContractListAdapter :
        BaseQuickAdapter<ContractPageEntity, BaseViewHolder>(R.layout.item_contract),
        LoadMoreModule {

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: ContractPageEntity) {
            var bgV = holder.getView<View>(R.id.item_contract_v_topbg)
            var tvStatus = holder.getView<TextView>(R.id.item_contract_tv_status)
            var rvSignPeoples = holder.getView<RecyclerView>(R.id.item_contract_rv_sign_peoples)

            var llDownload = holder.getView<LinearLayout>(R.id.item_contract_ll_download)
            var llRevocation = holder.getView<LinearLayout>(R.id.item_contract_ll_revocation)
            var llPublish = holder.getView<LinearLayout>(R.id.item_contract_ll_publish)
            var llShare = holder.getView<LinearLayout>(R.id.item_contract_ll_share)
            var llDelete = holder.getView<LinearLayout>(R.id.item_contract_ll_delete)
            var llSign = holder.getView<LinearLayout>(R.id.item_contract_ll_sign)
            var llExpireTime = holder.getView<LinearLayout>(R.id.item_contract_ll_expireTime)
            var tvNo = holder.getView<TextView>(R.id.item_contract_tv_no)
            var tvName = holder.getView<TextView>(R.id.item_contract_tv_name)
            var tvType = holder.getView<TextView>(R.id.item_contract_tv_type)
            var tvStartTime = holder.getView<TextView>(R.id.item_contract_tv_start_time)
            var tvFinishTime = holder.getView<TextView>(R.id.item_contract_tv_finish_time)

            var imgMore = holder.getView<ImageView>(R.id.item_contract_img_more)

            // Touches on the nested signer list would otherwise not click the row; on ACTION_UP
            // the row's click is performed, and returning false lets the inner list still handle
            // the event.
            rvSignPeoples.setOnTouchListener { v, event ->
                if(event.action==MotionEvent.ACTION_UP){
                    holder.itemView.performClick()
                }
                false
            }

            tvNo.text = "合同编号：${item.contractNo}"
            tvName.text = item.contractName
            tvType.text = item.contractTypeName
            tvStartTime.text = item.startTime.toString()
            tvFinishTime.text = item.expireTime.toString()

            // Every action is hidden first because holders are reused; the status switch below
            // shows again only those that apply.
            llDownload.visibility = View.GONE
            llRevocation.visibility = View.GONE
            llPublish.visibility = View.GONE
            llShare.visibility = View.GONE
            llDelete.visibility = View.GONE
            llSign.visibility = View.GONE
            imgMore.visibility = View.GONE
            if (rvSignPeoples.layoutManager == null) {
                rvSignPeoples.layoutManager = LinearLayoutManager(context)
            }
            // A new adapter on each bind. The first line is the initiator, and each
            // comma-separated name becomes its own line: "A,B" gives three lines, and an empty
            // string gives one blank participant line.
            var signPeopleAdapter = SignPeopleListAdapter()
            var peopleList = ArrayList<String>()
            peopleList.add("发起方：${item.initiatorCompanyName}")
            item.signerCompanyNames.split(",").forEach {
                peopleList.add("参与方：${it}")
            }
            signPeopleAdapter.data = peopleList
            rvSignPeoples.adapter = signPeopleAdapter

            tvStatus.text = "${item.contractStatusName} >"
            // The expiry row stays hidden unless the status case below is 1.
            llExpireTime.visibility = View.GONE
            // An unlisted status keeps all actions hidden but leaves the background and status
            // color from the holder's previous row.
            when (item.contractStatus) {
                -1 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_waite)
                    tvStatus.setTextColor(resources.getColor(R.color.color_FF865B))

                    llShare.visibility = View.VISIBLE
                }
                5 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_overtime)
                    tvStatus.setTextColor(resources.getColor(R.color.color_999))
                    llShare.visibility = View.VISIBLE
                }
                1 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_signing)
                    tvStatus.setTextColor(resources.getColor(R.color.color_3772FE))
                    llExpireTime.visibility = View.VISIBLE

                    // Revocation shows only for the initiator; the type-3 check after it hides it
                    // again for that type.
                    if (item.isInitiator == 1) {
                        llRevocation.visibility = View.VISIBLE
                    }
                    if (item.contractType == 3) {
                        llRevocation.visibility = View.GONE
                    }
                    llShare.visibility = View.VISIBLE
                    // Sign shows unless signResult is exactly "2"; null or empty also shows it.
                    if (item.signResult.isNullOrEmpty() || !item.signResult.equals("2")) {
                        llSign.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_over)
                    tvStatus.setTextColor(resources.getColor(R.color.color_20B95D))
                    llDownload.visibility = View.VISIBLE
                    llShare.visibility = View.VISIBLE

                    // The more button, which opens the delete dialog, shows for type 1 with
                    // projectStatus 6 or 7, or for any type 3.
                    if ((item.contractType == 1 && (item.projectStatus == 6 || item.projectStatus == 7)) || item.contractType == 3) {
                        imgMore.visibility = View.VISIBLE
                    }
                }
                3 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_overtime)
                    tvStatus.setTextColor(resources.getColor(R.color.color_709FBA))
                }
                7 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_refuse)
                    tvStatus.setTextColor(resources.getColor(R.color.color_e64f4f))
                    llShare.visibility = View.VISIBLE
                }
                8 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_rescind)
                    tvStatus.setTextColor(resources.getColor(R.color.color_999))

                    llShare.visibility = View.VISIBLE
                    if (item.signResult.isNullOrEmpty() || !item.signResult.equals("2")) {
                        llSign.visibility = View.VISIBLE
                    }
                }
                9 -> {
                    bgV.background = resources.getDrawable(R.mipmap.icon_contractlist_rescind)
                    tvStatus.setTextColor(resources.getColor(R.color.color_999))

                    llShare.visibility = View.VISIBLE
                }
            }

            //合同发布
            llPublish.setOnClickListener {
                publishContract(item)
            }

            //删除拒绝合同
            imgMore.setOnClickListener {
                // The dialog gets three ContractListFragmentContractListAdapterConvertClosure4x
                // objects; only the second receives the item and the fragment.
                DialogFactory.createRejectedContractDialog(
                    context,
                    ContractListFragmentContractListAdapterConvertClosure4x1,
                    ContractListFragmentContractListAdapterConvertClosure4x2(item,this@ContractListFragment),
                    ContractListFragmentContractListAdapterConvertClosure4x3
                ).show()
            }
            //撤销
            llRevocation.setOnClickListener {
                // Passes only the id; the dialog works with the id alone.
                revocationContract(item.contractId)
            }
            //合同集成签署
            llSign.setOnClickListener {
                contractIntegrationSubmit(item)
            }
            //合同分享
            llShare.setOnClickListener {
                // iwxapi!! throws if iwxapi is null at tap time; contractTypeName is passed in
                // both text positions.
                context.shareWxMessage(iwxapi!!,item.contractTypeName,item.contractTypeName,R.mipmap.icon_zshb,item.viewUrl,0)
            }
            //        合同下载
            llDownload.setOnClickListener {
                // The whole download path, including the loading indicator, is handled by
                // contractDownload.
                contractDownload(item)
            }
            llDelete.setOnClickListener {
                var confirmPop: BasePopupView? = null
                // confirmPop is assigned before either button can be tapped, so the lambdas can
                // dismiss it; with autoDismiss(false) each button dismisses the popup itself.
                confirmPop = XPopup.Builder(context)
                    .hasNavigationBar(false)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .hasBlurBg(true)
                    .dismissOnTouchOutside(false)
                    .autoDismiss(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .asConfirm("删除确认", "合同删除后将无法恢复", "取消", "删除",{
                            confirmPop?.dismiss()
                        }, {
                            confirmPop?.dismiss()
                        },
                        false,
                        R.layout.custom_confirm_pop
                    )
                confirmPop?.show()
            }
        }
    }

    /**
     * Plain text rows for the signer list; each string is shown as-is in one TextView.
     */
    inner class SignPeopleListAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_contract_sign_people),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: String) {
            var tvItemName = holder.getView<TextView>(R.id.item_contract_sign_people_tv_name)
            tvItemName.text = item
        }
    }

    /**
     * Pull-to-refresh reloads page 1, and stopRefresh ends the spinner when the response arrives.
     */
    override fun onRefresh() {
        initContract()
    }
}
