/*
 * Sends WeChat login, account binding and user-info requests, each in its own coroutine on
 * viewModelScope, and passes the response to a caller-supplied callback. Every method awaits a
 * call on an ApiServiceClient service, then invokes func. Clearing the ViewModel cancels pending
 * requests, so their callbacks never run.
 */
package com.ralrenia.zshbapp.wxapi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtabex.android.common.Constant
import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity
import com.ralrenia.zshbapp.api.WechatInfoEntity
import com.ralrenia.zshbapp.api.WithdrawAccountEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class WxViewModel : ViewModel() {
    /**
     * 微信登录
     */
    fun weChatLogin(data: Any, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch {
            val result = try {
                ApiServiceClient.loginApiService.weChatLogin(data.toRequestBody())
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cleared ViewModel does not report a fake
                // login failure.
                if (e is CancellationException) throw e
                // 断网或服务器返回 HTTP 错误时按登录失败回调
                @Suppress("UNCHECKED_CAST")
                BaseResultEntity(500, "登录失败", null) as BaseResultEntity<LoginEntity>
            }
            // viewModelScope runs on the main dispatcher, so the callback can touch UI directly.
            func.invoke(result)
        }
    }

    fun bindWeixin(code: String, func: (BaseResultEntity<WithdrawAccountEntity>) -> Unit) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.bindWeixin(code)
            func.invoke(result)
        }
    }

    //获取微信用户的基本信息
    fun getWechatUserInfo(code: String, func: (WechatInfoEntity) -> Unit) {
        viewModelScope.launch {
            // Exchanges the authorization code for user info using the app id and secret, with
            // grant type "authorization_code".
            val result = ApiServiceClient.weChatApiService.getWechatInfo(Constant.WECHAT_APP_ID,Constant.WECHAT_SECRET,code,"authorization_code")
            func.invoke(result)
        }
    }

}
