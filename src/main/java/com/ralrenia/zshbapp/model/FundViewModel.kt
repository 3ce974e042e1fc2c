/*
 * Wraps fund and bank-card server calls for the UI. Each public method launches a coroutine in
 * viewModelScope, waits for one call on ApiServiceClient.apiService with its arguments passed
 * through unchanged, and hands the resulting BaseResultEntity to the caller's callback. The class
 * keeps no state of its own, so calls are independent and may overlap. Any ordering between them,
 * such as checking a code before changing a password, is up to the caller.
 */
package com.ralrenia.zshbapp.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.workbench.bean.BankListBean
import com.ralrenia.zshbapp.workbench.bean.BankManagerInfoBean
import com.ralrenia.zshbapp.workbench.bean.BusinessInfoBean
import com.ralrenia.zshbapp.workbench.bean.FlowListBean
import com.ralrenia.zshbapp.workbench.bean.RateBean
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Extending ViewModel ties every launched request to viewModelScope. Once the owner clears this
 * view model, pending requests are cancelled and their callbacks never run.
 */
class FundViewModel : ViewModel() {
    //获取银行卡
    fun queryCardList(
        companyId: String,
        func: (BaseResultEntity<BankManagerInfoBean>) -> Unit
    ) {
        // viewModelScope dispatches on the main thread by default, so callbacks here can touch
        // views directly.
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.queryCardList(companyId)
            // The callback receives the wrapper exactly as returned, whatever status it carries.
            // Nothing in these methods catches exceptions, so a call that throws ends the
            // coroutine before the callback is invoked.
            func.invoke(result)
        }
    }

    //字典
    fun dictType(
        parentId: String,
        func: (BaseResultEntity<List<TypeEntity>>) -> Unit
    ) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.dictType(parentId)
            func.invoke(result)
        }
    }

    //下单
    fun placeAnOrder(
        map: Map<String, String>,
        func: (BaseResultEntity<String>) -> Unit
    ) {
        viewModelScope.launch {
            // The map is forwarded as is, so its keys must already be the ones the order call
            // expects.
            val result = ApiServiceClient.apiService.placeAnOrder(map)
            func.invoke(result)
        }
    }

    //银行列表
    fun loadBankList(func: (BaseResultEntity<List<BankListBean>>) -> Unit) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.loadBankList()
            func.invoke(result)
        }
    }

    //绑定银行卡
    fun bindCard(
        requestBody: RequestBody,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // The caller builds the whole request body, including its media type.
            val result = ApiServiceClient.apiService.bindCard(requestBody)
            func.invoke(result)
        }
    }

    //解绑账户
    fun unbindCard(
        bankCardId: String,
        password: String,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // The card id and the password go out together in one call, with no local check on
            // either.
            val result = ApiServiceClient.apiService.unbindCard(bankCardId, password)
            func.invoke(result)
        }
    }

    //设置支付密码
    fun setPayPwd(
        map: Map<String, String>,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // The map is passed through untouched, so the caller supplies every field the call
            // needs.
            val result = ApiServiceClient.apiService.setPayPwd(map)
            func.invoke(result)
        }
    }

    //修改密码
    fun updatePayPwd(
        map: Map<String, String>,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.updatePayPwd(map)
            func.invoke(result)
        }
    }

    //获取验证码
    fun getVerificationCode(
        phone: String,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // This only requests a code for the phone. Checking the code the user enters is a
            // separate call through checkVerificationCode.
            val result = ApiServiceClient.apiService.getVerificationCode(phone)
            func.invoke(result)
        }
    }

    //校验验证码
    fun checkVerificationCode(
        phone: String,
        code: String,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.checkVerificationCode(phone, code)
            func.invoke(result)
        }
    }

    //流水账户
    fun loadFlowList(
        map: Map<String, String>,
        func: (BaseResultEntity<FlowListBean>) -> Unit
    ) {
        viewModelScope.launch {
            // Filtering and paging values, if any, travel inside the map built by the caller.
            val result = ApiServiceClient.apiService.loadFlowList(map)
            func.invoke(result)
        }
    }

    //获取企业账户
    fun getCompanyAccount(func: (BaseResultEntity<BusinessInfoBean>) -> Unit) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.getCompanyAccount()
            func.invoke(result)
        }
    }

    //计算提现比例等
    fun calculateRate(
        amount: String,
        func: (BaseResultEntity<RateBean>) -> Unit
    ) {
        viewModelScope.launch {
            // The amount stays the string the caller gave, and no parsing happens here. The
            // returned RateBean carries the computed figures.
            val result = ApiServiceClient.apiService.calculateRate(amount)
            func.invoke(result)
        }
    }

    //提现
    fun withDraw(
        map: Map<String, String>,
        func: (BaseResultEntity<String>) -> Unit
    ) {
        viewModelScope.launch {
            // The map goes out unchanged, and the callback gets a String payload inside the
            // wrapper.
            val result = ApiServiceClient.apiService.withDraw(map)
            func.invoke(result)
        }
    }

    //检查是否设置密码
    fun checkSetPwd(
        func: (BaseResultEntity<Boolean>) -> Unit
    ) {
        viewModelScope.launch {
            val result = ApiServiceClient.apiService.checkSetPwd()
            // The Boolean payload arrives still inside the wrapper, so callers read it from the
            // result rather than getting it unwrapped.
            func.invoke(result)
        }
    }

    //验证密码是否正确
    fun checkPwd(
        password: String,
        companyId: String,
        func: (BaseResultEntity<Any>) -> Unit
    ) {
        viewModelScope.launch {
            // The password is passed before companyId, the same order the service method takes
            // them in.
            val result = ApiServiceClient.apiService.checkPwd(password, companyId)
            func.invoke(result)
        }
    }

    //获取当前的企业信息
    fun getCurrentCompanyInfo(func: (BaseResultEntity<BusinessBean>) -> Unit) {
        viewModelScope.launch {
            // No argument names a company, so which company counts as current is not chosen in
            // this class.
            val result = ApiServiceClient.apiService.getCurrentCompanyInfo()
            func.invoke(result)
        }
    }
}
