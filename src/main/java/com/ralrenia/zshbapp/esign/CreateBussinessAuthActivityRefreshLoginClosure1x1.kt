/*
 * Callback for a user-info result that saves the user's current company under the "currentCompany"
 * preference key, and writes an empty string when the result has none.
 */
package com.ralrenia.zshbapp.esign

import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.UserInfo

internal class CreateBussinessAuthActivityRefreshLoginClosure1x1(private val activity: CreateBussinessAuthActivity) : (BaseResultEntity<UserInfo>) -> Unit {
    override fun invoke(p1: BaseResultEntity<UserInfo>) {
        // The null branch still writes, overwriting any company saved by an earlier login.
        if (p1.data.user.currentCompany == null) {
            SPUtils.put(activity, "currentCompany", "")
        } else {
            SPUtils.put(activity, "currentCompany", p1.data.user.currentCompany)
        }
    }
}
