/*
 * Shows the one bank card bound to the company saved under "currentCompany", or an add button when
 * there is none. queryCardList fills the card views and stores bankCardId, which the unbind button
 * later passes to UnBindCardActivity. The add button first asks FundViewModel whether a payment
 * password exists and opens either the password check or the verification code screen. A
 * "refresh_bank_List_event" message reruns the query, so the screen tracks binds and unbinds made
 * elsewhere.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.SPUtils
import com.hjq.shape.view.ShapeTextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.workbench.bean.BankManagerInfoBean
import com.jeremyliao.liveeventbus.LiveEventBus

class BankManagerActivity : BaseActionBarBaiActivity(), View.OnClickListener {


    private val mBankManagerAddIv: ImageView by lazy { findViewById<ImageView>(R.id.bank_manager_add_iv) }

    private val mBankManagerCompanyNameTv: TextView by lazy { findViewById<TextView>(R.id.bank_manager_company_tv) }
    private val mBankManagerNumberTv: TextView by lazy { findViewById<TextView>(R.id.bank_manager_number_et) }
    private val mBankManagerNameTv: TextView by lazy { findViewById<TextView>(R.id.bank_manager_name_et) }
    private val mBankManagerHaveLl: LinearLayout by lazy { findViewById<LinearLayout>(R.id.bank_manager_have_ll) }
    private val mBankManagerUnbindSt: ShapeTextView by lazy { findViewById<ShapeTextView>(R.id.bank_manager_unbind_st) }

    /**
     * A new FundViewModel is created on first use through NewInstanceFactory, not taken from a
     * ViewModelStore.
     */
    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            FundViewModel::class.java
        )
    }
    /**
     * Stays empty until queryCardList receives a card; the unbind button is only visible after
     * that happens.
     */
    private var bankCardId: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_manager)
        setActionBarTitle("银行卡管理")
        mBankManagerAddIv.setOnClickListener(this)
        mBankManagerUnbindSt.setOnClickListener(this)
        queryCardList()

        // Tied to this activity's lifecycle; each refresh message triggers a new card query.
        LiveEventBus.get("refresh_bank_List_event", String::class.java).observe(this) {
            queryCardList()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bank_manager_add_iv -> {
                checkPwd()

            }
            R.id.bank_manager_unbind_st -> {
                //解绑
                UnBindCardActivity.start(this, bankCardId!!)
            }

        }
    }

    companion object {

        fun actionStart(context: Context) {
            val intent = Intent(context, BankManagerActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }


    /**
     * The company code is read from shared preferences, defaulting to an empty string when none is
     * saved.
     */
    private fun queryCardList() {
        val companyCode = SPUtils.get(this, "currentCompany", "") as String
        viewModel.queryCardList(companyCode) {
            // A null data field means no card is bound: the add button shows and the card panel
            // hides; otherwise the reverse, with the card details filled in.
            if (it.data != null) {
                val bankManagerInfoBean: BankManagerInfoBean = it.data
                mBankManagerHaveLl.visibility = View.VISIBLE
                mBankManagerAddIv.visibility = View.GONE

                mBankManagerNumberTv.text = bankManagerInfoBean.bankCardNumber
                mBankManagerNameTv.text = bankManagerInfoBean.openBankName
                mBankManagerCompanyNameTv.text = bankManagerInfoBean.companyName
                bankCardId = bankManagerInfoBean.bankCardId
                // Makes the card number view read-only.
                mBankManagerNumberTv.setFocusable(false);
            } else {
                mBankManagerAddIv.visibility = View.VISIBLE
                mBankManagerHaveLl.visibility = View.GONE
            }
        }
    }

    private fun checkPwd() {
        // The response data is a boolean: true when a payment password has already been set.
        viewModel.checkSetPwd {
            if (it.data) {
                //已设置密码
                CheckPayPasswordActivity.actionStart(this, 2)

            } else {
                //未设置密码    跳转到验证码界面
                VerificationCodeActivity.start(this)
            }
        }


    }

}
