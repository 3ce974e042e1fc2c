/*
 * Shows a project's summary and lets the current company freeze a deposit paid in build coin. Each
 * resume reloads the company info, then the project details, then a deposit-rate dictionary entry,
 * and separately asks whether a payment password exists. loadAcountInfo compares the balance with
 * the deposit and sets isNotSubmit, which gates the submit button. When the balance is short, the
 * recharge row opens a popup with the loaded pay types and the shortfall, and recharge places the
 * order. Submit goes through the password dialog to checkPassword, which either operates on the
 * project or enrolls, chosen by the "type" extra.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.closeSoftKeyInput
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.pay.WxPayBean
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.wechatPay
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.JsonUtil
import com.ralrenia.zshbapp.workbench.dialog.PayPasswordDialog2
import com.ralrenia.zshbapp.workbench.dialog.RechargePopup
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.activity_project_deposit.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ProjectDepositActivity : BaseActionBarBaiActivity() {
    /**
     * Each view model is built on first access through its lazy initializer, so a view model that
     * is never used is never created.
     */
    private val viewModel: ProjectViewModel by lazy(ProjectDepositActivityViewModelClosure2)
    private val viewModelAcount: FundViewModel by lazy(ProjectDepositActivityViewModelAcountClosure2)
    private val viewModelsss: LoginViewModel by lazy(ProjectDepositActivityViewModelsssClosure2)

    /**
     * Stays null until the callback in loadPayType stores the dictionary result; the tv_gocharge
     * handler treats null as "not loaded yet".
     */
    var payTypeList: List<TypeEntity>? = null//充值方式
    /**
     * Only the tv_gocharge handler assigns this; recharge dismisses it after handing the order to
     * WeChat Pay.
     */
    var popupView: BasePopupView? = null//充值弹窗
    /**
     * Passed as the pay-method argument of operateProject in checkPassword.
     */
    var payMethodCode: String = ""//选择支付方式
    /**
     * Project key for getProAllInfo, operateProject and enroll.
     */
    var id = ""
    /**
     * Filled by getBussinessInfo; getClickableSpan2 checks it against "投资方" to pick the formula
     * wording.
     */
    var companyRoleTypeName = ""
    var companyTypeName = ""
    /**
     * False until checkSetPwd gets a 200 reply, so until then a submit tap shows the setup tip
     * instead of the password dialog.
     */
    private var isSetPwd = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_deposit)
        setActionBarTitle("项目保证金")
        // The cast throws when the "id" extra is absent, so callers must always pass it.
        id = intent.getStringExtra("id") as String
        //ClickableSpan 必须设置这个，否则点击无效。
        tv_protocol.movementMethod = LinkMovementMethod.getInstance()
        //填充内容
        tv_protocol.text = getClickableSpan()

        stv_submit.text = "冻结保证金"
        // The checks run in a fixed order: the agreement box first, then the balance flag, and
        // only then the password route.
        stv_submit.setOnClickListener {
            //判断是否选中协议
            if (!checkbox.isChecked) {
                toast("请勾选筑数合宝筑数合宝项目保证金协议")
            } else if (isNotSubmit) {
                toast("建筑币余额不足，请先充值！")
            } else {
                if (isSetPwd)
                    popPwd()//支付密码弹窗
                else
                    setPwdTips()
            }
        }

        iv_deposit_tips.setOnClickListener {//项目保证金说明弹窗
            depositTips()
        }
    }

    /**
     * Reloading here means that coming back from SetPayPasswordActivity or a payment refreshes
     * both the balance state and isSetPwd.
     */
    override fun onResume() {
        super.onResume()
        getData()
        checkSetPwd()//查询是否设置支付密码
    }

    //支付密码弹窗
    fun popPwd() {
        // The dialog receives the deposit amount exactly as shown in tv_money_bz.
        val dialog = PayPasswordDialog2(this, R.style.home_vip_dialog, tv_money_bz.text.toString().trim())
        dialog.show()
        // The entered password is verified on the server by checkPassword; the keyboard is closed
        // afterwards.
        dialog.setListener { inputValue ->
            //输入密码成功回调
            checkPassword(inputValue)
            closeSoftKeyInput(this@ProjectDepositActivity)
        }
    }

    //未设置支付密码提示
    private fun setPwdTips() {
        // Declared before assignment so the button lambdas can dismiss it; with autoDismiss off,
        // each lambda must dismiss the popup itself.
        var popup: BasePopupView? = null
        popup = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("支付密码", "您还未设置支付密码，请先设置支付密码再进行操作", "取消", "前往设置",
                {
                    // The setup screen opens here; when it returns, onResume re-queries isSetPwd.
                    SetPayPasswordActivity.start(this, 1)
                    popup?.dismiss()
                },
                { popup?.dismiss() },
                false, R.layout.custom_confirm_pop//自定义布局
            )

        (popup as ConfirmPopupView).show()
    }

    //项目保证金说明弹窗
    private fun depositTips() {
        // The first listener only closes the popup; the second also finishes the activity.
        var popup: BasePopupView? = null
        popup = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("项目保证金", getClickableSpan2(), "取消", "确定",
                {
                    popup?.dismiss()
                },
                {
                    popup?.dismiss()
                    finish()
                },
                false, R.layout.custom_confirm_pop//自定义布局
            )

        (popup as ConfirmPopupView).show()
    }

    //建筑币余额不足时为true，不可提交
    var isNotSubmit = false
    /**
     * The calls are chained: company info first, so the role names are set, then project details,
     * then the rate dictionary.
     */
    fun getData() {
        loading(this, true)

        getBussinessInfo { viewModel.getProAllInfo(id) {
            // Wraps the project so the rate callback object receives a holder for it.
            val project = AtomicReference<ProjectList?>(it.data)
            rl_pdf.visibility = View.GONE
            ll_btn.visibility = View.GONE
            tv_status.visibility = View.INVISIBLE
            tv_project_name.setText(it.data.projectName)

            // A null expectIncome shows "0万"; otherwise the value gets the 万 suffix, e.g. 120
            // gives "120万".
            tv_money.setText(if (it.data.expectIncome == null) {
                "0万"
            } else "${it.data.expectIncome}万")
            // The address is the province plus the city; when a volume exists, "|<volume>万规模" is
            // added, e.g. volume 50 gives "…|50万规模".
            if (it.data.expectVolume == null) {
                tv_address.setText(it.data.projectFieldVo.provinceName + it.data.projectFieldVo.cityName)
            } else {
                tv_address.setText(
                    "" + it.data.projectFieldVo.provinceName + it.data.projectFieldVo.cityName + "|" + it.data.expectVolume + "万规模"
                )
            }

            tv_company_name.setText(it.data.companyName + " " + it.data.createTime)
            val iv = iv_logo
            loadImage(it.data.projectLogo, iv)
            val list = mutableListOf<String>()
            list.add(it.data.projectTypeName)
            list.add(it.data.projectNatureName)
            list.add(it.data.projectStageName)
            // The cooperation way of the first partner is added only when the partner list is not
            // empty, so the list holds three or four tags.
            if (it.data.projectPartnerVoList.size > 0) {
                list.add(it.data.projectPartnerVoList[0].cooperateWayName.toString())
            }

            rv_dict.layoutManager = FlexboxLayoutManager(this)
            // The flag is true only when the fourth (partner) tag is present; it enables the
            // purple style in TagAdapter.
            rv_dict.adapter = TagAdapter(list, (list.size > 3 || false))

            viewModelAcount.dictType("security_deposit_rate", ProjectDepositActivityGetDataClosure1x1(this, project))
        } }
        loading(this, false)
    }

    var rate = ""
    /**
     * depositMoney must be non-null, because BigDecimal.compareTo and the !! below both throw on
     * null. A result other than -1 means balance ≥ deposit, e.g. balance "100" against 80 gives 1,
     * which enables submit.
     */
    fun loadAcountInfo(depositMoney: BigDecimal?) {
        viewModelAcount.getCompanyAccount {
            if (it.code == 200) {
                // buildCoin is parsed with BigDecimal below, so a non-numeric string throws
                // NumberFormatException.
                tv_bi_balance.setText(it.data.buildCoin)

                if (BigDecimal(it.data.buildCoin).compareTo(depositMoney) != -1) {
                    isNotSubmit = false
                    ll_charge.visibility = View.GONE
                    stv_submit.background = resources.getDrawable(R.drawable.shape_3772fe_28)
                    stv_submit.setTextColor(resources.getColor(R.color.white))
                } else {
                    isNotSubmit = true
                    ll_charge.visibility = View.VISIBLE
                    // The pay types are fetched early so they are likely ready by the time the
                    // recharge row is tapped.
                    loadPayType()

                    //金额不足常规充值
                    val decimal = depositMoney!! - BigDecimal(it.data.buildCoin)

                    // The click listener is replaced on every balance load, so it always captures
                    // the latest shortfall.
                    tv_gocharge.setOnClickListener { view ->
                        val types = payTypeList ?: run {
                            loadPayType()
                            return@setOnClickListener
                        }
                        // The popup is kept after dismiss, and its height is capped at 65% of the
                        // app height.
                        popupView = XPopup.Builder(this)
                            .isDestroyOnDismiss(false)
                            .maxHeight((XPopupUtils.getAppHeight(this) * 0.65f).toInt()) //设置最大高度
                            .asCustom(RechargePopup(this, types.toMutableList(), decimal, ProjectDepositActivityLoadAcountInfoClosure1x1x1(this)))//自定义布局
                            .show()
                    }

                    stv_submit.background = resources.getDrawable(R.drawable.shape_white_28)
                    stv_submit.setTextColor(resources.getColor(R.color.color_999))
                }
            }
        }
    }

    //常规充值
    fun recharge(orderMap: java.util.HashMap<String, String>, s: String) {
        loading(this, true)
        viewModelAcount.placeAnOrder(orderMap) {
            loading(this, false)

            if (s == "WXPAY") {
                // The order response data is a string; its escapes are removed before Gson maps it
                // to WxPayBean.
                val bean = Gson().fromJson(JsonUtil.removeEscapes(it.data), WxPayBean::class.java)
                val api = WXAPIFactory.createWXAPI(this, Constant.WECHAT_APP_ID, true)
                api.registerApp(Constant.WECHAT_APP_ID)
                // Without WeChat installed, the code only logs, and the recharge popup stays open.
                if (!api.isWXAppInstalled) {
                    Log.e("===", "你没有安装微信")
                } else {
                    wechatPay(api, bean)
                    // This requires that recharge was reached from the popup opened in
                    // loadAcountInfo, since popupView is dereferenced with !!.
                    popupView!!.dismiss()

                    Log.e("微信支付参数", JsonUtil.removeEscapes(it.data))
                }
            }
        }
    }

    /**
     * Asynchronous: payTypeList is only set once the callback runs.
     */
    private fun loadPayType() {
        viewModelAcount.dictType("zshb_pay_method") {
            payTypeList = it.data
        }
    }

    /**
     * next runs whatever the reply code is, so the project still loads when the company lookup
     * fails, just with the role names left empty.
     */
    private fun getBussinessInfo(next: () -> Unit) {
        viewModelsss.getCurrentCompanyInfo {
            if (it.code == 200) {
                companyRoleTypeName = it.data.companyRoleTypeName
                companyTypeName = it.data.companyTypeName
            }
            next()
        }
    }

    //是否设置支付密码查询
    private fun checkSetPwd() {
        // A 401 reply is ignored silently and other failures are toasted; in both cases isSetPwd
        // keeps its previous value.
        viewModelAcount.checkSetPwd {
            if (it.code == 200) {
                isSetPwd = it.data
            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    private fun checkPassword(pwd: String) {
        loading(this, true)
        // The company key comes from the stored "currentCompany" preference.
        viewModelAcount.checkPwd(pwd, SPUtils.get(this, "currentCompany", "").toString()) {
            if (it.code == 200) {
                // Type 1 operates on the project with code "6" and the displayed deposit; any
                // other type enrolls with 1. Further handling happens in the callback objects.
                if (intent.getIntExtra("type", 0) == 1) {
                    viewModel.operateProject(
                        id,
                        "6",
                        tv_money_bz.text.toString().trim(),
                        payMethodCode,
                        ProjectDepositActivityCheckPasswordClosure1x1(this)
                    )
                } else {
                    viewModel.enroll(
                        id,
                        1,
                        ProjectDepositActivityCheckPasswordClosure1x2(this)
                    )
                }
            } else {
                // Only the failure path hides the loading indicator here.
                loading(this, false)
                ToastUtils.showShort(it.msg)
            }
        }
    }

    /**
     * Builds the agreement line with a clickable, coloured title.
     */
    private fun getClickableSpan(): SpannableString {
        val type = intent.getIntExtra("type", 0)
        val message = "我已阅读并同意《筑数合宝项目保证金协议》"
        val style = SpannableString(message)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // 去除超链接的下划线
                ds.isUnderlineText = false
            }

            // Both branches open InformaitonActivity with type 18.
            override fun onClick(widget: View) {
                if (intent.getIntExtra("type", 0) == 1) {
                    startActivity<InformaitonActivity>("type" to 18)
                } else {
                    startActivity<InformaitonActivity>("type" to 18)
                }
            }
        }
        var start = 0
        var end = 0

        // Both branches compute the same values: the title starts at index 7, so both spans run
        // from 7 to 19, end exclusive.
        if (intent.getIntExtra("type", 0) == 1) {
            start = message.indexOf("《筑数合宝项目保证金协议》")
            end = message.indexOf("《筑数合宝项目保证金协议》")
        } else {
            start = message.indexOf("《筑数合宝项目保证金协议》")
            end = message.indexOf("《筑数合宝项目保证金协议》")
        }
        style.setSpan(clickableSpan, start, end + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        style.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_548EE6)),
            start,
            end + 12,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return style
    }

    /**
     * The wording depends on the type extra and the role: type 1 uses 预期收益, otherwise 融资金额 for the
     * "投资方" role and 目标成本 for any other role, each followed by rate.
     */
    private fun getClickableSpan2(): SpannableString {
        val message =
            (if (intent.getIntExtra(
                    "type",
                    0
                ) == 1
            ) "为保证各方项目权益,所有项目参与方须冻结相应的建筑币作为项日保证金。保证金计算公式:预期收益*$rate\n项目集成完成后保证金将原路退回" else "为保证各方项目权益,所有项目参与方须冻结相应的建筑币作为项日保证金。保证金计算公式:${if (companyRoleTypeName == "投资方") "融资金额" else "目标成本"}*$rate\n项目集成完成后保证金将原路退回")

        val style = SpannableString(message)
        val clickableSpan = ProjectDepositActivityGetClickableSpan2SpanClosure()

        // The refund sentence is 15 characters long, so start to end + 15 covers it exactly, with
        // the red colour and the clickable span applied.
        val start = message.indexOf("项目集成完成后保证金将原路退回")
        val end = message.indexOf("项目集成完成后保证金将原路退回")
        style.setSpan(
            clickableSpan,
            start, end + 15,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        style.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_E64F4F)),
            start, end + 15,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return style
    }


    /**
     * Styles tags by position: 0 blue, 1 green, 2 orange, and 3 purple only when boo is true;
     * later positions get no explicit style.
     */
    inner class TagAdapter(var list: List<String>, var boo: Boolean) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_dict, list.toMutableList()) {

        override fun convert(helper: BaseViewHolder, item: String) {
            when (helper.layoutPosition) {
                0 -> {//蓝色
                    helper.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_3772FE))
                    helper.getView<TextView>(R.id.stv_type).background =
                        resources.getDrawable(R.drawable.shape_tab1_6)
                }
                1 -> {//绿色
                    helper.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_20B95D))
                    helper.getView<TextView>(R.id.stv_type).background =
                        resources.getDrawable(R.drawable.shape_tab2_6)
                }
                2 -> {//橙色
                    helper.getView<TextView>(R.id.stv_type)
                        .setTextColor(resources.getColor(R.color.color_FF865B))
                    helper.getView<TextView>(R.id.stv_type).background =
                        resources.getDrawable(R.drawable.shape_tab3_6)
                }
            }
            if (boo && helper.layoutPosition == 3) {//如果大于三个，多余的标签为【紫色】
                helper.getView<TextView>(R.id.stv_type)
                    .setTextColor(resources.getColor(R.color.color_AF74DE))
                helper.getView<TextView>(R.id.stv_type).background =
                    resources.getDrawable(R.drawable.shape_tab4_6)
            }
            // The text is set after the styling, so every position shows its item.
            helper.setText(R.id.stv_type, item)
        }
    }

}
