/*
 * A factory that returns a new LoginViewModel from NewInstanceFactory each time it is invoked.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

object HomeFragmentViewModelsClosure2 : Function0<LoginViewModel> {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }

}
