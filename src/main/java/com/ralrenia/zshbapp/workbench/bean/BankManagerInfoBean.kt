/*
 * Holds one bound card: its id, number, opening bank and company name.
 */
package com.ralrenia.zshbapp.workbench.bean

data class BankManagerInfoBean(
    var bankCardId: String = "",
    var bankCardNumber: String = "",
    var openBankName: String = "",
    var companyName: String = ""
)
