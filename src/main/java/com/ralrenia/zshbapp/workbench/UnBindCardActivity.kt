/*
 * Unbinds a bank card once six password digits are typed. The watcher copies the length into the
 * PasswordView and, at six characters, calls unbindCard with the card id from the start intent. On
 * success it posts a refresh event for the bank list and closes; on any other reply it clears the
 * box.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.FundViewModel
import com.ralrenia.zshbapp.widget.PasswordView
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 解绑银行卡：输入支付密码后解绑
 */
class UnBindCardActivity : BaseActionBarBaiActivity() {
    private val mUnBindCardEt by lazy { findViewById<EditText>(R.id.un_bind_card_et) }
    private val mUnBindCardView by lazy { findViewById<PasswordView>(R.id.un_bind_card_view) }

    private val viewModel: FundViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

    companion object {
        fun start(context: Context, bankCardId: String) {
            val starter = Intent(context, UnBindCardActivity::class.java)
            starter.putExtra("bankCardId", bankCardId)
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_un_bind_card)
        setActionBarTitle("解绑银行卡")
        // A missing extra becomes the text null.
        val bankCardId = intent.getStringExtra("bankCardId").toString()
        mUnBindCardEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mUnBindCardView.count = s.length
                // A request is sent each time the text reaches exactly six characters.
                if (s.length == 6) {
                    viewModel.unbindCard(bankCardId, s.toString()) {
                        // The server message is toasted for both success and failure.
                        ToastUtils.showShort(it.msg)
                        if (it.code == 200) {
                            // The event carries an empty string as its payload.
                            LiveEventBus.get<String>("refresh_bank_List_event").post("")
                            finish()
                        } else {
                            // Clearing runs onTextChanged again with length 0, which resets the
                            // dots; a length of 0 never sends a request.
                            mUnBindCardEt.setText("")
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
