package com.valtabex.android.common.pay

import com.google.gson.annotations.SerializedName

/**
 * 服务端返回的微信预支付参数
 */
data class WxPayBean(
    var appid: String = "",
    var partnerid: String = "",
    var prepayid: String = "",
    var noncestr: String = "",
    var timestamp: String = "",
    @SerializedName("package")
    var packageX: String = "",
    var sign: String = ""
)
