package com.ralrenia.zshbapp

/**
 * 全局登录状态（Application 为 MyAppApplication）
 */
object App {
    //微信是否已绑定
    var IS_WX_BIND = false
    //微信授权登录进行中
    var wxLogin = false
    var userPhoneNumber = ""
    //号码认证SDK密钥
    var AUTH_SECRET = ""
}
