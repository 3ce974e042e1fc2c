/*
 * Initializer for UnBindWechatActivity's lazy viewModel; invoke constructs a new LoginViewModel
 * outside any ViewModelStore.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.LoginViewModel

internal object UnBindWechatLoginViewModelFactory : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
