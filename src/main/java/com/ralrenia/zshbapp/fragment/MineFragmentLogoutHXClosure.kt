/*
 * Logout callback for EMCallBack that ignores both success and errors.
 */
package com.ralrenia.zshbapp.fragment

import com.hyphenate.EMCallBack

class MineFragmentLogoutHXClosure : EMCallBack {
    override fun onSuccess() {
    }

    override fun onError(code: Int, error: String?) {
    }
}
