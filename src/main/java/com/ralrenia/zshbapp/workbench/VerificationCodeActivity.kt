/*
 * The screen asks for the six-digit SMS code sent to the phone number stored under "phone" in
 * SPUtils and checks it through FundViewModel. On success it opens BindCardActivity and closes
 * itself. onCreate wires the input watcher, the submit button and the resend label, then requests
 * a code at once. getCode starts the countdown only when the server answers code 200. On any other
 * answer the label becomes clickable again. Each keystroke rebuilds mList from the input and
 * passes it to VerificationCodeView.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.RxTimeHelper
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.widget.VerificationCodeView

/**
 * 短信验证页
 */
class VerificationCodeActivity : BaseActionBarBaiActivity() {
    ///init mList
    private var mList: ArrayList<String>? = null
    ///init mEditText
    private val mVerificationCodeEt: EditText? by lazy {
        findViewById<EditText>(R.id.verification_code_et)
    }
    ///init SentPhone
    private val mVerificationCodePhoneTv: TextView? by lazy {
        findViewById<TextView>(R.id.verification_code_phone_tv)
    }

    ///init mVerificationCodeView
    private val mVerificationCodeView: VerificationCodeView? by lazy {
        findViewById<VerificationCodeView>(R.id.verification_code_view)
    }

    ///init mVerificationCodeCommitTv
    private val mVerificationCodeCommitTv: TextView? by lazy {
        findViewById<TextView>(R.id.verification_code_commit_tv)
    }
    ///init TextTimer
    private val mVerificationCodeSecondsTv: TextView? by lazy {
        findViewById<TextView>(R.id.verification_code_seconds_tv)
    }
    /**
     * NewInstanceFactory builds the instance directly, so it is not kept in this activity's
     * ViewModelStore.
     */
    private val viewModel: FundViewModel by lazy { ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java) }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, VerificationCodeActivity::class.java)
            if (context !is Activity) {
                //添加过操作 activity因为没有任务栈
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    /**
     * For each emitted value, 0 restores the clickable blue "立即获取" label. Any other value, such as
     * 42, shows grey "重新获取(42)" and keeps the label unclickable.
     */
    fun countDownTimer() {
        val disposable = RxTimeHelper.countdown(60).subscribe {
            if (it == 0) {
                mVerificationCodeSecondsTv!!.isClickable = true
                mVerificationCodeSecondsTv!!.setTextColor(resources.getColor(R.color.color_1F46B6))
                mVerificationCodeSecondsTv!!.text = "立即获取"
            } else {
                mVerificationCodeSecondsTv!!.isClickable = false
                mVerificationCodeSecondsTv!!.setTextColor(resources.getColor(R.color.color_888888))
                mVerificationCodeSecondsTv!!.text = "重新获取($it)"
            }
        }
        // Registers the subscription with the base activity's disposable handling.
        addDisposable(disposable)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_code)
        setActionBarTitle("添加银行卡")

        //监听文本输入框变化
        mVerificationCodeEt!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mList = ArrayList()
                val chp = s!!.toString() //获取当前改变字符串的字符数组
                for (i in chp.indices) {
                    // For example, input "123" yields the list "1", "2", "3".
                    mList!!.add(chp[i].toString() + "")
                }
                mVerificationCodeView!!.setCount(mList) //设置线的数量和位置等

                // Only changes the button's look: under six characters it is grey, six or more it
                // is blue with white text. Clicks still go through the checks below.
                if (s.length < 6) {
                    mVerificationCodeCommitTv!!.background = resources.getDrawable(R.drawable.shape_f5f7fb_28)
                    mVerificationCodeCommitTv!!.setTextColor(resources.getColor(R.color.color_666))
                } else {
                    mVerificationCodeCommitTv!!.background = resources.getDrawable(R.drawable.shape_3772fe_28)
                    mVerificationCodeCommitTv!!.setTextColor(resources.getColor(R.color.white))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mVerificationCodeCommitTv!!.setOnClickListener {

            //验证验证码
            if (TextUtils.isEmpty(mVerificationCodeEt!!.text)){
                ToastUtils.showShort("请输入验证码")
                return@setOnClickListener
            }

            if (mVerificationCodeEt!!.text.length < 6){
                ToastUtils.showShort("请输入六位验证码")
                return@setOnClickListener
            }
                checkVerificationCode()
        }

         mVerificationCodePhoneTv!!.text = "已发送6位数验证码至"+SPUtils.get(this, "phone", "")
         mVerificationCodeSecondsTv!!.text = "重新获取(60)"
         mVerificationCodeSecondsTv!!.setTextColor(resources.getColor(R.color.color_888888))

        mVerificationCodeSecondsTv!!.setOnClickListener {
            // Disabled before requesting so repeated taps cannot send extra requests. The label is
            // re-enabled by a failed answer or by the countdown reaching 0.
            mVerificationCodeSecondsTv!!.isClickable = false
            getCode()
        }
        mVerificationCodeSecondsTv!!.isClickable = false
        getCode()

    }

    private fun checkVerificationCode(){
        // The server message is toasted whatever the result. Only code 200 moves on to card
        // binding and finishes this screen.
        viewModel.checkVerificationCode(SPUtils.get(this, "phone", "").toString(), mVerificationCodeEt!!.text.toString()){
            ToastUtils.showShort(it.msg)
            if (it.code == 200){
                BindCardActivity.actionStart(this)
                finish()
            }
        }
    }

    private fun getCode(){
        // A missing "phone" entry falls back to the default "" passed to SPUtils.get.
        viewModel.getVerificationCode(SPUtils.get(this, "phone", "").toString()){
            ToastUtils.showShort(it.msg)
            if (it.code == 200){
                countDownTimer()
            } else {
                mVerificationCodeSecondsTv!!.isClickable = true
                mVerificationCodeSecondsTv!!.setTextColor(resources.getColor(R.color.color_1F46B6))
                mVerificationCodeSecondsTv!!.text = "立即获取"
            }
        }
    }


}
