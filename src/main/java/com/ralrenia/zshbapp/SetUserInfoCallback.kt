/*
 * Receives the Hyphenate result after user info is set, logging the returned value on success
 * under the 环信 tag.
 */
package com.ralrenia.zshbapp

import android.util.Log

import com.hyphenate.EMValueCallBack

class SetUserInfoCallback : EMValueCallBack<String> {
    override fun onSuccess(value: String?) {
        Log.e("环信", "设置用户信息onSuccess: " + value)
    }

    override fun onError(error: Int, errorMsg: String) {

    }
}
