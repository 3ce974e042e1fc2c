/*
 * Dialog callback that closes the current dialog and then opens a RescindContractDialogFragment
 * for the given contract. The new dialog is shown through the list fragment's child fragment
 * manager under the tag "RescindContractDialogFragment".
 */
package com.ralrenia.zshbapp.fragment

import android.app.Dialog
import com.ralrenia.zshbapp.api.ContractPageEntity
import com.ralrenia.zshbapp.mine.contract.RescindContractDialogFragment

internal class ContractListFragmentContractListAdapterConvertClosure4x2(private val item: ContractPageEntity, private val listFragment: ContractListFragment) : (Dialog) -> Unit {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
        val rescindContractDialogFragment = RescindContractDialogFragment()
        rescindContractDialogFragment.setContractData(item)
        rescindContractDialogFragment.show(listFragment.childFragmentManager, "RescindContractDialogFragment")
    }
}
