/*
 * Edits a project's four expected values (cost, income, years and social results) and saves them
 * through ProjectViewModel. Each row opens PublishInfoWriteActivity with its own request code and
 * type, and onActivityResult writes the returned text back into the matching label. When exportId
 * is non-blank, the labels start from the passed-in SaveDataBeans. Saving checks that cost and
 * income are filled, sends a fresh bean and, on code 200, returns the server data with RESULT_OK.
 * The back button asks for confirmation first, since unsaved edits are lost.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.TipsActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.ExpandTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_expect.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class ExpectActivity : BaseActionBarBaiActivity(){


    /**
     * Folds the social-results label to four lines with an expand/collapse link; calls go through
     * ?. because it is only set in onCreate.
     */
    var ex:ExpandTextView ?=null

    /**
     * Built lazily by calling the factory directly, so the instance first exists on the first
     * save.
     */
    private val viewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }


    private lateinit var projectBaseInfoId:String
    /**
     * Blank means a new entry, and a non-blank value makes onCreate prefill the labels from
     * dataBean.
     */
    private var exportId:String = ""
    private lateinit var companyId:String
    private var dataBean:SaveDataBeans = SaveDataBeans()

    /**
     * Holds the full social-results text separately from the label, which may show folded text; it
     * is what the editor receives and what save() sends.
     */
    var textSocialResults = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expect)
        setActionBarTitle("项目综合预期")
        // All four extras are required: a missing string fails at !!, and a missing dataBean fails
        // at the cast.
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")!!
        companyId = intent.getStringExtra("companyId")!!
        exportId = intent.getStringExtra("exportId")!!
        dataBean = intent.getSerializableExtra("dataBean") as SaveDataBeans
        setConfirmButtonOnClickListener("填写示例", R.color.color333) {
            startActivity<TipsActivity>()
        }
        setLeftButtonOnClickListener{
            backTips()
        }
        ex = ExpandTextView(applicationContext)
            .setMaxLine(4)
            .setColorStr("#007AFF")
            .setFoldStr("收起")
            .setExpandStr("展开")
        if (exportId.isNotBlank()){
            // A zero amount is shown as an empty field
            tv_expect_cost.text = if (dataBean.expectVolume=="0.00") "" else dataBean.expectVolume
            tv_expect_income.text = if (dataBean.expectIncome=="0.00") "" else dataBean.expectIncome
            tv_expect_years.text = dataBean.expectAgeLimit
            tv_expect_social_results.text = if (dataBean.socialResults==null) "" else dataBean.socialResults
            // Captured before ex.show() changes what the label displays.
            textSocialResults = tv_expect_social_results.text.toString().trim()
            ex?.show(tv_expect_social_results, textSocialResults)
        }
        ll_expect_cost.setOnClickListener {
            // Request codes 100–103 pair with types 9–12, and onActivityResult maps each code back
            // to its label and extra key.
            startActivityForResult<PublishInfoWriteActivity>(100,Pair("type",9),Pair("content",tv_expect_cost.text.toString().trim()))
        }
        ll_expect_income.setOnClickListener {
            startActivityForResult<PublishInfoWriteActivity>(101,Pair("type",10),Pair("content",tv_expect_income.text.toString().trim()))
        }
        ll_expect_years.setOnClickListener {
            startActivityForResult<PublishInfoWriteActivity>(102,Pair("type",11),Pair("content",tv_expect_years.text.toString().trim()))
        }
        ll_expect_social_results.setOnClickListener {
            startActivityForResult<PublishInfoWriteActivity>(103,Pair("type",12),Pair("content",textSocialResults))
        }
        stv_save.setOnClickListener {
            // Validation runs before the fast-click check, so an empty field still shows its toast
            // on a quick tap; years and social results may be empty.
            if (tv_expect_cost.text.isEmpty()){
                toast("请输入预期的成本")
                return@setOnClickListener
            }
            if (tv_expect_income.text.isEmpty()){
                toast("请输入预期收益")
                return@setOnClickListener
            }
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            save()
        }
    }

    private fun save(){
        // Built from the current labels rather than from dataBean, so only what is on screen is
        // sent.
        val dataBeans = SaveDataBeans()
        dataBeans.projectBaseInfoId=projectBaseInfoId
        dataBeans.companyId=companyId
        dataBeans.expectVolume=tv_expect_cost.text.toString().trim()
        dataBeans.expectIncome= tv_expect_income.text.toString().trim()
        dataBeans.expectAgeLimit=tv_expect_years.text.toString().trim()
        dataBeans.socialResults=textSocialResults
        loading(true)
        viewModel.projectExpect(dataBeans){
            loading(false)
            // Only 200 closes the screen with the result; 401 is passed over silently, and any
            // other code shows the server message.
            if (it.code==200){
                val data = it.data
                val intent = Intent()
                intent.putExtra("data",data as Serializable?)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }else if (it.code!=401){
                toast(it.msg)
            }
        }
    }

     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or data-less returns leave the labels unchanged.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    tv_expect_cost.text = data.getStringExtra("expectCost")
                }
                101 -> {
                    tv_expect_income.text = data.getStringExtra("expectIncome")
                }
                102 -> {
                    tv_expect_years.text = data.getStringExtra("expectYears")
                }
                103 -> {
                    // Kept in textSocialResults first so later edits and saves use the full text,
                    // not the folded display.
                    textSocialResults =data.getStringExtra("detailInfo").toString()
                    tv_expect_social_results.text = textSocialResults
                    ex?.show(tv_expect_social_results, textSocialResults)
                }
            }
        }
    }

    private fun backTips(){
        var popupView: ConfirmPopupView? = null
        // autoDismiss is off, so each button dismisses the popup itself; confirming finishes the
        // activity and cancelling only closes the dialog.
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm("温馨提示",
                "当前编辑内容未保存，退出会导致已编辑内容消失，确定放弃？",
                "取消","确定",
                {
                    finish()
                    popupView?.dismiss()
                }, {
                    popupView?.dismiss()
                }, false,R.layout.custom_confirm_pop)
        popupView?.show()
    }

    /**
     * Serializable so it can travel as an intent extra; every field is a nullable string, and
     * amounts such as "0.00" stay as text.
     */
    data class SaveDataBeans(
        var projectBaseInfoId:String?=null,
        var companyId:String?=null,
        var expectVolume:String?=null,
        var expectIncome:String?=null,
        var expectAgeLimit:String?=null,
        var socialResults:String?=null
    ):Serializable

}
