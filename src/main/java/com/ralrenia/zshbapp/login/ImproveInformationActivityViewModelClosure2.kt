/*
 * Creates a LoginViewModel through NewInstanceFactory's no-argument constructor, so each call
 * returns a new instance.
 */
package com.ralrenia.zshbapp.login

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

internal object ImproveInformationActivityViewModelClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel = ViewModelProvider.NewInstanceFactory().run {
        create(LoginViewModel::class.java)
    }
}
