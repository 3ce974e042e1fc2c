/*
 * Lambda that builds a new BussinessViewModel on every call via NewInstanceFactory, so no instance
 * is kept or shared between calls.
 */
package com.ralrenia.zshbapp.home

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object ProjectDetailInfoActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
