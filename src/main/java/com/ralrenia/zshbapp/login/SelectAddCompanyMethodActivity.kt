/*
 * Lets the user join a company either by scanning a QR code or by opening a form screen. The scan
 * result comes back through onActivityResult and reaches check only if its text contains ZSHB.
 * check calls BussinessViewModel.joinCompanyCheck and, on code 200, opens the apply screen with
 * the company number and the company name from the response.
 */
package com.ralrenia.zshbapp.login

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.qrcode.CustomCaptureActivity
import com.xuexiang.xui.utils.XToastUtils
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class SelectAddCompanyMethodActivity : BaseActionBarBaiActivity() {

    /**
     * Built on first access directly from NewInstanceFactory, so it is not kept in a
     * ViewModelStore and lives only as long as this activity instance.
     */
    private val viewModels by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            BussinessViewModel::class.java
        )
    }

    /**
     * Links the scan launch to its result in onActivityResult; results with any other request code
     * are ignored.
     */
    val REQUEST_CODE = 111
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_company_method)
        setActionBarTitle("选择加入方式")

        findViewById<RelativeLayout>(R.id.rl_scan).setOnClickListener{
            CustomCaptureActivity.start(this, REQUEST_CODE, R.style.XQRCodeTheme_Custom)
        }
        findViewById<RelativeLayout>(R.id.rl_enterprise).setOnClickListener {
            startActivity<AddCompanyInfoActivity>()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            handleScanResult(data)
        }
    }

    private fun handleScanResult(data: Intent?) {
        data?.let {
            val bundle = data.extras
            bundle?.let {
                // Type 1 carries decoded text and type 2 marks a decoding failure; any other value
                // is dropped without feedback.
                if (bundle.getInt("result_type") == 1) {
                    val result = bundle.getString("result_data")
                    // A null result becomes the text "null" here, so it fails this test and
                    // nothing happens.
                    if(result.toString().contains("ZSHB")){
                        // The company number is the last 12 characters of the scanned code
                        val result2 = result.toString().substring(result.toString().length - 12,result.toString().length)
                        check(result2)
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    XToastUtils.toast("解析二维码失败", 1)
                }
            }
        }
    }

    fun check(result: String){
        viewModels.joinCompanyCheck(true,result){
            if(it.code == 200){
                startActivity<ApplyAddCompanyAcitivy>(
                    "type" to 2,
                    "companyNo" to result,
                    "companyName" to it.data.companyName,
                    "isScan" to "1"
                )
            } else {
                // A 401 shows no toast; every other failure code shows the server message and the
                // user stays on this screen.
                if(it.code != 401){
                    toast(it.msg)
                }
            }
        }

    }
}
