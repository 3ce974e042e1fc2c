/*
 * Factory lambda that builds a new LoginViewModel through NewInstanceFactory on each call, which
 * needs a no-argument constructor.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

internal object WorkbenchFragmentViewModelLoginClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(
            LoginViewModel::class.java
        )
    }

}
