/*
 * Creates a new BussinessViewModel through NewInstanceFactory on every invoke, outside any
 * ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object FinancingApplicationActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
