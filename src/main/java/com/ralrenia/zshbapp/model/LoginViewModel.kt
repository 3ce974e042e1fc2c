/*
 * Sends account, login, profile and settings requests from coroutines on viewModelScope and passes
 * each typed BaseResultEntity to a callback supplied by the caller, without keeping any state
 * between calls. Each method starts its own coroutine and returns at once, so requests can overlap
 * and their callbacks may arrive in any order. Eighteen methods pass a named closure object as the
 * coroutine body, while complaint, appOneClick, editMyInfo and bindPhone run their request inline.
 * Because viewModelScope is cancelled when the ViewModel is cleared, a callback still pending at
 * that point never fires.
 */
package com.ralrenia.zshbapp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtabex.android.common.toRequestBody
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.FirstConfigEntity
import com.ralrenia.zshbapp.api.LoginEntity
import com.ralrenia.zshbapp.api.MyZiZhi
import com.ralrenia.zshbapp.api.UserInfo
import com.ralrenia.zshbapp.api.VersionEntity
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    fun unbindWeChat(smsCode: String, func: (BaseResultEntity<Any>) -> Unit) {
        // The closure takes func and smsCode as constructor arguments and becomes the suspend body
        // of the launched coroutine. The same pattern holds for every closure-based method below.
        viewModelScope.launch(block = LoginViewModelUnbindWeChatClosure(func, smsCode))
    }

    fun queryWeChatBind(func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelQueryWeChatBindClosure(func))
    }

    fun getAppVerInfo(deviceType: String, versionCode: String, func: (BaseResultEntity<VersionEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetAppVerInfoClosure(func, deviceType, versionCode))
    }

    fun feedback(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelFeedbackClosure(func, data))
    }

    fun complaint(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch {
            // The data parameter is typed Any, so the compiler checks nothing about the shape of
            // the object that toRequestBody serializes.
            val requestBody = data.toRequestBody()
            val value = ApiServiceClient.apiService.complaint(requestBody)
            // Nothing here catches exceptions. If serialization or the request throws, func is
            // skipped, so a caller cannot count on getting one callback per call.
            func(value)
        }
    }

    fun appOneClick(accessToken: String, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch {
            // The token goes to appOneClick as is, with no request-body conversion, unlike
            // complaint and editMyInfo.
            val value = ApiServiceClient.apiService.appOneClick(accessToken)
            func(value)
        }
    }

    fun getVerificationCode(phone: String, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetVerificationCodeClosure(func, phone))
    }

    fun smsLogin(data: Any, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelSmsLoginClosure(func, data))
    }

    fun wechatAppFirstLogin(data: Any, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelWechatAppFirstLoginClosure(func, data))
    }

    fun login(data: Any, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelLoginClosure(func, data))
    }

    fun forgotPasswordLoginOrRegister(data: Any, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelForgotPasswordLoginOrRegisterClosure(func, data))
    }

    fun getPersonInfo(func: (BaseResultEntity<UserInfo>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetPersonInfoClosure(func))
    }

    fun getCurrentCompanyInfo(func: (BaseResultEntity<BusinessBean>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetCurrentCompanyInfoClosure(func))
    }

    fun editMyInfo(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch {
            val requestBody = data.toRequestBody()
            // This is the same inline pattern as complaint. The serialized data is sent, and the
            // result reaches func only if the call returns normally.
            val value = ApiServiceClient.apiService.editMyInfo(requestBody)
            func(value)
        }
    }

    fun getUserInfo(func: (BaseResultEntity<UserInfo>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetUserInfoClosure(func))
    }

    fun getPsnAuthUrl(data: Any, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetPsnAuthUrlClosure(func, data))
    }

    fun logout(func: (BaseResultEntity<UserInfo>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelLogoutClosure(func))
    }

    fun register2(phone: String, authCode: String, password: String, func: (BaseResultEntity<LoginEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelRegister2Closure(func, phone, authCode, password))
    }


    fun bindPhone(
        authCode: String,
        mobile: String,
        openid: String,
        unionid: String,
        wxName: String,
        type: String,
        func: (BaseResultEntity<LoginEntity>) -> Unit
    ) {
        viewModelScope.launch {
            // Unlike the other inline requests, this one goes through loginApiService rather than
            // apiService. The six strings are passed by position, so reordering the parameters of
            // bindPhone or bindingMobile would silently swap values such as openid and unionid.
            val value = ApiServiceClient.loginApiService.bindingMobile(authCode, mobile, openid, unionid, wxName, type)
            func(value)
        }
    }


    fun getFirstConfig(func: (BaseResultEntity<FirstConfigEntity>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetFirstConfigClosure(func))
    }

    fun modifyPhoneNumber(authCode: String, phone: String, func: (BaseResultEntity<Any>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelModifyPhoneNumberClosure(func, authCode, phone))
    }


    /**
     * The callback receives the whole list wrapped in one BaseResultEntity rather than one
     * callback per item.
     */
    fun getZiZhi(func: (BaseResultEntity<List<MyZiZhi>>) -> Unit) {
        viewModelScope.launch(block = LoginViewModelGetZiZhiClosure(func))
    }
}
