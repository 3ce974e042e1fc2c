/*
 * Carries the card number, bank name and both password entries; it is Serializable so it can
 * travel in an intent.
 */
package com.ralrenia.zshbapp.workbench.bean

import java.io.Serializable

//绑卡请求体，也用于设置支付密码时传递密码
class BankInfoBean : Serializable {
    var bankCardNumber = ""
    var openBankName = ""
    var password = ""
    var confirmPassword = ""
}
