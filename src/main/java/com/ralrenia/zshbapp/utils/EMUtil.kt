/*
 * Singleton helper that asks the Hyphenate chat SDK to fetch the conversation list from the server
 * and reports the outcome through two plain callbacks.
 */
package com.ralrenia.zshbapp.utils

import android.util.Log
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation

object EMUtil {
    //从服务器拉取会话列表
    fun getConversationsFromServer(onSuccess: () -> Unit, onFailure: () -> Unit) {
        EMClient.getInstance().chatManager().asyncFetchConversationsFromServer(object : EMValueCallBack<Map<String, EMConversation>> {
            // The fetched map is not passed on; callers learn only that the fetch succeeded.
            override fun onSuccess(value: Map<String, EMConversation>?) = onSuccess()

            override fun onError(error: Int, errorMsg: String?) {
                Log.e("环信", "fetch conversations: $error $errorMsg")
                onFailure()
            }
        })
    }
}
