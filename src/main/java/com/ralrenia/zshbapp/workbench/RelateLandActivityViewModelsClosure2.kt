/*
 * Supplies a BussinessViewModel from NewInstanceFactory, which builds a fresh instance on every
 * call and does not store it.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

object RelateLandActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel =
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
}
