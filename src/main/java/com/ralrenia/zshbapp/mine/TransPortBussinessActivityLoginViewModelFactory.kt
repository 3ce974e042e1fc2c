/*
 * Lazy initializer that constructs a fresh LoginViewModel through NewInstanceFactory, outside any
 * ViewModelStore.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.LoginViewModel

/**
 * 登录ViewModel
 */
internal object TransPortBussinessActivityLoginViewModelFactory : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
