/*
 * A no-argument callback that walks every group held by the chat client's group manager.
 */
package com.ralrenia.zshbapp.workbench.fragment

import com.hyphenate.chat.EMClient

internal object ProjectBoardFragmentRecommendAdapterConvertClosure1x1x1 : (() -> Unit) {

    override fun invoke() {
        EMClient.getInstance().groupManager().allGroups.forEach { group ->
        }
    }

}
