/*
 * Holds one money record with its title, type, flag, timestamps and user id.
 */
package com.ralrenia.zshbapp.api

data class DetailBudgetsEntity(
    var createTime: String,
    var updateTime: String,
    var money: Double,
    var title: String,
    var type: String,
    var flag: String,
    var userId: Int
)
