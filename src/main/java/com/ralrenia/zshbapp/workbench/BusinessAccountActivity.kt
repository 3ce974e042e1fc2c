/*
 * Shows a company account screen with balances and a bank-card count from getCompanyAccount, a
 * short list of capital-flow records from loadFlowList, and a cash-out time window from dictType.
 * onCreate wires the list adapter, row taps and click listeners, then runs both account loads and
 * runs them again whenever any of three LiveEventBus events arrives. The load callbacks store
 * results in fields (buildCoin, isHaveCard, txFlag, startTime, endTime), and onClick reads these
 * later to decide whether withdrawing may proceed. Row taps and the flow entries open
 * WebViewActivity with a URL built on Constant.BASE_FLOWING_URL and a mode number of 1, 2 or 3.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.google.gson.Gson
import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.layout.ShapeRelativeLayout
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity3
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.utils.TimeUtils
import com.ralrenia.zshbapp.workbench.adapter.BusinessAccountListAdapter
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Implements View.OnClickListener so that one onClick handles every view registered in onCreate,
 * choosing the action by view id.
 */
class BusinessAccountActivity: BaseActionBarBaiActivity(), View.OnClickListener {


    private lateinit var mEmptyView: View

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
         * requires a new task when an activity is started from a non-Activity context.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, BusinessAccountActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Set from bankCardNum > 0 on each successful company-account load, and false before the first
     * one, so withdrawing is refused until that data arrives.
     */
    private var isHaveCard: Boolean = false

    /**
     * All three loaders go through this view model, which is created on first use through
     * BusinessAccountActivityViewModelClosure2.
     */
    private val viewModel: FundViewModel by lazy(BusinessAccountActivityViewModelClosure2)
    /**
     * These lazy lookups resolve on first access, so none may be touched before setContentView
     * runs in onCreate.
     */
    private val mBusinessAccountInfoRv by lazy { findViewById<RecyclerView>(R.id.business_account_info_rv) }
    private val mBusinessAccountRechargeLl by lazy { findViewById<LinearLayout>(R.id.business_account_recharge_ll) }
    private val mBusinessAccountWithDrawLl by lazy { findViewById<LinearLayout>(R.id.business_account_withdraw_ll) }
    private val mBusinessAccountCardLl by lazy { findViewById<LinearLayout>(R.id.business_account_card_ll) }
    private val mBusinessAccountHaveCardSl by lazy { findViewById<ShapeLinearLayout>(R.id.business_have_card_tips_sl) }
    private val mBusinessAccountNoCardSl by lazy { findViewById<ShapeRelativeLayout>(R.id.business_no_card_tips_sl) }
    private val mBusinessAccountBuildMoneyTv by lazy { findViewById<TextView>(R.id.business_account_build_money_tv) }
    private val mBusinessAccountBuildAvailableMoneyTv by lazy { findViewById<TextView>(R.id.business_account_build_available_money_tv) }
    private val mBusinessAccountBankNumberTv by lazy { findViewById<TextView>(R.id.business_account_bank_number_tv) }
    private val mBusinessAccountBuildFreezeMoneyTv by lazy { findViewById<TextView>(R.id.business_account_build_freeze_money_tv) }
    private val mBusinessAccountBindCardTv by lazy { findViewById<TextView>(R.id.business_account_bind_card_tv) }
    private val mBusinessAccountEyesIv by lazy { findViewById<ImageView>(R.id.business_account_eyes_iv) }
    private val mBusinessAccountFlowingLl by lazy { findViewById<LinearLayout>(R.id.business_account_flowing_ll) }
    private val mBusinessAccountInfoLl by lazy { findViewById<LinearLayout>(R.id.business_account_info_ll) }

