/*
 * Dialog callback that only dismisses the dialog passed to it.
 */
package com.ralrenia.zshbapp.fragment

import android.app.Dialog

internal object ContractListFragmentContractListAdapterConvertClosure4x3 : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
