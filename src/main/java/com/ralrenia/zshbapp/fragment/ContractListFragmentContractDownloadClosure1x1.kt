/*
 * Download-failure handler that turns off the fragment's loading state and shows the error message
 * as a toast, but only when the message is not null.
 */
package com.ralrenia.zshbapp.fragment

import com.blankj.utilcode.util.ToastUtils

internal class ContractListFragmentContractDownloadClosure1x1(private val listFragment: ContractListFragment) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        listFragment.loading(false)
        p1.message?.apply { ToastUtils.showShort(this) }
    }
}
