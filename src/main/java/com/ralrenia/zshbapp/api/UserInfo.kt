/*
 * Bundles a User with profile strings in read-only properties fixed at construction.
 */
package com.ralrenia.zshbapp.api

data class UserInfo(
    val user: User,
    val nickName: String,
    val phonenumber: String,
    val sex: String,
    val avatarUrl:String,
    val avatar:String

)
