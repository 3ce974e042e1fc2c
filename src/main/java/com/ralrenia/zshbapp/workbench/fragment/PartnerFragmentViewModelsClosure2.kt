/*
 * Supplies a new BussinessViewModel on each call through NewInstanceFactory, which needs a
 * no-argument constructor and keeps no instance.
 */
package com.ralrenia.zshbapp.workbench.fragment

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.BussinessViewModel

internal object PartnerFragmentViewModelsClosure2 : (() -> BussinessViewModel) {

    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }

}
