/*
 * Progress callback for the contract download that ignores every update.
 */
package com.ralrenia.zshbapp.fragment

import zlc.season.rxdownload4.Progress

internal object ContractListFragmentContractDownloadClosure1x3 : (Progress) -> Unit {
    override fun invoke(p1: Progress) {
        //下载进度
    }
}
