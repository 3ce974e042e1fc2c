/*
 * Handles a user-info response for FindPwdActivity. It saves the user id, the
 * identity-verification status and the current company into preferences, writing an empty string
 * when the company is null. It then clears the activity stack and starts MainActivity.
 */
package com.ralrenia.zshbapp.login

import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.UserInfo
import org.jetbrains.anko.startActivity

internal class FindPwdActivityFindPwdClosure1x1(private val activity: FindPwdActivity) :
    (BaseResultEntity<UserInfo>) -> Unit {
    override fun invoke(response: BaseResultEntity<UserInfo>) {
        SPUtils.put(activity, "userId", response.data.user.userId)
        SPUtils.put(activity, "user_identity", response.data.user.identityVerificationStatus)
        if(response.data.user.currentCompany==null){
            SPUtils.put(activity, "currentCompany", "")
        }else{
            SPUtils.put(activity, "currentCompany", response.data.user.currentCompany)
        }

        activity.clearAllActivity()
        activity.startActivity<MainActivity>()
    }
}
