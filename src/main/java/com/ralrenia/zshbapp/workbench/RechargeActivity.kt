/*
 * Lets the user top up the account's construction-coin balance by picking an amount and a payment
 * method, then placing an order that opens WeChat Pay when the method is "WXPAY". onCreate wires
 * two RecyclerView adapters and starts four independent dictionary and account loads through
 * FundViewModel; their callbacks fill the lists, preselect the first entries and set the shared
 * fields amount, payWay, maxValue and the rule bounds. Taps on the lists overwrite those fields,
 * and the commit click checks agreement, amount and payWay before calling recharge. A
 * "recharge_success_message" event refreshes the displayed balance.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.pay.WxPayBean
import com.valtabex.android.common.wechatPay
import com.google.gson.Gson
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.utils.JsonUtil
import com.ralrenia.zshbapp.workbench.adapter.PayListAdapter
import com.ralrenia.zshbapp.workbench.adapter.RechargeNumListAdapter
import com.ralrenia.zshbapp.workbench.dialog.InputMoneyDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 建筑币充值
 */
@Suppress("LocalVariableName", "NAME_SHADOWING", "UNUSED_VARIABLE")
class RechargeActivity : BaseActionBarBaiActivity(), View.OnClickListener {
    /**
     * The single way to open this screen; it works from any Context, not only an Activity.
     */
    companion object {
        /**
         * 跳转到当前Activity

         * @param context 上下文
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, RechargeActivity::class.java)
            // 在Activity之外需要调用跳转，一定需要给intent加这个标志
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * ViewModel，采用 by lazy 懒加载
     */
    private val viewModel: FundViewModel by lazy(RechargeActivityViewModelClosure2)

    /**
     * Views are found lazily on first access, so none may be read before setContentView runs in
     * onCreate.
     */
    private val mRechargeTotalMoneyTv: TextView by lazy { findViewById(R.id.recharge_total_money_tv) }
    private val mRechargeNumListRv: RecyclerView by lazy { findViewById(R.id.recharge_num_list_rv) }
    private val mRechargePayListRv: RecyclerView by lazy { findViewById(R.id.recharge_pay_list_rv) }
    val mRechargeAmountTv: TextView by lazy { findViewById(R.id.recharge_amount_tv) }
    val mRechargeConstructionCurrencyTv: TextView by lazy { findViewById(R.id.recharge_construction_currency_tv) }
    private val mRechargeCommitSt: ShapeTextView by lazy { findViewById(R.id.recharge_commit_st) }
    private val mRechargeSelectIv: ImageView by lazy { findViewById(R.id.recharge_select_iv) }

    /**
     * Sent as Double.toString, so a preset of "100" goes out as "100.0"; commit refuses values at
     * or below 0.
     */
    var amount: Double = 0.0// 充值金额
    /**
     * Starts empty, which blocks commit until loadPayType returns or a method is tapped.
     */
    private var payWay: String? = ""// 支付方式
    /**
     * Toggled by the agreement image; starts agreed.
     */
    private var selected = true// 同意协议
    private lateinit var mPayListAdapter: PayListAdapter
    lateinit var mRechargeNumListAdapter: RechargeNumListAdapter
    /**
     * dictValue of the last amount entry as first loaded, written back into that entry whenever it
     * is reset.
     */
    private var maxValue = ""
    /**
     * maxNum, minNum and multipleNum come from loadRuler and stay 0.0 until it returns; they are
     * the bounds handed to the custom-amount dialog.
     */
    private var maxNum: Double = 0.0
    private var minNum: Double = 0.0
    private var multipleNum: Double = 0.0
    /**
     * 充值金额列表数据
     */
    private var mRechargeNumListList: ArrayList<TypeEntity> = arrayListOf()

    /**
     * 支付方式列表数据
     */
    private var mRechargePayListList: ArrayList<TypeEntity> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        setActionBarTitle("建筑币充值")
        setConfirmButtonOnClickListener("充值记录") {
            RechargeRecordActivity.actionStart(this)
        }
        // 初始化充值金额列表
        mRechargeNumListRv.layoutManager = GridLayoutManager(this, 3)
        mRechargeNumListAdapter = RechargeNumListAdapter(mRechargeNumListList)
        mRechargeNumListRv.adapter = mRechargeNumListAdapter
        // The last cell is the custom-amount entry; every earlier position is a fixed preset.
        mRechargeNumListAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < mRechargeNumListAdapter.itemCount - 1) {
                mRechargeNumListAdapter.setMPosition(position)
                mRechargeAmountTv.text = "￥" + mRechargeNumListAdapter.selectItem.dictValue
                mRechargeConstructionCurrencyTv.text =
                    "预计到账" + mRechargeNumListAdapter.selectItem.dictLabel + "建筑币"
                // dictValue must be numeric text for this parse.
                amount = mRechargeNumListAdapter.selectItem.dictValue.toDouble()
                // Restores the custom cell to its loaded label "-1" and value maxValue, and
                // notifyItemChanged redraws only that cell, so a previously typed custom amount
                // stops showing once a preset is picked.
                mRechargeNumListAdapter.getItem(mRechargeNumListAdapter.itemCount - 1).dictLabel = "-1"
                mRechargeNumListAdapter.getItem(mRechargeNumListAdapter.itemCount - 1).dictValue =
                    maxValue
                mRechargeNumListAdapter.notifyItemChanged(mRechargeNumListAdapter.itemCount - 1)
            } else {
                // The custom cell is restored to its loaded state before the dialog opens.
                mRechargeNumListAdapter.getItem(position).dictLabel = "-1"
                mRechargeNumListAdapter.getItem(position).dictValue =
                    maxValue
                val mInputMoneyDialog = InputMoneyDialog(this, R.style.home_vip_dialog)
                mInputMoneyDialog.show()
                if (mRechargeNumListAdapter.getItem(position).dictLabel == "-1")
                    mInputMoneyDialog.setValue(minNum.toString(), maxNum.toString(), multipleNum)
                // The listener receives this activity and the tapped position.
                mInputMoneyDialog.setListener(RechargeActivityOnCreateClosure2x1(this, position))
            }
        }
        // 初始化支付方式列表
        mRechargePayListRv.layoutManager = LinearLayoutManager(this)
        mPayListAdapter = PayListAdapter(mRechargePayListList)
        mRechargePayListRv.adapter = mPayListAdapter
        // Selecting a payment method only updates payWay; the order is placed on commit.
        mPayListAdapter.setOnItemClickListener { adapter, view, position ->
            mPayListAdapter.setMPosition(position)
            payWay = mPayListAdapter.selectItem.dictValue
        }
        // The four loads run without waiting on each other, so their callbacks may arrive in any
        // order.
        loadPayType()
        loadRechargeNumList()
        loadCompanyInfo()
        loadRuler()
        // Observed with this activity as lifecycle owner; each post reloads the balance.
        LiveEventBus.get("recharge_success_message", String::class.java).observe(this) {
            loadCompanyInfo()
        }

        // 点击监听
        mRechargeCommitSt.setOnClickListener(this)
        mRechargeSelectIv.setOnClickListener(this)
    }

    private fun loadRuler() {
        // Relies on the rule dictionary holding at least three entries, whose labels are numbers
        // in the order maximum, minimum, multiple.
        viewModel.dictType("zshb_top_up_rule") {
            Log.e("guize ",Gson().toJson(it))
            maxNum = it.data[0].dictLabel.toDouble()
            minNum = it.data[1].dictLabel.toDouble()
            multipleNum = it.data[2].dictLabel.toDouble()
        }
    }

    /**
     * 查询企业账号信息
     */
    private fun loadCompanyInfo() {
        // Only a code of 200 updates the total; otherwise the previous text stays.
        viewModel.getCompanyAccount {
            if (it.code == 200) {
                mRechargeTotalMoneyTv.text = it.data.allAmount
            }
        }
    }

    /**
     * 获取充值金额列表
     */
    private fun loadRechargeNumList() {
        viewModel.dictType("zshb_top_up_amount") {
            // setMPosition(0) preselects the first preset so amount is set before any tap.
            mRechargeNumListAdapter.setNewData(it.data.toMutableList())
            mRechargeNumListAdapter.setMPosition(0)
            mRechargeAmountTv.text = "￥" + mRechargeNumListAdapter.selectItem.dictValue
            mRechargeConstructionCurrencyTv.text =
                "预计到账" + mRechargeNumListAdapter.selectItem.dictLabel + "建筑币"
            amount = mRechargeNumListAdapter.selectItem.dictValue.toDouble()
            // Captured once per load and used by the click handler to restore the custom cell.
            maxValue =
                mRechargeNumListAdapter.getItem(mRechargeNumListAdapter.itemCount - 1).dictValue
        }
    }

    /**
     * 获取支付方式列表
     */
    private fun loadPayType() {
        viewModel.dictType("zshb_pay_method") {
            mPayListAdapter.setNewData(it.data.toMutableList())
            // The first method is preselected so payWay is set without a tap.
            mPayListAdapter.setMPosition(0)
            payWay = mPayListAdapter.selectItem.dictValue
        }
    }


    override fun onClick(v: View?) {
        // Clicks are registered on only the two views below, so v is expected non-null.
        when (v!!.id) {
            R.id.recharge_commit_st -> {
                // Checks run in order agreement, amount, payment method, and the first failure
                // shows a toast and stops.
                if (!selected) {
                    ToastUtils.showShort("请先同意充值协议")
                    return
                }
                if (amount <= 0) {
                    ToastUtils.showShort("充值金额必须大于0")
                    return
                }
                if (TextUtils.isEmpty(payWay)) {
                    ToastUtils.showShort("请选择支付方式")
                    return
                }
                // The order carries the method code, the amount string and a fixed description.
                val orderMap = HashMap<String, String>()
                orderMap["payWay"] = payWay!!
                orderMap["amount"] = amount.toString()
                orderMap["desc"] = "建筑币充值"
                recharge(orderMap)
            }
            R.id.recharge_select_iv -> {
                // Flips the agreement flag and swaps the icon to match.
                if (selected) {
                    selected = false
                    mRechargeSelectIv.setImageResource(R.mipmap.icon_select_no)
                } else {
                    selected = true
                    mRechargeSelectIv.setImageResource(R.mipmap.icon_select_yes)
                }
            }
        }
    }


    /**
     * 下单充值
     */
    private fun recharge(orderMap: HashMap<String, String>) {
        viewModel.placeAnOrder(orderMap) {
            // Only "WXPAY" is acted on in the callback; any other method code does nothing after
            // the order returns.
            if (payWay!! == "WXPAY") {
                val wxPayBean: WxPayBean =
                    Gson().fromJson(JsonUtil.removeEscapes(it.data), WxPayBean::class.java)
                val api: IWXAPI = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, true)
                // The app ID is registered before checking installation; if WeChat is missing, the
                // lambda logs and returns without starting payment.
                api.registerApp(Constant.WECHAT_APP_ID)//微信拉起支付前判断是否已安装微信
                val isPaySupported = api.isWXAppInstalled
                if (!isPaySupported) {
                    Log.e("===","你没有安装微信");
                    return@placeAnOrder
                }
                api.wechatPay(wxPayBean)
                Log.e("微信支付参数", JsonUtil.removeEscapes(it.data))
            }
        }
    }

}
