/*
 * Returns a new LoginViewModel on each call, built by NewInstanceFactory rather than taken from an
 * activity's ViewModelStore.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.LoginViewModel

/**
 * 创建投诉页使用的LoginViewModel
 */
object ComplainActivityViewModelClosure2 : () -> LoginViewModel {
    override fun invoke(): LoginViewModel {
        return ViewModelProvider.NewInstanceFactory().create(LoginViewModel::class.java)
    }
}
