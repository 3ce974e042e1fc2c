/*
 * Dialog callback that does nothing and leaves the dialog open.
 */
package com.ralrenia.zshbapp.fragment

import android.app.Dialog

internal object ContractListFragmentContractListAdapterConvertClosure4x1 : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
    }
}
