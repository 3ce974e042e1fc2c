/*
 * Factory lambda that builds a new ContractViewModel through NewInstanceFactory, outside any
 * ViewModelStore, on every call.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ContractViewModel

internal object ContractListFragmentMContractViewModelClosure2 : () -> ContractViewModel {
    override fun invoke(): ContractViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }
}
