/*
 * Saves the current company from a user-info response for ImproveInformationActivity, writing an
 * empty string when it is null so the preference key always holds a string.
 */
package com.ralrenia.zshbapp.login

import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.UserInfo

internal class ImproveInformationActivityRefreshLoginClosure1x1(private val activity: ImproveInformationActivity) :
    (BaseResultEntity<UserInfo>) -> Unit {
    override fun invoke(response: BaseResultEntity<UserInfo>) {
        if(response.data.user.currentCompany==null){
            SPUtils.put(activity, "currentCompany", "")
        }else{
            SPUtils.put(activity, "currentCompany", response.data.user.currentCompany)
        }

    }


}
