/*
 * Each call returns a new FundViewModel, created through ViewModelProvider's no-argument factory
 * outside any ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.FundViewModel

object ProjectDepositActivityViewModelAcountClosure2: Function0<FundViewModel> {
    override fun invoke(): FundViewModel =
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
}
