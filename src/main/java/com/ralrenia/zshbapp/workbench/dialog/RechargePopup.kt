/*
 * Shows a bottom sheet for recharging a given amount, lists the supplied payment types and hands a
 * chosen type back through the onClick callback. onCreate starts loading the top-up rule
 * dictionary first, then fills the amount labels and binds the list. The rule callback later
 * stores the limit in maxNum, and each item click reads it before anything else. A click is passed
 * on only when the limit has loaded, the amount is below it, and the type is neither BANKCARD nor
 * ZFBPAY.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.content.Context
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.FundViewModel
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils

import java.math.BigDecimal

class RechargePopup(context: Context, payTypeList: MutableList<TypeEntity>, needMoney: BigDecimal, click: onClick) :
    BottomPopupView(context) {
    private var payWay = ""
    var payTypeList = payTypeList
    var needMoney = needMoney

    var func = click
    private var minNum = 0.0
    private var multipleNum = 0.0
    private var maxNum = ""

    /**
     * NewInstanceFactory builds a fresh FundViewModel on first use that is not kept in any
     * ViewModelStore, so each popup has its own instance.
     */
    private val viewModel by lazy { ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java) }

    private val adapter: PayListAdapter2 by lazy {
        PayListAdapter2()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.recharge_popup
    }

    override fun onCreate() {
        super.onCreate()
        loadRuler()
        //充值金额
        findViewById<TextView>(R.id.tv_recharge_money).text = "￥$needMoney"
        //预计到账
        findViewById<TextView>(R.id.tv_build_coins).text = "预计到账 $needMoney 建筑币"
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@RechargePopup.context)
            adapter = this@RechargePopup.adapter
        }
        adapter.setNewInstance(payTypeList)
        findViewById<ShapeTextView>(R.id.stv_cancle).setOnClickListener {
            dismiss()
        }
    }

    override fun getMaxHeight(): Int {
        // Caps the sheet at 85% of the app height; for example, 2000 px gives 1700 px.
        return (XPopupUtils.getAppHeight(context) * .85f).toInt()
    }

    interface onClick {
        fun click(methododId: String, discount: String, payMethod: String, quickAccessToken: String, bankNo: String)
    }

    inner class PayListAdapter2 : BaseQuickAdapter<TypeEntity, BaseViewHolder>(R.layout.item_pay2) {

        /**
         * -1 means no row is chosen, and every assignment redraws the whole list; getSelectItem
         * needs this set to a valid index first.
         */
        var mPosition = -1
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder, item: TypeEntity) {
            holder.setText(R.id.pay_tv, item.dictLabel)
            // Values other than these three leave the icon view unchanged.
            when (item.dictValue) {
                "WXPAY" -> holder.setImageResource(R.id.pay_icon, R.mipmap.icon_wechat_pay)
                "BANKCARD" -> holder.setImageResource(R.id.pay_icon, R.mipmap.icon_yinlian)
                "ZFBPAY" -> holder.setImageResource(R.id.pay_icon, R.mipmap.icon_alipay_pay)
            }

            holder.itemView.setOnClickListener {
                //判断是否大于安全上限值
                if (needMoney >= (maxNum.toBigDecimalOrNull() ?: return@setOnClickListener)) {
                    Toast.makeText(
                        context,
                        "充值金额超过${maxNum}上限,请去企业账户充值！",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }

                when (item.dictValue) {
                    "BANKCARD" -> Toast.makeText(
                        context,
                        "暂不支持银行卡支付", Toast.LENGTH_SHORT
                    ).show()
                    "ZFBPAY" -> Toast.makeText(
                        context,
                        "暂不支持支付宝支付", Toast.LENGTH_SHORT
                    ).show()
                    else -> {
                        // Only types other than BANKCARD and ZFBPAY reach here; the value goes out
                        // as the method id, and the other four arguments are empty.
                        payWay = item.dictValue
                        //立即支付
                        func.click(payWay,"","","","")
                    }
                }

            }
        }

        fun getSelectItem(): TypeEntity{
            return getItem(mPosition)
        }

    }

    private fun loadRuler() {
        viewModel.dictType("zshb_top_up_rule") {
            Log.e("guize ", Gson().toJson(it))
            maxNum = it.data[0].dictLabel
            minNum = it.data[1].dictLabel.toDouble()
            multipleNum = it.data[2].dictLabel.toDouble()
        }
    }
}
