/*
 * Shows a company's employees as a paged list with pull-to-refresh and load-more, and opens the
 * add, invite and approval screens from it. companyId and companyNo come from the launching intent
 * and are passed on to those screens. Each onResume calls onRefresh, which clears the list and
 * resets pageNo, after which getData requests 10 records per page: page 1 replaces the list and
 * later pages are appended. onResume also fetches the count of unapproved employees for the
 * confirm button and the badge.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.EmployeeList
import com.ralrenia.zshbapp.model.BussinessViewModel

import kotlinx.android.synthetic.main.activity_employee_manger.*
import org.jetbrains.anko.startActivity

class EmployeeMangerActivity : BaseActionBarBaiActivity(),
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModels by lazy { ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java) }
    private val adapter by lazy { Adapter() }
    var pageNo = 0
    var companyId = ""
    var companyNo = ""
    private var salaryList = mutableListOf("张三", "李四", "王五", "赵六", "冯七", "周扒皮")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_manger)
        setActionBarTitle("员工管理")
        // The cast throws if an extra is missing, so the launcher must supply both companyId and
        // companyNo.
        companyId = intent.getStringExtra("companyId") as String
        companyNo = intent.getStringExtra("companyNo") as String
        tv_add_employee.setOnClickListener {
            startActivity<AddEmployeeInfoActivity>("type" to 1, "companyId" to companyId)
        }
        tv_invite.setOnClickListener {
            startActivity<InviteActivity>("companyId" to companyId, "companyNo" to companyNo)
        }
        tv_employee_check.setOnClickListener {
            startActivity<NewEmployeeApplyActivity>("companyId" to companyId)
        }
        initRecycle()
    }

    private fun initRecycle() {
        refreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val inflate = View.inflate(this, R.layout.empty_data_layout, null)
        adapter.setEmptyView(inflate)
        // Each load-more request goes through getData, which advances pageNo itself.
        adapter.loadMoreModule?.setOnLoadMoreListener {//加载更多接口
            getData()
        }
        adapter.loadMoreModule?.checkDisableLoadMoreIfNotFullPage()
    }

    override fun onRefresh() {//下拉刷新
        // Load-more stays off while the list is cleared and reloaded; stopRefresh turns it back on
        // when the response arrives.
        adapter.loadMoreModule?.isEnableLoadMore = false
        adapter.setNewInstance(null)
        // Starting from 0 makes getData's increment ask for page 1, which replaces the list
        // instead of appending to it.
        pageNo = 0
        getData()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
        viewModels.employeeUnapprovedQuantity(companyId) {
            if (it.code == 200) {
                var count = it.data.toInt()
                setConfirmButtonOnClickListener("员工审批", count.toString(), count > 0) {
                    startActivity<NewEmployeeApplyActivity>("companyId" to companyId)
                }
                // The badge is shown only for a positive count and is hidden at zero.
                if (count > 0) {
                    stv_msg_num.visibility = View.VISIBLE
                    stv_msg_num.text = "$count"
                } else {
                    stv_msg_num.visibility = View.GONE
                }

            }
        }

    }

    inner class Adapter : BaseQuickAdapter<EmployeeList, BaseViewHolder>(R.layout.item_employee_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: EmployeeList) {
            val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
            val tv_name = holder.getView<TextView>(R.id.tv_name)
            val iv_owner = holder.getView<ImageView>(R.id.iv_owner)
            val tv_post = holder.getView<TextView>(R.id.tv_post)
            tv_name.text = item.nickName
            tv_post.text = item.postName
            loadImage(item.avatarUrl, iv_avatar)
            // The owner marker follows createBy, and the same flag is passed to the detail screen
            // opened with type 2.
            iv_owner.visibility = if (item.createBy) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                startActivity<AddEmployeeInfoActivity>(
                    "type" to 2,
                    "companyId" to companyId,
                    "createBy" to item.createBy,
                    "userId" to item.userId
                )
            }
        }

    }


    fun getData() {
        // For example, after onRefresh pageNo is 0, so this call asks for page 1, and each
        // load-more then asks for page 2, 3 and so on.
        pageNo++
        viewModels.listOfEmployees(companyId, pageNo, 10) {
            stopRefresh()
            if (pageNo == 1) {
                adapter.setNewInstance(it.data.records.toMutableList())
            } else {
                adapter.addData(it.data.records)
            }
            // When the reported page total equals the page just loaded, for example pages = 3 on
            // the third request, load-more is ended.
            if (it.data.pages == pageNo) {
                adapter.loadMoreModule?.loadMoreEnd(false)
            }
        }

    }

    private fun stopRefresh() {
        // The spinner is cleared 800 ms after the response, and the current load-more is marked
        // complete.
        refreshLayout?.let {
            it.postDelayed({
                it.isRefreshing = false
            }, 800)
        }
        adapter.loadMoreModule?.isEnableLoadMore = true
        adapter.loadMoreModule?.loadMoreComplete()
    }
}
