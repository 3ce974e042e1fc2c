/*
 * Declares the Retrofit suspend endpoints for account access: password, SMS-code and WeChat login,
 * registration, password change, phone checks and phone binding, plus a WeChat OAuth token
 * exchange. Calls under /auth send a caller-built RequestBody as the whole body. Calls under
 * api/login put values in the query string and, where a password is sent, as a form field, which
 * is why those methods also carry @FormUrlEncoded. Every call but getWechatInfo returns its
 * payload wrapped in BaseResultEntity.
 */
package com.ralrenia.zshbapp.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginService {
    //用户账号登录
    @POST("/auth/login")
    suspend fun login(
        @Body requestBody: RequestBody,
    ): BaseResultEntity<LoginEntity>

    //微信登陆
    @POST("/auth/appWechatLogin")
    suspend fun weChatLogin(
        @Body requestBody: RequestBody,
    ): BaseResultEntity<LoginEntity>

    //获取短信验证码
    @GET("/resource/sms/code")
    suspend fun getVerificationCode(
        @Query("phonenumber") phonenumber: String,
    ): BaseResultEntity<Any>

    //短信验证码登陆
    @POST("/auth/smsLoginOrRegister")
    suspend fun smsLogin(
        @Body requestBody: RequestBody,
    ): BaseResultEntity<LoginEntity>

    //忘记密码短信验证码登陆或者注册
    @POST("/auth/forgotPasswordLoginOrRegister")
    suspend fun forgotPasswordLoginOrRegister(
        @Body requestBody: RequestBody,
    ): BaseResultEntity<LoginEntity>

    //微信登陆后首次绑定手机号
    @POST("/auth/wechatAppFirstLogin")
    suspend fun wechatAppFirstLogin(
        @Body requestBody: RequestBody,
    ): BaseResultEntity<LoginEntity>

    //校验手机号是否存在
    @POST("api/login/verificationMobile")
    suspend fun verificationMobile(
        @Query("mobile") mobile: String,
    ): BaseResultEntity<Boolean>

    //注册
    @POST("api/login/register2")
    @FormUrlEncoded
    suspend fun register2(
        @Query("mobile") loginName: String,//登录名
        @Query("authCode") authCode: String,//验证码
        @Field("password") password: String,
    ): BaseResultEntity<LoginEntity>

    //登录
    @POST("api/login/passwordLogin2")
    @FormUrlEncoded
    suspend fun passwordLogin(
        @Query("mobile") loginName: String,//登录名
        @Field("password") password: String,
    ): BaseResultEntity<LoginEntity>

    //修改密码
    @POST("api/login/updatePassword")
    @FormUrlEncoded
    suspend fun forgetPassword(
        @Query("authCode") authCode: String,//验证码
        @Query("mobile") mobile: String,//登录名
        @Field("password") password: String,
    ): BaseResultEntity<Any>

    //绑定手机号
    @POST("api/login/bindingMobile2")
    suspend fun bindingMobile(
        @Query("authCode") code: String,
        @Query("mobile") mobile: String,
        @Query("openid") openId: String,
        @Query("unionid") unionid: String,//统一登录uuid
        @Query("wxName") wxName: String,//微信名称
        @Query("type") type: String,//类型
    ): BaseResultEntity<LoginEntity>

    //微信获取openid
    @GET("sns/oauth2/access_token")
    suspend fun getWechatInfo(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String,
    ): WechatInfoEntity
}
