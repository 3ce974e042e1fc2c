/*
 * Supplies a ContractViewModel to the project detail screen on demand.
 */
package com.ralrenia.zshbapp.home

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ContractViewModel

// Creates the ContractViewModel
object ProjectDetailInfoActivityMContractViewModelClosure2 : () -> ContractViewModel {
    override fun invoke(): ContractViewModel {
        // NewInstanceFactory builds a new instance through the no-argument constructor on each
        // call, outside any ViewModelStore.
        return ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }
}
