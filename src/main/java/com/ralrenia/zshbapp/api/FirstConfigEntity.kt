/*
 * Groups seven non-null ContentConfig entries into one mutable data class.
 */
package com.ralrenia.zshbapp.api

/**
 * No field has a default, so construction needs all seven values.
 */
data class FirstConfigEntity(
    //入驻有礼
    var entryAward: ContentConfig,
    //周薪模式说明
    var weekly: ContentConfig,
    //雇主协议
    var agreement: ContentConfig,
    //猎头隐私协议
    var privacy: ContentConfig,
    //企业隐私协议
    var privacyShop: ContentConfig,
    //用户协议
    var agreementUser: ContentConfig,
    //商家协议
    var agreementShop: ContentConfig,
)
