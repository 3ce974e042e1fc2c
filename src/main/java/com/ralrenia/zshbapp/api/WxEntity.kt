/*
 * Groups eight required String fields, among them prepayId, packageStr and sign; none has a
 * default value.
 */
package com.ralrenia.zshbapp.api

data class WxEntity(
    var appId: String,
    var nonceStr: String,
    var orderId: String,
    var packageStr: String,
    var partnerId: String,
    var prepayId: String,
    var sign: String,
    var timeStamp: String
)