    /**
     * Available balance parsed from the server string. It stays 0.0 until a load succeeds, which
     * makes the withdraw click show the no-amount toast.
     */
    private var buildCoin = 0.0
    private lateinit var mBusinessAccountInfoAdapter: BusinessAccountListAdapter
    /**
     * True while the amounts are shown. The eye icon flips it.
     */
    private var isVisi = true
    private lateinit var mList: ArrayList<FlowListBean.RecordsDTO>
    private var pageNum = 1
    /**
     * pageNum and pageSize are not changed anywhere in this class, so each load asks for the first
     * page of up to three records.
     */
    private var pageSize = 3
    private var map: HashMap<String, String>? = null
    /**
     * Becomes true in loadRuler only when the date checks pass. The withdraw click requires it.
     */
    private var txFlag = false
    private var startTime: String? = null
    private var endTime: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_account)
        setActionBarTitle("企业账户")
        setConfirmButtonOnClickListener("关于账户") {
            startActivity(InformaitonActivity3::class.java)
        }
        // Inflated without a parent and handed to the adapter only when a load returns no records.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        // This list is the adapter's starting data. setNewData in loadFlowList later replaces it.
        mList = ArrayList<FlowListBean.RecordsDTO>()
        mBusinessAccountInfoRv.layoutManager = LinearLayoutManager(this)
        mBusinessAccountInfoAdapter = BusinessAccountListAdapter(mList)
        mBusinessAccountInfoRv.adapter = mBusinessAccountInfoAdapter
        mBusinessAccountInfoAdapter.setOnItemClickListener{adapter, view, position ->
            val transactionTypeCode = mBusinessAccountInfoAdapter.data[position].transactionTypeCode
            when (transactionTypeCode) {
                "1" -> {
                    WebViewActivity.actionStart(
                        this@BusinessAccountActivity,
                        Constant.BASE_FLOWING_URL +
                            "/details/recharge?id=" +
                            mBusinessAccountInfoAdapter.data[position].capitalFlowId,
                        1
                    )
                }
                "2" -> {
                    WebViewActivity.actionStart(
                        this@BusinessAccountActivity,
                        Constant.BASE_FLOWING_URL +
                            "/details/withdraw?id=" +
                            mBusinessAccountInfoAdapter.data[position].capitalFlowId,
                        2
                    )
                }
                else -> {
                    WebViewActivity.actionStart(
                        this@BusinessAccountActivity,
                        Constant.BASE_FLOWING_URL +
                            "/details?id=" +
                            mBusinessAccountInfoAdapter.data[position].capitalFlowId,
                        3
                    )
                }
            }
        }
        // All eight views share this activity as their listener, and onClick tells them apart by
        // id.
        mBusinessAccountRechargeLl.setOnClickListener(this)
        mBusinessAccountWithDrawLl.setOnClickListener(this)
        mBusinessAccountCardLl.setOnClickListener(this)
        mBusinessAccountBindCardTv.setOnClickListener(this)
        mBusinessAccountEyesIv.setOnClickListener(this)
        mBusinessAccountFlowingLl.setOnClickListener(this)
        mBusinessAccountNoCardSl.setOnClickListener(this)
        mBusinessAccountInfoLl.setOnClickListener(this)
        loadFlowList()
        loadCompanyInfo()

        // Each of the three events reloads both the flow list and the account figures. Observing
        // with this activity as lifecycle owner ties each subscription to the activity's
        // lifecycle.
        LiveEventBus.get("refresh_bank_List_event", String::class.java).observe(
            this
        ) {
            loadFlowList()
            loadCompanyInfo()
        }

        LiveEventBus.get("recharge_success_message", String::class.java).observe(
            this
        ) {
            loadFlowList()
            loadCompanyInfo()
        }

        LiveEventBus.get("refresh_business_account_event", String::class.java).observe(
            this
        ) {
            loadFlowList()
            loadCompanyInfo()
        }

        // Runs only once, in onCreate. None of the refresh events calls it, so txFlag, startTime
        // and endTime come from the first response alone.
        loadRuler()
    }

    private fun loadRuler() {
        viewModel.dictType("zshb_cash_out_rule") {
            Log.e("guize ",Gson().toJson(it))
            // Reads the dict entries at index 3 and 4 as start and end labels, so the list must
            // hold at least five entries. Each label goes through pinjieDate and is compared with
            // the current date. txFlag is set only when the start comparison returns 3 and the end
            // comparison does not.
            if(TimeUtils.getTimeCompareSize(TimeUtils.pinjieDate(it.data[3].dictLabel), TimeUtils.getCurrentDate())==3 && TimeUtils.getTimeCompareSize(TimeUtils.pinjieDate(it.data[4].dictLabel), TimeUtils.getCurrentDate())!=3){
                txFlag = true
            }
            startTime = it.data[3].dictLabel
            endTime = it.data[4].dictLabel
        }
    }

    private fun loadCompanyInfo() {
        // Only a response with code 200 updates anything. Any other code leaves the fields and
        // views as they were.
        viewModel.getCompanyAccount{
            if (it.code == 200) {
                buildCoin = it.data.buildCoin.toDouble()
                mBusinessAccountBuildMoneyTv.text = it.data.allAmount
                mBusinessAccountBuildAvailableMoneyTv.text = it.data.buildCoin
                mBusinessAccountBankNumberTv.text = it.data.bankCardNum.toString()
                mBusinessAccountBuildFreezeMoneyTv.text = it.data.securityDeposit
                // With bankCardNum 0 the no-card tip is shown. That tip is clickable and leads to
                // BankManagerActivity. With 1 or more cards the have-card tip is shown instead.
                if(it.data.bankCardNum>0){
                    mBusinessAccountHaveCardSl.visibility = View.VISIBLE
                    mBusinessAccountNoCardSl.visibility = View.GONE
                }else{
                    mBusinessAccountHaveCardSl.visibility = View.GONE
                    mBusinessAccountNoCardSl.visibility = View.VISIBLE
                }
                isHaveCard = it.data.bankCardNum>0
            }
        }
    }

    private fun loadFlowList() {
        // Builds a new map on every call, with values sent as strings, for example pageNum "1" and
        // pageSize "3".
        map = HashMap<String, String>()
        map!!["pageNum"] = pageNum.toString()
        map!!["pageSize"] = pageSize.toString()
        viewModel.loadFlowList(map!!) {
            // A null data object, null records or an empty list all lead to the empty view.
            if(it.data!=null && it.data.records!=null && it.data.records.isNotEmpty()){
                mBusinessAccountInfoAdapter.setNewData(it.data.records)
            }else{
                mBusinessAccountInfoAdapter.setEmptyView(mEmptyView)
            }
        }
    }

    override fun onClick(v: View?) {
        // The !! throws if a null view is passed.
        when(v!!.getId()){
            R.id.business_account_bind_card_tv -> BankManagerActivity.actionStart(this)
            R.id.business_account_card_ll -> BankManagerActivity.actionStart(this)
            // Hiding swaps all four figures for a mask. Showing them again fetches fresh values
            // from the server and does not restore any cached text.
            R.id.business_account_eyes_iv -> {
                if (isVisi) {
                    isVisi = false
                    mBusinessAccountEyesIv.setImageResource(R.mipmap.icon_close_eye)
                    mBusinessAccountBuildMoneyTv.text = "****"
                    mBusinessAccountBuildAvailableMoneyTv.text = "****"
                    mBusinessAccountBankNumberTv.text = "****"
                    mBusinessAccountBuildFreezeMoneyTv.text = "****"
                } else {
                    isVisi = true
                    mBusinessAccountEyesIv.setImageResource(R.mipmap.icon_open_eye)
                    loadCompanyInfo()
                }
            }
            R.id.business_account_flowing_ll, R.id.business_account_info_ll -> WebViewActivity.actionStart(this, Constant.BASE_FLOWING_URL, 3)
            R.id.business_account_recharge_ll -> RechargeActivity.actionStart(this)
            R.id.business_account_withdraw_ll -> {
                // The checks run in order: balance, then bound card, then the time window. The
                // first one that fails shows its toast and returns. For example, with buildCoin
                // 50.0, isHaveCard true and txFlag false, the toast shows the startTime-endTime
                // window.
                if (buildCoin <= 0) {
                    ToastUtils.showShort("暂无可提现金额")
                    return
                }
                if (!isHaveCard) {
                    ToastUtils.showShort("您还没有银行卡，请先去绑定银行卡")
                    return
                }
                if(!txFlag){
                    ToastUtils.showShort("提现时间在工作日的"+startTime+"-"+endTime)
                    return
                }
                WithDrawActivity.actionStart(this)
            }
            R.id.business_no_card_tips_sl -> BankManagerActivity.actionStart(this)
        }
    }

}
