/*
 * Handles a business-info result: on code 200 it copies the company name into the IM user's ext
 * field and pushes that profile to the Hyphenate server as the own user info. Any other code does
 * nothing.
 */
package com.ralrenia.zshbapp.mine

import android.util.Log
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo

internal class PersonalInfoActivityUpdateIMInfoClosure(private val userInfo: EMUserInfo) : (BaseResultEntity<BusinessBean>) -> Unit {
    override fun invoke(it: BaseResultEntity<BusinessBean>) {
        if (it.code == 200) {
            userInfo.ext = it.data.companyName
            //更新环信的用户信息
            EMClient.getInstance()
                .userInfoManager()
                .updateOwnInfo(userInfo, object : EMValueCallBack<String> {
                    // Logs the value the server returns for the update.
                    override fun onSuccess(value: String?) {
                        Log.e("环信", "设置用户信息onSuccess: $value")
                    }

                    override fun onError(error: Int, errorMsg: String) {
                    }
                })

        }
    }

}
