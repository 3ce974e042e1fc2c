/*
 * Each call returns a new LoginViewModel, created through ViewModelProvider's no-argument factory
 * outside any ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

object ProjectDepositActivityViewModelsssClosure2 : Function0<LoginViewModel> {
    override fun invoke(): LoginViewModel =
        ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
}
