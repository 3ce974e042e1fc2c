/*
 * Narrows H5Activity's redirect handling for enterprise auth. Either of two prefixes closes the
 * auth creation screen, opens the result page with type 1 and finishes this page.
 */
package com.ralrenia.zshbapp.esign

import com.valtabex.android.common.ActivityCollector
import com.ralrenia.zshbapp.login.ApplySucessActivity
import org.jetbrains.anko.startActivity

/**
 * e签宝企业认证页面，认证提交后回跳到企业认证申请结果页
 */
class BussinessH5Activity : H5Activity() {

    override fun onRedirect(url: String): Boolean {
        // The https prefix is matched without regard to case, but the esign one is not. For any
        // other URL it returns false and leaves the rest to the base client.
        if (!url.startsWith("https://zshbRedirectBussinessUrl/", true) && !url.startsWith("esign://demo/realBack")) {
            return false
        }
        ActivityCollector.finishActivity(CreateBussinessAuthActivity::class.java)
        startActivity<ApplySucessActivity>("type" to 1)
        finish()
        return true
    }
}
