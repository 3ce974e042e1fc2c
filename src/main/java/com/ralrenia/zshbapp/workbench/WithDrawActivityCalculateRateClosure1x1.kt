/*
 * Handles a successful pay-password entry by writing the rate's total amount and the password into
 * the activity's withdrawMap, then submitting the withdrawal and hiding the soft keyboard.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.closeSoftKeyInput
import com.ralrenia.zshbapp.workbench.bean.RateBean
import com.ralrenia.zshbapp.workbench.dialog.PayPasswordDialog

/*
* 支付密码输入成功后提交提现
* */
class WithDrawActivityCalculateRateClosure1x1 internal constructor(private val activity: WithDrawActivity) :
    PayPasswordDialog.OnPasswordInputSuccessListener {
    override fun inputResult(password: String, rateBean: RateBean) {
        // Both entries are written before withDraw() runs, so the request it sends sees this
        // amount and password.
        activity.withdrawMap!!["buildCoin"] = rateBean.totalAmount
        activity.withdrawMap!!["password"] = password
        activity.withDraw()
        closeSoftKeyInput(activity)
    }
}
