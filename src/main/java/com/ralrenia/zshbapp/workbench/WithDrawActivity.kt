/*
 * Shows a withdrawal screen: on creation it sets up input checks and starts three loads (bank
 * card, available balance and withdrawal rules), and each load fills fields that the checks later
 * read. An entered amount must be present, no more than the balance, within the minimum and
 * maximum, and an exact multiple of the base amount. An amount that passes goes to calculateRate,
 * which opens a PayPasswordDialog holding the rate result. withDraw submits the stored card map.
 * On success it opens a details page, posts a refresh event and clears the input. Balance, rule
 * and card fields stay null until their load callback runs.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.closeSoftKeyInput
import com.valtabex.android.common.utils.SPUtils
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.workbench.dialog.MessageTipsDialog
import com.ralrenia.zshbapp.workbench.dialog.PayPasswordDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.textColor
import java.math.BigDecimal

/**
 * 资金提现
 */
class WithDrawActivity : BaseActionBarBaiActivity() {

    companion object {
        /**
         * A context that is not an Activity cannot start an activity inside an existing task, so
         * FLAG_ACTIVITY_NEW_TASK is added in that case.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, WithDrawActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: FundViewModel by lazy(WithDrawActivityViewModelClosure2)

    private val mWithDrawInputNumEt: EditText by lazy { findViewById<EditText>(R.id.with_draw_input_num_et) }
    private val mWithDrawCardNumberTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_card_number_tv) }
    private val mWithDrawAmountTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_amount_tv) }//可用余额
    private val mWithDrawCommitTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_commit_tv) }
    private val mWithDrawDzTipsTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_dz_tips_tv) }
    private val mWithDrawTxTipsTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_tx_time_tv) }
    private val mWithDrawNameTv: TextView by lazy { findViewById<TextView>(R.id.with_draw_name_tv) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw)
        setActionBarTitle("资金提现")
        // The action bar's right button opens the withdrawal record list.
        setConfirmButtonOnClickListener("提现记录") {
            WithDrawRecordActivity.actionStart(this)
        }
        // The keyboard "go" action runs the checks in order: empty, above balance, below minimum,
        // above maximum, not a multiple of bsNum. Each failure returns false, leaving the action
        // unhandled. For example, with bsNum 100 and input 250, divideAndRemainder gives [2, 50],
        // and the nonzero remainder shows the multiple message.
        mWithDrawInputNumEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (TextUtils.isEmpty(mWithDrawInputNumEt.text)) {
                    ToastUtils.showShort("请输入提现金额")
                    false
                } else if (availableAmount!!.compareTo(BigDecimal(mWithDrawInputNumEt.text.toString()))
                    == -1
                ) {
                    ToastUtils.showShort("提现金额超出可用余额")
                    false
                } else if (minNum!!.compareTo(BigDecimal(mWithDrawInputNumEt.text.toString()))
                    == 1
                ) {
                    ToastUtils.showShort("提现金额小于最小限制提现金额")
                    false
                } else if (maxNum!!.compareTo(BigDecimal(mWithDrawInputNumEt.text.toString()))
                    == -1
                ) {
                    ToastUtils.showShort("提现金额大于最大限制提现金额")
                    false
                } else if (BigDecimal(mWithDrawInputNumEt.text.toString()).divideAndRemainder(
                        bsNum
                    )[1].compareTo(BigDecimal.ZERO) != 0
                ) {
                    ToastUtils.showShort("请输入数字为${bsNum}的倍数")
                    false
                } else {
                    calculateRate(mWithDrawInputNumEt.text.toString())
                    closeSoftKeyInput(this)
                    true
                }
            } else {
                false
            }
        }
        // Only onTextChanged does work; it restyles the balance label and turns the commit button
        // on or off as the user types.
        mWithDrawInputNumEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // The button is enabled only for a positive number not above the balance, and
                    // a null balance counts as zero. Non-numeric text becomes 0.0, so the && stops
                    // before BigDecimal parses it. With balance 500 and input "600", compareTo
                    // returns -1, so the over-balance text shows and the button is disabled.
                    if ((s.toString().toDoubleOrNull() ?: 0.0) > 0 &&
                        (availableAmount ?: BigDecimal.ZERO).compareTo(
                            BigDecimal(
                                s.toString()
                            )
                        ) != -1
                    ) {
                        mWithDrawAmountTv.text = "可用余额：$availableAmount"
                        mWithDrawAmountTv.textColor = resources.getColor(R.color.color_c2c2c2)
                        mWithDrawCommitTv.background =
                            resources.getDrawable(R.drawable.shape_3772fe_28)
                        mWithDrawCommitTv.textColor = resources.getColor(R.color.white)
                        mWithDrawCommitTv.isClickable = true
                    } else {
                        mWithDrawAmountTv.text = "输入金额超出可用金额"
                        mWithDrawAmountTv.textColor = resources.getColor(R.color.color_e64f4f)
                        mWithDrawCommitTv.background =
                            resources.getDrawable(R.drawable.shape_white_28)
                        mWithDrawCommitTv.textColor = resources.getColor(R.color.color_888888)
                        mWithDrawCommitTv.isClickable = false
                    }
                } else {
                    // Empty input restores the balance text but keeps the button disabled.
                    mWithDrawAmountTv.text = "可用余额：$availableAmount"
                    mWithDrawAmountTv.textColor = resources.getColor(R.color.color_c2c2c2)
                    mWithDrawCommitTv.background = resources.getDrawable(R.drawable.shape_white_28)
                    mWithDrawCommitTv.textColor = resources.getColor(R.color.color_888888)
                    mWithDrawCommitTv.isClickable = false
                }
            }
        })
        // The commit click repeats the keyboard checks and adds a rules-loaded test before the
        // minimum, maximum and multiple checks, so those !! reads only run once loadRuler has set
        // all three values.
        mWithDrawCommitTv.setOnClickListener {
            if (!TextUtils.isEmpty(mWithDrawInputNumEt.text)) {
                if (TextUtils.isEmpty(mWithDrawInputNumEt.text)) {
                    ToastUtils.showShort("请输入提现金额")
                } else if (availableAmount!!.compareTo(BigDecimal(mWithDrawInputNumEt.text.toString()))
                    == -1
                ) {
                    ToastUtils.showShort("提现金额超出可用余额")
                } else if (minNum == null || maxNum == null || bsNum == null) {
                    ToastUtils.showShort("提现规则加载中，请稍后再试")
                } else if (minNum!!.compareTo(BigDecimal(mWithDrawInputNumEt.text.toString()))
                    == 1
                ) {
                    ToastUtils.showShort("提现金额小于最小限制提现金额")
                } else if (maxNum!!.compareTo(
                        BigDecimal(
                            mWithDrawInputNumEt.text.toString()
                        )
                    ) == -1
                ) {
                    ToastUtils.showShort("提现金额大于最大限制提现金额")
                } else if (BigDecimal(mWithDrawInputNumEt.text.toString()).divideAndRemainder(
                        bsNum
                    )[1].compareTo(BigDecimal.ZERO) != 0
                ) {
                    ToastUtils.showShort("请输入数字为${bsNum}的倍数")
                } else {
                    calculateRate(mWithDrawInputNumEt.text.toString())
                }
            } else {
                ToastUtils.showShort("请输入提现金额")
            }
        }
        // Tapping the name opens a tips dialog with the withdrawal time window and minimum amount
        // taken from the loaded rules.
        mWithDrawNameTv.setOnClickListener {
            val messageTipsDialog = MessageTipsDialog(this, R.style.home_vip_dialog)
            messageTipsDialog.show()
            messageTipsDialog.setDateAndFee(
                "提现时间：工作日$startTime-$endTime",
                "最低提现金额：${minNum}元"
            )
        }
        //卡信息
        queryCardList()
        //余额
        loadCompanyInfo()
        //规则
        loadRuler()
    }

    /**
     * The map is created only in queryCardList's callback, holding bankCardId. withDraw reads it
     * with !!, so card data must have loaded before any submit.
     */
    internal var withdrawMap: HashMap<String, String>? = null
    /**
     * 提现规则
     */
    private fun loadRuler() {
        // The rule dictionary is read by position: 0 max, 1 min, 2 base, 3 and 4 the start and end
        // times, 5 the arrival tip. The list needs at least six entries, and entries 0 to 2 must
        // hold numeric labels for BigDecimal to parse them.
        viewModel.dictType("zshb_cash_out_rule") {
            Log.e("guize ", Gson().toJson(it))
//            到账提示
            mWithDrawDzTipsTv.text = it.data[5].dictLabel
//            可提现时间
            mWithDrawTxTipsTv.text =
                "可申请时间" + it.data[3].dictLabel + "-" + it.data[4].dictLabel
//            最大金额
            maxNum = BigDecimal(it.data[0].dictLabel)
//            最小金额
            minNum = BigDecimal(it.data[1].dictLabel)
//            提现基数
            bsNum = BigDecimal(it.data[2].dictLabel)

            // The start and end times are kept as raw strings for the tips dialog opened from the
            // name view.
            startTime = it.data[3].dictLabel
            endTime = it.data[4].dictLabel
        }
    }

    /**
     * Rule limits stay null until loadRuler's callback assigns them.
     */
    private var maxNum: BigDecimal? = null
    private var minNum: BigDecimal? = null
    private var startTime: String?=null
    private var endTime: String?=null

    /**
     * 提现基数，提现金额须为其倍数
     */
    private var bsNum: BigDecimal? = null

    private var minAmount: String? = null

    /**
     * 费率计算
     */
    private fun calculateRate(amount: String) {
        // This does no validation of its own, so callers check the amount first. Each result opens
        // a new dialog given the rate data, and this activity is passed to the listener.
        viewModel.calculateRate(amount) {
            val payPasswordDialog = PayPasswordDialog(this, R.style.home_vip_dialog)
            payPasswordDialog.show()
            payPasswordDialog.setRateBean(it.data)
            payPasswordDialog.setListener(WithDrawActivityCalculateRateClosure1x1(this))
        }
    }

    /**
     * The result message is toasted whatever the code. On 200 the returned data is used as the id
     * of the details page, opened with mode 2. Clearing the input then makes the TextWatcher
     * disable the commit button again.
     */
    internal fun withDraw() {
        viewModel.withDraw(withdrawMap!!) {
            ToastUtils.showShort(it.msg)
            if (it.code == 200) {
                WebViewActivity.actionStart(
                    this,
                    Constant.BASE_FLOWING_URL + "/details/withdraw?id=" + it.data, 2
                )
                // An empty string is posted on "refresh_business_account_event" so that other
                // observers of that key can reload account data.
                LiveEventBus.get<String>("refresh_business_account_event").post("")
                mWithDrawInputNumEt.setText("")
            }
        }
    }

    /**
     * The balance is parsed from buildCoin and stays null if the load fails. In that case the
     * label shows 0.00 but the field stays null.
     */
    private var availableAmount: BigDecimal? = null

    //余额
    private fun loadCompanyInfo() {
        viewModel.getCompanyAccount {
            if (it.code == 200) {
                // The raw string is displayed first and then parsed, so a non-numeric buildCoin
                // would throw only after the label is set.
                mWithDrawAmountTv.text = "可用余额：" + it.data.buildCoin
                availableAmount = BigDecimal(it.data.buildCoin)
            } else {
                mWithDrawAmountTv.text = "可用余额：0.00"
            }
        }
    }

    //银行信息
    private fun queryCardList() {
        // The company id comes from SharedPreferences key "currentCompany", with an empty string
        // as the default.
        viewModel.queryCardList(SPUtils.get(this, "currentCompany", "") as String) {
            if (it.data != null) {
                // The label is the company name followed by " (**** " and the card's last three
                // characters, then ") ". A card "6222001234" gives "(**** 234) ". The substring
                // needs at least three characters.
                mWithDrawCardNumberTv.text =
                    it.data.companyName + "${" (**** "}${it.data.bankCardNumber.substring(
                        it.data.bankCardNumber.length - 3,
                        it.data.bankCardNumber.length
                    )}) "
                // A new map is made on each load, so it holds only the latest card's bankCardId.
                withdrawMap = HashMap()
                withdrawMap?.put("bankCardId", it.data.bankCardId)
            }
        }
    }
}
