/*
 * Each invocation builds a fresh LoginViewModel through NewInstanceFactory.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.LoginViewModel

object FeedBackActivityViewModelClosure2: () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
