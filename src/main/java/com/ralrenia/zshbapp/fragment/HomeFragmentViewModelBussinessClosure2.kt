/*
 * A factory that creates a BussinessViewModel through NewInstanceFactory, so the instance is not
 * cached in any ViewModelStore.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

object HomeFragmentViewModelBussinessClosure2: Function0<BussinessViewModel> {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
