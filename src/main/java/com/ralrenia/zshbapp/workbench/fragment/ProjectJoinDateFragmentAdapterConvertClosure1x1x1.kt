/*
 * Holds a callback that takes a BaseResultEntity result and discards it without acting.
 */
package com.ralrenia.zshbapp.workbench.fragment

import com.ralrenia.zshbapp.api.BaseResultEntity

internal object ProjectJoinDateFragmentAdapterConvertClosure1x1x1 : (BaseResultEntity<Any>) -> Unit {
    override fun invoke(it: BaseResultEntity<Any>) {
    }
}
