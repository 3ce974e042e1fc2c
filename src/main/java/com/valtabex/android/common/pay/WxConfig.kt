package com.valtabex.android.common.pay

/**
 * 微信支付 PayReq 参数
 */
data class WxConfig(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var packageStr: String = "",
    var sign: String = ""
)
