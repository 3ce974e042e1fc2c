/*
 * Submit handler for the revoke-contract dialog. When the reason is null or empty, the dialog
 * stays open and a toast asks for a reason. Otherwise the dialog closes, contractId and the reason
 * are sent to contractRevoke, and the reply's message is toasted if it is non-empty before the
 * contract list reloads.
 */
package com.ralrenia.zshbapp.fragment

import android.app.Dialog
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils

internal class ContractListFragmentRevocationContractClosure1x1(private val contractId: String, private val listFragment: ContractListFragment) : (Dialog, String) -> Unit {
    override fun invoke(p1: Dialog, p2: String) {
        if (TextUtils.isEmpty(p2)) {
            ToastUtils.showShort("填写撤回原因")
        } else {
            p1.dismiss()
            val hashMap = HashMap<String, String>()
            hashMap["contractId"] = contractId
            hashMap["reason"] = p2
            listFragment.mContractViewModel.contractRevoke(hashMap) {
                if (!it.msg.isNullOrEmpty()) {
                    ToastUtils.showShort(it.msg)
                }
                listFragment.initContract()
            }
        }
    }
}
