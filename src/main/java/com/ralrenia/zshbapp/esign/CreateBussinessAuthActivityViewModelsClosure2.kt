/*
 * Factory lambda that builds a new BussinessViewModel through NewInstanceFactory, outside any
 * ViewModelStore, on every call.
 */
package com.ralrenia.zshbapp.esign

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object CreateBussinessAuthActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
