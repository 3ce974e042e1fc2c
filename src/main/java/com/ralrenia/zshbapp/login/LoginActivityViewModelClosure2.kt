/*
 * Function object that builds a new LoginViewModel with NewInstanceFactory on every invoke; the
 * result is not kept in any ViewModelStore.
 */
package com.ralrenia.zshbapp.login

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.LoginViewModel

internal object LoginActivityViewModelClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
