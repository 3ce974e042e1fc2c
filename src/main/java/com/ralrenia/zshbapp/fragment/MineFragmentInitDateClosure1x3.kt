/*
 * Handles a login result. On code 200 it stores the bearer token in memory, in the fragment's
 * local cache and in shared preferences. It then requests user info, records the current company,
 * and only after that lets the fragment load its remaining info. Any other code is ignored
 * silently.
 */
package com.ralrenia.zshbapp.fragment

import com.valtabex.android.common.Constant
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.LoginEntity

internal class MineFragmentInitDateClosure1x3(private val fragment: MineFragment) :
    (BaseResultEntity<LoginEntity>) -> Unit {
    override fun invoke(it: BaseResultEntity<LoginEntity>) {
        if (it.code == 200) {
            Constant.TOKEN = "Bearer " + it.data.token
            //可以在此处保存用户对象到本地
            fragment.localCache(Constant.TOKEN_KEY, "Bearer " + it.data.token)
            SPUtils.put(fragment.activity, "token", Constant.TOKEN)
            // "tokenH5" keeps the raw token without the "Bearer " prefix, unlike the "token" entry
            // above.
            SPUtils.put(fragment.activity, "tokenH5", it.data.token)
            //登陆成功后获取用户信息
            fragment.viewModel.getUserInfo {
                if (it.data.user.currentCompany==null){
                    SPUtils.put(fragment.activity,"currentCompany","")
                }else{
                    SPUtils.put(fragment.activity,"currentCompany",it.data.user.currentCompany)
                }
                fragment.getSomeInfo()
            }

        }
    }
}
