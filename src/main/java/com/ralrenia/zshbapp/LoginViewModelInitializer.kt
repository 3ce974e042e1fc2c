/*
 * Builds a new LoginViewModel on every invoke through NewInstanceFactory; no ViewModelStore is
 * involved, so this object keeps no instance.
 */
package com.ralrenia.zshbapp

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.LoginViewModel

/**
 * loginViewModel
 *
 * 实例化 loginViewModel 工厂。
 */
internal object LoginViewModelInitializer : () -> LoginViewModel {
    override fun invoke(): LoginViewModel =
        ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
}
