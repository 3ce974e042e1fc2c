package com.ralrenia.zshbapp.api

//{ "access_token": "ACCESS_TOKEN", "expires_in": 7200, "refresh_token": "REFRESH_TOKEN", "openid": "OPENID", "scope": "snsapi_userinfo", "unionid": "o6_bmasdasdsad6_2sgVt7hMZOPfL"}
data class WechatInfoEntity(
  var access_token: String,
  var expires_in: Long,
  var refresh_token: String,
  var openid: String,
  var scope: String,
  var unionid: String
)
