/*
 * Factory lambda that returns a fresh ContractViewModel from NewInstanceFactory on each call, so
 * no ViewModelStore keeps the instance.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ContractViewModel

internal object WorkbenchFragmentMContractViewModelClosure2 : () -> ContractViewModel  {
    override fun invoke(): ContractViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }
}
