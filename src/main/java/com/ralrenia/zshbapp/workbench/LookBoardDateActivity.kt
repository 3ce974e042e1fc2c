/*
 * Shows a board for one project, taken from the id and name passed in the launching intent.
 * ProjectViewModel loads the board entries. RecommendAdapter fills the outer list and gives each
 * entry's companyList to a nested CompanyAdapter inside that row. A group-chat button fetches the
 * project's info and opens ChatMessageActivity only when a group id comes back. Company rows that
 * carry a plan switch to a plan view that opens DesignPlanActivity.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.forHuaWeicompareTime
import com.valtabex.android.common.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BoardCompanyEntity
import com.ralrenia.zshbapp.api.BoardDateEntity
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

class LookBoardDateActivity : BaseActivity() {
    var projectBaseInfoId: String = ""
    var proName: String = ""
    /**
     * NewInstanceFactory only calls the no-argument constructor, so this instance is not kept in
     * the activity's ViewModelStore and is rebuilt when the activity is recreated.
     */
    private val viewModel: ProjectViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java) }
    private val recommendAdapter: RecommendAdapter by lazy { RecommendAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_board_date)
        findViewById<FrameLayout>(R.id.back_layout).setOnClickListener {
            finish()
        }
        // Both extras are required, because casting a missing extra to non-null String throws
        // before the screen is built.
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId") as String
        proName = intent.getStringExtra("proName") as String
        findViewById<TextView>(R.id.action_bar_title).text = proName + "·看板"
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = recommendAdapter
        val view = findViewById<ShapeTextView>(R.id.stv_group_chat)
        // The chat button shows or hides purely on the result of forHuaWeicompareTime, but its
        // click handler is attached either way.
        view.visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
        findViewById<ShapeTextView>(R.id.stv_group_chat).setOnClickListener {
            viewModel.getProInfo(projectBaseInfoId) {
                // TextUtils.isEmpty is true for both null and "", so a project without a group id
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(it.data.imGroupId)) {
                    ChatMessageActivity.actionStart(
                        this,
                        it.data.imGroupId,
                        2
                    )
                }
            }
        }
        // Three outcomes: code 200 with entries shows the list, code 200 with no entries shows the
        // rl_recommend placeholder instead, and any other code closes the screen.
        viewModel.boardListDate(projectBaseInfoId) {
            if (it.code == 200) {
                if (it.data.size > 0) {
                    val layout = findViewById<RelativeLayout>(R.id.rl_recommend)
                    layout.visibility = View.GONE
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.visibility = View.VISIBLE
                    recommendAdapter.setNewInstance(it.data.toMutableList())
                } else {
                    val layout = findViewById<RelativeLayout>(R.id.rl_recommend)
                    layout.visibility = View.VISIBLE
                    val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerView.visibility = View.GONE
                }
            } else {
                finish()
                // A 401 closes the screen without a toast, and every other failure code shows the
                // server's msg.
                if (it.code != 401) {
                    toast(it.msg)
                }
            }
        }

    }
    /**
     * Each outer row binds one BoardDateEntity. The selected and planned counts render as e.g. "3"
     * and "/5".
     */
    inner class RecommendAdapter : BaseQuickAdapter<BoardDateEntity, BaseViewHolder>(R.layout.item_board_data_list),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: BoardDateEntity) {
            val view = holder.getView<TextView>(R.id.tv_type_name)
            val view1 = holder.getView<TextView>(R.id.tv_plan_num)
            val view2 = holder.getView<TextView>(R.id.tv_plan_all_num)
            val view3 = holder.getView<TextView>(R.id.tv_end_time)
            val view4 = holder.getView<RecyclerView>(R.id.rv_company)
            view.text = item.partnerName
            view1.text = item.selectedNum.toString()
            view2.text = "/" + item.planSelection.toString()
            view3.text = item.selectComplete
            // A fresh LinearLayoutManager is assigned on every bind, including when a recycled row
            // is bound again.
            view4.layoutManager = LinearLayoutManager(context)
            // The first bind creates the nested adapter. A recycled row keeps its CompanyAdapter
            // and only swaps in the new entry's companies, so no old list lingers.
            if (view4.adapter == null) {
                view4.adapter = CompanyAdapter(item.companyList)
            } else {
                (view4.adapter as CompanyAdapter).setNewInstance(item.companyList.toMutableList())
            }
        }
    }

    inner class CompanyAdapter(list: List<BoardCompanyEntity>) :
        BaseQuickAdapter<BoardCompanyEntity, BaseViewHolder>(R.layout.item_board_data_company_list, list.toMutableList()),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: BoardCompanyEntity) {
            val view = holder.getView<ShapeTextView>(R.id.tv_type_name)
            val view1 = holder.getView<CircleImageView>(R.id.head_view)
            val view2 = holder.getView<TextView>(R.id.tv_company_name)
            val view3 = holder.getView<TextView>(R.id.tv_company_message)
            val view4 = holder.getView<TextView>(R.id.lb_user)
            val view5 = holder.getView<TextView>(R.id.tv_name)
            val view6 = holder.getView<TextView>(R.id.tv_plan_time)
            val view7 = holder.getView<RelativeLayout>(R.id.rl_up_plan)
            loadImage(item.attachLinkUrl, view1)
            view2.text = item.companyName
            // The if/else is one expression, so a null capital yields just "0". Capital 500 with
            // foundYears null yields "500万 | 0", and with foundYears 3 it yields "500万 | 3年".
            if (item.provinceAndCityName == null) {
                view3.text =
                    if (item.registeredCapital == null) "0" else item.registeredCapital.toString() + "万 | " + if (item.foundYears != null) item.foundYears.toString() + "年" else "0"
            } else {
                // When a location is present, all three parts are concatenated directly, e.g. a
                // location X with capital 500 and 3 years gives "X | 500万 | 3年".
                view3.text =
                    item.provinceAndCityName + " | " + item.registeredCapital + "万 | " + item.foundYears + "年"
            }
            view4.text = "优势领域：" + item.buildName
            // A non-null planName turns the row into plan mode: the plan block and tag show, and
            // the company details and advantage line hide. The else branch restores them, which a
            // recycled view needs.
            if (item.planName != null) {
                view7.visibility = View.VISIBLE
                view.visibility = View.VISIBLE
                view3.visibility = View.GONE
                view4.visibility = View.GONE
                view5.text = item.planName
                view6.text = item.lastUploadPlanTime
                view7.setOnClickListener {
                    // Anko builds the intent from these pairs as extras: the plan name, type 2 and
                    // the enrollment id.
                    AnkoInternals.internalStartActivity(
                        this@LookBoardDateActivity,
                        DesignPlanActivity::class.java,
                        arrayOf(
                            "name" to item.planName,
                            "type" to 2,
                            "id" to item.projectEnrollId
                        )
                    )
                }
            } else {
                view7.visibility = View.GONE
                view.visibility = View.GONE
                view3.visibility = View.VISIBLE
                view4.visibility = View.VISIBLE
            }
        }
    }


}
