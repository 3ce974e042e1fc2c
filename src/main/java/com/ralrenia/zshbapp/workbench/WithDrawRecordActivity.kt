/*
 * Lists the user's withdrawal records for one month, page by page, in a pull-to-refresh list.
 * onCreate sets the current month as the filter and loads page one. Picking a month, pulling to
 * refresh and loading more each set pageNum and then call loadFlowList. loadFlowList sends
 * pageNum, pageSize, the fixed type code and dateTime to the view model, and its callback replaces
 * or appends rows depending on pageNum. Tapping a row opens that record's detail page in a web
 * view.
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
import com.ralrenia.zshbapp.workbench.adapter.WithDrawRecordAdapter
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar

/*
* 提现记录活动
* */
class WithDrawRecordActivity : BaseActionBarBaiActivity() {
    private val mWithDrawRecordRv: RecyclerView by lazy { findViewById(R.id.with_draw_record_rv) }

    private var mWithDrawRecordAdapter: WithDrawRecordAdapter? = null

    private val mWithDrawRecordSm: SmartRefreshLayout by lazy { findViewById(R.id.with_draw_record_sm) }

    private var mList: ArrayList<FlowListBean.RecordsDTO>? = null
     val mWithDrawRecordDateTv: TextView by lazy { findViewById(R.id.with_draw_record_date_tv) }
    private val mWithDrawRecordDateLl: LinearLayout by lazy { findViewById(R.id.with_draw_record_date_ll) }

    /**
     * Rebuilt on every loadFlowList call, so no parameters carry over from one request to the
     * next.
     */
    private var map: HashMap<String, String>? = null

    private var mEmptyView: View? = null

    // 记录一页中的项数
    private var pageSize = 10

    // 当前页码
    var pageNum = 1

    /**
     * Month filter as year-month with a two-digit month, set in onCreate and by the date picker
     * before each load.
     */
    var dateTime = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw_record)
        setActionBarTitle("提现记录")

        // Inflated once with no parent and reused as the adapter's empty view whenever page one
        // comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        mList = ArrayList()
        mWithDrawRecordRv.layoutManager = LinearLayoutManager(this)
        // The adapter starts on this empty list, and later responses replace or extend the
        // adapter's data.
        mWithDrawRecordAdapter = WithDrawRecordAdapter(mList!!)
        mWithDrawRecordRv.adapter = mWithDrawRecordAdapter
        // Builds the detail URL from the capitalFlowId of the tapped row, read by position from
        // the adapter's current data.
        mWithDrawRecordAdapter!!.setOnItemClickListener { adapter, view, i ->
            WebViewActivity.actionStart(
                this, Constant.BASE_FLOWING_URL +
                        "/details/withdraw?id=" + mWithDrawRecordAdapter!!.data[i].capitalFlowId,
                2
            )
        }

        val instance = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1: in March it is 2, so the label shows 3 and
        // dateTime ends in -03.
        mWithDrawRecordDateTv.text = (instance[Calendar.MONTH] + 1).toString()
        if (instance[Calendar.MONTH] + 1 < 10) {
            dateTime = instance[Calendar.YEAR].toString() + "-0" + (instance[Calendar.MONTH] + 1)
        } else {
            dateTime = instance[Calendar.YEAR].toString() + "-" + (instance[Calendar.MONTH] + 1)
        }

        mWithDrawRecordDateLl.setOnClickListener {
            DialogFactory.create12DatePickerDialog(this@WithDrawRecordActivity, false) { i, i2, i3 ->
                ToastUtils.showShort("$i-$i2")
                // Same padding as the default month, so i2 = 7 gives i-07 and i2 = 11 gives i-11.
                if (i2 < 10) {
                    dateTime = "$i-0$i2"
                } else {
                    dateTime = "$i-$i2"
                }
                mWithDrawRecordDateTv.text = i2.toString()
                // Going back to page one makes the result replace the rows of the previous month
                // instead of being appended to them.
                pageNum = 1
                loadFlowList()
            }
        }
        loadFlowList()

        mWithDrawRecordSm.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadFlowList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // pageNum goes up before the request and is not lowered again if that page comes
                // back empty.
                pageNum++
                loadFlowList()
            }
        })
    }
    /**
     * Built directly by NewInstanceFactory on first use, so this instance is not kept in the
     * activity's ViewModelStore.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

    fun loadFlowList() {
        map = hashMapOf()
        map!!["pageNum"] = pageNum.toString()
        map!!["pageSize"] = pageSize.toString()
        // 类型代码 1充值 3 个人转账 2提现 4公司回款
        map!!["transactionTypeCode"] = "2"
        map!!["time"] = dateTime
        viewModel.loadFlowList(map!!) {
            // Stops whichever indicator is running before the data is handled, so it also stops
            // when the response carries no data.
            if (mWithDrawRecordSm.isRefreshing) {
                mWithDrawRecordSm.finishRefresh()
            }
            if (mWithDrawRecordSm.isLoading) {
                mWithDrawRecordSm.finishLoadMore()
            }
            if (it.data != null) {
                if (it.data.records != null && !it.data.records.isEmpty()) {
                    if (pageNum <= 1) {
                        mWithDrawRecordAdapter!!.setNewData(it.data.records)
                    } else {
                        mWithDrawRecordAdapter!!.addData(it.data.records)
                    }
                } else {
                    // Empty records on a later page change nothing, so the rows already loaded
                    // stay; on page one the list is cleared and the empty view is set.
                    if (pageNum <= 1) {
                        mWithDrawRecordAdapter!!.setNewData(it.data.records)
                        mWithDrawRecordAdapter!!.setEmptyView(mEmptyView!!)
                    }

                }
            } else {
                // With no data at all, page one only sets the empty view and calls nothing that
                // clears the rows already in the adapter.
                if (pageNum <= 1) {
                    mWithDrawRecordAdapter!!.setEmptyView(mEmptyView!!)
                }
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, WithDrawRecordActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
