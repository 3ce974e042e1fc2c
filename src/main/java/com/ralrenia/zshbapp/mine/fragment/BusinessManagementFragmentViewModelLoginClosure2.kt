/*
 * Parameterless function object that gives a new LoginViewModel on each invoke, built straight
 * from the factory and never kept in a ViewModelStore.
 */
package com.ralrenia.zshbapp.mine.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

internal object BusinessManagementFragmentViewModelLoginClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        val viewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()
        // NewInstanceFactory creates it reflectively, so LoginViewModel needs a no-argument
        // constructor.
        return viewModelFactory.create(LoginViewModel::class.java)
    }

}
