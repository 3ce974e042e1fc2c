/*
 * Asks the user for their current six-digit pay password, checks it through FundViewModel, and on
 * success moves to the next screen chosen by the launch type. A TextWatcher on the EditText copies
 * the typed length into the PasswordView and switches the commit button's look and enabled state.
 * The click handler checks the length again, then checkPassword sends the text and the stored
 * company id to checkPwd and reacts to the response code. mType is read from the intent in
 * onCreate, which must happen before any commit.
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
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.widget.PasswordView
import org.jetbrains.anko.textColor

class CheckPayPasswordActivity : BaseActionBarBaiActivity() {
    private val mCheckPayPasswordEt by lazy { findViewById<EditText>(R.id.check_pay_password_et) }
    private val mCheckPayPasswordCommitTv by lazy { findViewById<TextView>(R.id.check_pay_password_commit_st) }
    private val mCheckPayPasswordPwdView by lazy { findViewById<PasswordView>(R.id.check_pay_password_view) }

    /**
     * The default of 1 matches the getIntExtra default. A value of 1 leads to
     * SetPayPasswordActivity, and any other value leads to VerificationCodeActivity.
     */
    private var mType = 1

    /**
     * Built with NewInstanceFactory and not kept in this activity's ViewModelStore, so it is not
     * retained when the activity is recreated.
     */
    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

    companion object {

        fun actionStart(context: Context, type: Int) {
            val starter = Intent(context, CheckPayPasswordActivity::class.java)
            starter.putExtra("type", type)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_pay_password)
        setActionBarTitle("设置支付密码")
        mType = intent.getIntExtra("type", 1)

        // The watcher only runs when the text changes, so the button must start disabled while the
        // field is empty.
        mCheckPayPasswordCommitTv.isEnabled = false
        mCheckPayPasswordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Mirror the typed length in the password view and enable the button once 6 digits are entered
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing a fourth digit, for example, sets count to 4.
                mCheckPayPasswordPwdView.count = s.length
                if (s.length < 6) {
                    mCheckPayPasswordCommitTv.background = resources.getDrawable(R.drawable.shape_f5f7fb_28)
                    mCheckPayPasswordCommitTv.textColor = resources.getColor(R.color.color_999)
                    mCheckPayPasswordCommitTv.isEnabled = false
                } else {
                    mCheckPayPasswordCommitTv.background = resources.getDrawable(R.drawable.shape_3772fe_28)
                    mCheckPayPasswordCommitTv.textColor = resources.getColor(R.color.white)
                    mCheckPayPasswordCommitTv.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mCheckPayPasswordCommitTv.setOnClickListener { onCommitClicked() }
    }

    private fun onCommitClicked() {
        // Empty input and, for example, five characters each get their own toast before any
        // request is made.
        if (TextUtils.isEmpty(mCheckPayPasswordEt.text.toString())) {
            ToastUtils.showShort("请输入密码")
            return
        }
        if (mCheckPayPasswordEt.text.toString().length < 6) {
            ToastUtils.showShort("请输入6位数密码")
            return
        }
        checkPassword()
    }

    private fun checkPassword() {
        // The company id is read from SPUtils with an empty-string default and is sent with the
        // typed password.
        viewModel.checkPwd(mCheckPayPasswordEt.text.toString(), SPUtils.get(this, "currentCompany", "").toString()) {
            if (it.code == 200) {
                if (mType == 1) {
                    SetPayPasswordActivity.start(this, 1)
                } else {
                    VerificationCodeActivity.start(this)
                }
                // Finishing after starting the next screen means Back does not return here. On a
                // non-200 code the screen stays open with the input kept.
                finish()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }
}
