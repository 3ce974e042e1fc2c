/*
 * Popup callback that starts a deposit recharge. It builds a parameter map holding the chosen
 * payment way, a fixed amount of 0.01 and a description, then calls recharge.
 */
package com.ralrenia.zshbapp.workbench

import com.ralrenia.zshbapp.workbench.dialog.RechargePopup

class ProjectDepositActivityLoadAcountInfoClosure1x1x1(private val activity: ProjectDepositActivity) : RechargePopup.onClick {

    override fun click(
        payWay: String,
        number: String,
        payPwd: String,
        yanzheng: String,
        userNmae: String
    ) {
        val p = HashMap<String, String>()
        p.put("payWay", payWay)
        p.put("amount", "0.01")
        p.put("desc", "保证金充值")
        activity.recharge(p, payWay)
    }
}
