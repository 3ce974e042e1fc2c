/*
 * Same pattern for LoginViewModel: each invoke constructs a new instance with no arguments,
 * outside any ViewModelStore.
 */
package com.ralrenia.zshbapp.home

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

internal object ProjectDetailInfoActivityViewModelsssClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
