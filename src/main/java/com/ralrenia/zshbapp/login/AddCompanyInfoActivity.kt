/*
 * Lets the user type an enterprise number and checks it through
 * BussinessViewModel.joinCompanyCheck. When the check returns code 200, it opens
 * ApplyAddCompanyAcitivy with the number and name from the response so the join request can be
 * filled in. Code 401 produces no toast here, and any other failure code shows the server message.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.LimitInputTextWatcher
import kotlinx.android.synthetic.main.activity_add_company_info.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AddCompanyInfoActivity : BaseActionBarBaiActivity() {
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_company_info)
        setActionBarTitle("加入企业")
        // The pattern matches any character that is not an ASCII letter, an ASCII digit or a
        // character in the CJK range U+4E00 to U+9FA5.
        et_company.addTextChangedListener(LimitInputTextWatcher(et_company, "[^a-zA-Z0-9\\u4E00-\\u9FA5]"))

        tv_next.setOnClickListener {
            if (et_company.text.toString().isEmpty()) {
                toast("请输入企业号")
                return@setOnClickListener
            }
            viewModels.joinCompanyCheck(
                true,
                    et_company.text.toString().trim()
            ) {
                if (it.code == 200) {
                    // The next screen reads the "isScan" value "2" as the request source, and the
                    // "type" value 2 does not trigger its reason pre-fill.
                    startActivity<ApplyAddCompanyAcitivy>(
                        "type" to 2,
                        "companyNo" to  it.data.companyNo,
                        "companyName" to it.data.companyName,
                            "isScan" to "2"
                    )
                } else if (it.code != 401) {
                    toast(it.msg)
                }
            }
        }

    }
}
