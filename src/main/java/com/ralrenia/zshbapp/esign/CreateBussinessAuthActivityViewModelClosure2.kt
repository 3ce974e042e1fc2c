/*
 * Factory lambda that builds a new LoginViewModel through NewInstanceFactory, outside any
 * ViewModelStore, on every call.
 */
package com.ralrenia.zshbapp.esign

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

internal object CreateBussinessAuthActivityViewModelClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
