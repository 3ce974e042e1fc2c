package com.ralrenia.zshbapp.workbench.bean

//提现手续费
data class RateBean(
    var amount: String = "",
    var serviceFee: String = "",
    var rate: String = "",
    var totalAmount: String = ""
)
