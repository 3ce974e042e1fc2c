/*
 * Creates a BussinessViewModel through NewInstanceFactory's no-argument constructor, giving a new
 * instance on every call.
 */
package com.ralrenia.zshbapp.login

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object ImproveInformationActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel = ViewModelProvider.NewInstanceFactory().run {
        create(BussinessViewModel::class.java)
    }
}
