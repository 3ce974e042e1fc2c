/*
 * Lets the user bind a bank card to the current company: it shows the company name, takes a card
 * number and an opening-bank name, and submits them through FundViewModel. The commit click
 * handler checks the fields before it builds a BankInfoBean. After the request succeeds, it posts
 * a refresh event on LiveEventBus, shows the server's message and closes. Tapping the select-card
 * row opens BankListActivity.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.toRequestBody
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.widget.BandCardEditText
import com.ralrenia.zshbapp.workbench.bean.BankInfoBean
import com.jeremyliao.liveeventbus.LiveEventBus

class BindCardActivity : BaseActionBarBaiActivity() {

    private val mBindCardCompanyTv by lazy {
        findViewById<TextView>(R.id.bind_card_company_tv)
    }

    private val mBindCardNumberEt by lazy {
        findViewById<BandCardEditText>(R.id.bind_card_number_et)
    }

    private val mBindCardNameEt by lazy {
        findViewById<EditText>(R.id.bind_card_name_et)
    }

    private val mBindCardCommitSt by lazy {
        findViewById<ShapeTextView>(R.id.bind_card_commit_st)
    }

    private val mBindCardSelectCardRl by lazy {
        findViewById<RelativeLayout>(R.id.bind_card_select_card_rl)
    }

    /**
     * NewInstanceFactory builds a FundViewModel outside any ViewModelStore, and lazy keeps that
     * one instance for the life of this activity object, so a recreated activity gets a fresh one.
     */
    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, BindCardActivity::class.java)
            // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
            // required there; an Activity context launches into its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bind_card)

        setActionBarTitle("绑定银行卡")

        mBindCardCommitSt.setOnClickListener {
            // Checks run top-down and stop at the first match, so with both fields empty only the
            // card-number toast appears.
            when {
                TextUtils.isEmpty(mBindCardNumberEt.bankCardText) -> {
                    ToastUtils.showShort("请输入银行卡号")
                }

                TextUtils.isEmpty(mBindCardNameEt.text.toString()) -> {
                    ToastUtils.showShort("请输入开户行名称")
                }

                else -> {
                    // The isBankCard result is only logged; it does not decide whether the request
                    // is sent.
                    Log.e("是否是银行卡", mBindCardNumberEt.isBankCard.toString())
                    val bean = BankInfoBean()
                    bean.bankCardNumber = mBindCardNumberEt.bankCardText
                    bean.openBankName = mBindCardNameEt.text.toString()
                    viewModel.bindCard(bean.toRequestBody()) {
                        // Observers of this key get an empty string as a bare signal, and only
                        // then is the message toasted and the activity finished.
                        LiveEventBus.get<String>("refresh_bank_List_event").post("")
                        ToastUtils.showShort(it.msg)
                        finish()
                    }
                }
            }
        }

        mBindCardSelectCardRl.setOnClickListener {
            BankListActivity.actionStart(this)
        }

        // The company name is requested on each onCreate, separately from the form, so the header
        // fills in whenever the response arrives.
        loadCompanyInfo()
    }

    private fun loadCompanyInfo() {
        viewModel.getCurrentCompanyInfo {
            mBindCardCompanyTv.text = it.data.companyName
        }
    }
}
