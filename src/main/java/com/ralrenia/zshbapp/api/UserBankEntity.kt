/*
 * Holds one bank account record in mutable fields, keeping both timestamps as plain strings.
 */
package com.ralrenia.zshbapp.api

data class UserBankEntity(
    var accountNo: String,
    var bankId: Int,
    var bankName: String,
    var createTime: String,
    var id: Int,
    var image: String,
    var mobile: String,
    var name: String,
    var updateTime: String,
    var userId: Int
)
