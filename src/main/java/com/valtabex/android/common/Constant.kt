/*
 * Holds app-wide settings, read once from JVM system properties with built-in defaults, plus the
 * mutable in-memory token.
 */
package com.valtabex.android.common

/**
 * 全局常量。服务地址是设置：默认指向本机的服务（端口 zshb.server.port，默认8765）
 */
object Constant {
    /**
     * Both H5 base addresses are built from this one unless their own property is set.
     */
    private val BASE_URL = "http://127.0.0.1:" + System.getProperty("zshb.server.port", "8765")

    /** 内存中的登录凭证 "Bearer xxx"，未登录为空 */
    var TOKEN = ""

    /** 本地缓存登录凭证用的key */
    const val TOKEN_KEY = "token"

    /** H5页面地址（/bossBank、/helpCenter、/invite ...） */
    val BASE_H5_URL: String = System.getProperty("zshb.h5.url", "$BASE_URL/h5")

    /** 资金流水H5页面地址（/details/recharge?id= ...） */
    val BASE_FLOWING_URL: String = System.getProperty("zshb.flowing.url", "$BASE_URL/flowing")

    val WECHAT_APP_ID: String = System.getProperty("zshb.wechat.appid", "wxzshbapp")
    val WECHAT_SECRET: String = System.getProperty("zshb.wechat.secret", "")
}
