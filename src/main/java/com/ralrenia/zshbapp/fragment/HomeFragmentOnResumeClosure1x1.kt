/*
 * Handles a login response. Only when the code is 200 does it store the token: the "Bearer
 * "-prefixed form goes into Constant.TOKEN, the fragment cache and SharedPreferences, and the raw
 * token goes under "tokenH5". It then fetches the user info to save the current company. Any other
 * code is ignored.
 */
package com.ralrenia.zshbapp.fragment

import com.valtabex.android.common.Constant
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity

class HomeFragmentOnResumeClosure1x1(private val fragment: HomeFragment):
    Function1<BaseResultEntity<LoginEntity>, Unit> {
    override fun invoke(it: BaseResultEntity<LoginEntity>) {
        if (it.code == 200) {
            Constant.TOKEN = "Bearer " + it.data.token
            fragment.localCache(Constant.TOKEN_KEY, "Bearer " + it.data.token)
            SPUtils.put(fragment.activity, "token", Constant.TOKEN)
            SPUtils.put(fragment.activity, "tokenH5", it.data.token)
            fragment.viewModels.getUserInfo { userInfo ->
                if (userInfo.data.user.currentCompany == null) {
                    SPUtils.put(fragment.activity, "currentCompany", "")
                } else {
                    SPUtils.put(fragment.activity, "currentCompany", userInfo.data.user.currentCompany)
                }
            }
        }
    }
}
