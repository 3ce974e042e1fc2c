/*
 * Builds one Retrofit instance for the app's HTTP API on a local port and creates the service
 * interfaces from it. Each request passes through three interceptors in order: the token header,
 * AppHttpInterceptor, then logging. Responses are parsed with Gson.
 */
package com.ralrenia.zshbapp.api

import com.valtabex.android.common.Constant
import com.valtabex.android.common.getHttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 接口服务，地址端口由 zshb.server.port 设置
 */
object ApiServiceClient {
    private val BASE_URL = "http://127.0.0.1:" + System.getProperty("zshb.server.port", "8765") + "/"

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token: String? = Constant.TOKEN
                    // Constant.TOKEN is read on every request, so a token set by loginSuccess
                    // applies to later calls without rebuilding the client.
                    val request = chain.request().newBuilder()
                    // No Authorization header is sent while the token is null or empty, for
                    // example before login.
                    if (!token.isNullOrEmpty()) request.header("Authorization", token)
                    chain.proceed(request.build())
                }
                .addInterceptor(AppHttpInterceptor())
                .addInterceptor(getHttpLoggingInterceptor())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @JvmField
    val apiService: ApiService = retrofit.create(ApiService::class.java)

    fun getApiService(): ApiService = apiService

    /**
     * weChatApiService below is this same object, not a second client.
     */
    val loginApiService: LoginService = retrofit.create(LoginService::class.java)

    //微信 OAuth 接口（sns/oauth2/access_token）也走本地服务
    val weChatApiService: LoginService = loginApiService
}
