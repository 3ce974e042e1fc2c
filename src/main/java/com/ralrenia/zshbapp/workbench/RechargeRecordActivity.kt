/*
 * Shows a paged list of recharge records for one month, loaded through FundViewModel, and opens a
 * web detail page when a row is tapped. onCreate binds the adapter to mList, derives the starting
 * month key from today's calendar, and registers the month picker and the refresh and load-more
 * handlers. Each handler sets pageNum and then calls loadFlowList. pageNum and dateTime are shared
 * mutable state, read when the request is built and read again in the response callback to decide
 * whether to replace or append.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.factory.DialogFactory
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.workbench.adapter.BusinessAccountListAdapter
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar

class RechargeRecordActivity : BaseActionBarBaiActivity() {

    private val mRechargeRecordRv by lazy {
        findViewById<RecyclerView>(R.id.recharge_record_rv)
    }
    private val mRechargeRecordDateTv by lazy {
        findViewById<TextView>(R.id.recharge_record_date_tv)
    }
    private val mRechargeRecordDateLl by lazy {
        findViewById<LinearLayout>(R.id.recharge_record_date_ll)
    }
    private val mRechargeRecordSm by lazy {
        findViewById<SmartRefreshLayout>(R.id.recharge_record_sm)
    }

    /**
     * Page size sent with every request; it is never changed.
     */
    private var pageSize: Int = 10
    /**
     * A value of 1 means the first page. Refresh and a month pick reset it to 1, and load-more
     * raises it before requesting.
     */
    var pageNum: Int = 1
    /**
     * The month filter, as the year, a hyphen and a two-digit month; month 3 becomes "-03".
     */
    var dateTime: String = ""
    /**
     * Rebuilt from scratch on each loadFlowList call, so no key from an earlier request survives.
     */
    private lateinit var map: HashMap<String, String>
    private lateinit var mList: ArrayList<FlowListBean.RecordsDTO>
    private lateinit var mBusinessAccountInfoAdapter: BusinessAccountListAdapter
    private lateinit var mEmptyView: View
    /**
     * A new FundViewModel per activity instance, created straight from the factory rather than
     * stored through a ViewModelProvider.
     */
    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record)
        setActionBarTitle("充值记录")
        val context = this
        // Inflated once with no parent and reused as the adapter's empty view on every empty first
        // page.
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null)
        mList = arrayListOf();
        //列表
        mRechargeRecordRv.layoutManager = LinearLayoutManager(context)
        mBusinessAccountInfoAdapter = BusinessAccountListAdapter(mList)
        mRechargeRecordRv.adapter = mBusinessAccountInfoAdapter
        // Builds the detail URL from the tapped record's capitalFlowId and opens it in
        // WebViewActivity.
        mBusinessAccountInfoAdapter.setOnItemClickListener { adapter, view, i ->
            val url = "${Constant.BASE_FLOWING_URL}/details/recharge?id=${(mBusinessAccountInfoAdapter.data.get(i) as FlowListBean.RecordsDTO)!!.capitalFlowId}"
            WebViewActivity.actionStart(
                context,
                url,
                1
            )
        }

        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; the label shows only that month
        // number.
        mRechargeRecordDateTv.text =
            "${calendar.get(Calendar.MONTH).plus(1)}"
        // Pads months below 10 so the month key always has two digits.
        if (calendar.get(Calendar.MONTH).plus(1) < 10) {
            dateTime = "${calendar.get(Calendar.YEAR)}-0${calendar.get(Calendar.MONTH).plus(1)}"
        } else {
            dateTime = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH).plus(1)}"
        }
        mRechargeRecordDateLl.setOnClickListener {
            // The picked year and month rebuild dateTime with the same padding; the third callback
            // value is ignored. pageNum is reset so the response replaces the list instead of
            // appending.
            DialogFactory.create12DatePickerDialog(
                this,
                false
            ) { year, month, _ ->
                ToastUtils.showShort("${year}-${month}")
                if (month < 10) {
                    dateTime = "${year}-0${month}"
                } else {
                    dateTime = "${year}-${month}"
                }
                mRechargeRecordDateTv.text = "${month}"
                pageNum = 1
                loadFlowList()
            }
        }
        // First load, for the current month and page 1.
        loadFlowList()
        mRechargeRecordSm.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadFlowList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum = pageNum + 1
                loadFlowList()
            }
        })
    }

    /**
     * Sends the current page, size, fixed type code and month to the view model. The callback
     * first stops whichever refresh or load-more animation is running, so the layout never stays
     * spinning, whatever the result.
     */
    fun loadFlowList() {
        map = hashMapOf()
        map["pageNum"] = "${pageNum}"
        map["pageSize"] = "${pageSize}"
        map["transactionTypeCode"] = "1"
        map["time"] = dateTime
        viewModel.loadFlowList(map) {
            if (mRechargeRecordSm.isRefreshing) {
                mRechargeRecordSm.finishRefresh()
            }
            if (mRechargeRecordSm.isLoading) {
                mRechargeRecordSm.finishLoadMore()
            }
            if (it.data != null) {
                if (it.data.records != null && it.data.records.isNotEmpty()) {
                    // Page 1 replaces the list; any later page is appended.
                    if (pageNum <= 1) {
                        mBusinessAccountInfoAdapter.setNewData(it.data.records)
                    } else {
                        mBusinessAccountInfoAdapter.addData(it.data.records!!)
                    }
                } else {
                    // An empty first page clears the list with the returned records and shows the
                    // empty view. An empty later page changes nothing, so load-more just stops.
                    if (pageNum <= 1) {
                        mBusinessAccountInfoAdapter.setNewData(it.data.records)
                        mBusinessAccountInfoAdapter.setEmptyView(mEmptyView)
                    }
                }
            } else {
                // With no data at all, only page 1 shows the empty view; the current rows are left
                // as they are.
                if (pageNum <= 1) {
                    mBusinessAccountInfoAdapter.setEmptyView(mEmptyView)
                }
            }
        }
    }

    companion object {
        /**
         * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
         * flag is added only in that case.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, RechargeRecordActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
