package com.ralrenia.zshbapp.workbench.bean

//企业账户：总额、可用建筑币、冻结保证金、已绑银行卡数
data class BusinessInfoBean(
    var allAmount: String = "0",
    var buildCoin: String = "0",
    var securityDeposit: String = "0",
    var bankCardNum: Int = 0
)
