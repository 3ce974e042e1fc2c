/*
 * Supplies a new ContractViewModel on each call through NewInstanceFactory, which needs a
 * no-argument constructor and stores no instance anywhere.
 */
package com.ralrenia.zshbapp.workbench.fragment

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.ContractViewModel

internal object MyProjectListFragmentMContractViewModelClosure2 : (() -> ContractViewModel) {

    override fun invoke(): ContractViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }

}
