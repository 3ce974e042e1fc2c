/*
 * Parameterless function object that gives a new BussinessViewModel on each invoke, built straight
 * from the factory and never kept in a ViewModelStore.
 */
package com.ralrenia.zshbapp.mine.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object BusinessManagementFragmentViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        val viewModelFactory: ViewModelProvider.NewInstanceFactory = ViewModelProvider.NewInstanceFactory()
        // NewInstanceFactory creates it reflectively, so BussinessViewModel needs a no-argument
        // constructor.
        return viewModelFactory.create(BussinessViewModel::class.java)
    }

}
