/*
 * Second step of setting or changing a payment password: the intent carries a BankInfoBean holding
 * the first-entered password plus a type, and the user types the password again into a hidden
 * EditText that PasswordView mirrors. Submit is enabled only once at least six characters are
 * entered. On click, a mismatch with bankInfoBean.password shows PasswordTipsDialog, and closing
 * it posts a clear event and finishes. A match sends both values to FundViewModel, whose callback
 * posts a bank-list refresh, toasts the reply and closes this screen and SetPayPasswordActivity.
 * Start it through actionStart, because the click handler dereferences bankInfoBean with !!.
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
import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.widget.PasswordView
import com.ralrenia.zshbapp.workbench.bean.BankInfoBean
import com.ralrenia.zshbapp.workbench.dialog.PasswordTipsDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.HashMap

class ConfirmPasswordActivity : BaseActionBarBaiActivity() {

    private val confirmPasswordView by lazy { findViewById<PasswordView>(R.id.confirm_password_view) }
    private val confirmPasswordEt by lazy { findViewById<EditText>(R.id.confirm_password_et) }
    private val confirmPasswordCommitSt by lazy { findViewById<TextView>(R.id.confirm_password_commit_st) }

    private var bankInfoBean: BankInfoBean? = null
    /**
     * Stays 1 when the extra is absent, which sends the submit down the setPayPwd branch.
     */
    private var type = 1

    //1 设置支付密码 2 修改支付密码
    companion object {
        const val BANK_INFO_BEAN = "bank_info_bean"
        const val BANK_INFO_TYPE = "bank_info_type"

        fun actionStart(context: Context, bankInfoBean: BankInfoBean, type: Int) {
            val intent = Intent(context, ConfirmPasswordActivity::class.java)
            intent.putExtra(BANK_INFO_BEAN, bankInfoBean)
            intent.putExtra(BANK_INFO_TYPE, type)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * NewInstanceFactory builds a plain instance outside this activity's ViewModelStore, so it is
     * not kept across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_password)
        setActionBarTitle("设置支付密码")
        if (intent.hasExtra(BANK_INFO_BEAN))
            bankInfoBean = intent.getSerializableExtra(BANK_INFO_BEAN) as BankInfoBean?
        if (intent.hasExtra(BANK_INFO_TYPE))
            type = intent.getIntExtra(BANK_INFO_TYPE, 1)

        // Starts disabled because the watcher only runs after the first edit.
        confirmPasswordCommitSt.setEnabled(false)
        confirmPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the dot display in step with the hidden field's length.
                confirmPasswordView.count = s.length
                // For example, five characters give the grey style with the button disabled, and
                // the sixth switches it to the blue style and enables it.
                if (s.length < 6) {
                    confirmPasswordCommitSt.background = resources.getDrawable(R.drawable.shape_f5f7fb_28)
                    confirmPasswordCommitSt.setTextColor(resources.getColor(R.color.color_999))
                    confirmPasswordCommitSt.isEnabled = false
                } else {
                    confirmPasswordCommitSt.background = resources.getDrawable(R.drawable.shape_3772fe_28)
                    confirmPasswordCommitSt.setTextColor(resources.getColor(R.color.white))
                    confirmPasswordCommitSt.isEnabled = true
                }
            }

        })

        confirmPasswordCommitSt.setOnClickListener {
            if (TextUtils.isEmpty(confirmPasswordEt.text)) {
                ToastUtils.showShort("请再次输入确认密码")
                return@setOnClickListener
            }
            // Repeats the six-character rule the watcher enforces, as a guard at submit time.
            if (confirmPasswordEt.text.length < 6) {
                ToastUtils.showShort("请输入六位数密码")
                return@setOnClickListener
            }
            // Compares against the password from the first step carried in the bean. Any
            // difference stops here, before anything is sent to the view model.
            if (bankInfoBean!!.password != confirmPasswordEt.text.toString()) {
                val dialog = PasswordTipsDialog(this, R.style.home_vip_dialog)
                dialog.show()
                dialog.setListener(object : PasswordTipsDialog.OnPasswordListener {
                    // Posts an empty payload on refresh_clear_password_event, then closes this
                    // screen so the user returns to the first step.
                    override fun dis() {
                        //清空页面
                        LiveEventBus.get<String>("refresh_clear_password_event").post("")
                        finish()
                    }

                })
                return@setOnClickListener
            }
            // Stores the confirmation on the bean before the request map is built from both
            // fields.
            bankInfoBean!!.confirmPassword = confirmPasswordEt.text.toString()
            val map = HashMap<String, String>()
            map["password"] = bankInfoBean!!.password
            map["confirmPassword"] = bankInfoBean!!.confirmPassword
            // Only type 1 calls setPayPwd. Every other value calls updatePayPwd with the same map
            // and the same success handling.
            if (type == 1)
                viewModel.setPayPwd(map) {
                    LiveEventBus.get<String>("refresh_bank_List_event").post("")
                    ToastUtils.showShort(it.msg)
                    // Finishes the first-step screen through ActivityCollector so that neither
                    // password screen stays on the back stack.
                    ActivityCollector.finishActivity(SetPayPasswordActivity::class.java)
                    finish()
                }
            else viewModel.updatePayPwd(map) {
                LiveEventBus.get<String>("refresh_bank_List_event").post("")
                ToastUtils.showShort(it.msg)
                ActivityCollector.finishActivity(SetPayPasswordActivity::class.java)
                finish()
            }
        }
    }

}
