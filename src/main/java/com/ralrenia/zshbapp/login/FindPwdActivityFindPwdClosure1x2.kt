/*
 * An EMCallBack whose success and error handlers both do nothing.
 */
package com.ralrenia.zshbapp.login

import com.hyphenate.EMCallBack

class FindPwdActivityFindPwdClosure1x2 internal constructor() : EMCallBack {
    override fun onSuccess() {}
    override fun onError(code: Int, error: String?) {}
}
