/*
 * Coin record that refers to a company through companyId; its timestamps are plain strings.
 */
package com.ralrenia.zshbapp.api

data class CompanyCoinEntity(
    var bitCoin: Int,
    var coin: Int,
    var companyId: Int,
    var createTime: String,
    var id: Int,
    var title: String,
    var type: String,
    var updateTime: String
)
