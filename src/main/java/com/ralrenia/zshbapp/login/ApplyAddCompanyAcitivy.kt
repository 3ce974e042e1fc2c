/*
 * Collects a real name and an optional reason for joining the enterprise named in the intent, then
 * submits them as an ApplayBean through BussinessViewModel.applyToJoinCompanySubmission. The
 * companyNo and isScan extras pass unchanged into the bean's companyNo and source. The name field
 * is pre-filled from the stored nick_name preference. On code 200 it opens ApplySucessActivity
 * with type 2; any other code except 401 shows the server message.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import kotlinx.android.synthetic.main.activity_apply_add_company_acitivy.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

//申请加入企业
class ApplyAddCompanyAcitivy : BaseActionBarBaiActivity() {
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }

    /**
     * Request body for the join submission; every field is nullable because the intent extras
     * copied into it may be absent.
     */
    data class ApplayBean(
        var companyNo:String? = null,
        var realName:String? = null,
        var reason:String? = null,
        var source:String? = null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_add_company_acitivy)
        setActionBarTitle("企业加入申请")
        /**
         * Only type 1 pre-fills the reason field from the "reason" extra; the caller in
         * AddCompanyInfoActivity sends type 2, so the field starts empty there.
         */
        if (1 == intent.getIntExtra("type",0)){
            //回显申请理由
            var reason = intent.getStringExtra("reason")
            intent.getStringExtra("realName")
            et_reason.setText(reason)
        }
        et_realName.setText(SPUtils.get(this,"nick_name", "").toString())
        var companyNo= intent.getStringExtra("companyNo")
        var companyName= intent.getStringExtra("companyName")
        var isScan= intent.getStringExtra("isScan")
      tv_company_name.setText(companyName)
        tv_apply.setOnClickListener {
            var s = et_realName.text.toString().length
            if (s == 0){
                toast("请输入真实姓名")
                return@setOnClickListener

            }
            // Length is counted before trimming, so 201 characters are rejected even if trimming
            // trailing spaces would leave 200.
            if (et_reason.text.toString().length > 0 && et_reason.text.length >200){
                toast("申请理由不能超过200字")
                return@setOnClickListener
            }
            // The fast-click guard runs after validation, so invalid input still gets its toast on
            // rapid taps, and only a valid submission is throttled.
            if (isFastClick()){
                Log.e("FastClick","点击过快")
                return@setOnClickListener
            }
            var appllyBean = ApplayBean()
            appllyBean.companyNo = companyNo
            appllyBean.source = isScan
            appllyBean.realName = et_realName.text.toString().trim()
            appllyBean.reason = et_reason.text.toString().trim()
            viewModels.applyToJoinCompanySubmission(
                appllyBean
            ){
                if (it.code == 200) {
                   //提交成功
                    startActivity<ApplySucessActivity>(
                        "type" to 2)
                } else if (it.code != 401) {
                    toast(it.msg)
                }

            }
        }
    }
}
