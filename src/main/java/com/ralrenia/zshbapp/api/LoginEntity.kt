/*
 * Data class whose openid, unionid and user must be passed in; every other field has a default.
 */
package com.ralrenia.zshbapp.api

data class LoginEntity(
    var status: Int = 0,
    var openid: String,
    var unionid: String,
    var token: String = "",
    var access_token: String = "",
    var user: UserEntity,
    var wxName: String = "",
    var wxHeadImage: String = ""
)
