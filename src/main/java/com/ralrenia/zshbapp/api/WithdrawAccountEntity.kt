/*
 * Holds one withdrawal account record; as a data class, its equality, hashing and copy() cover all
 * twelve constructor fields.
 */
package com.ralrenia.zshbapp.api

data class WithdrawAccountEntity(
    var account: String,
    var createBy: String,
    var createTime: String,
    var id: Int,
    var isDefault: Boolean,
    var isDeleted: Boolean,
    var tails: Any,
    var truename: String,
    var type: Int,
    var updateBy: String,
    var updateTime: String,
    var userId: Int
)
