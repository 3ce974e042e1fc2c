/*
 * Each invoke builds a new FundViewModel with NewInstanceFactory, and that instance is not held by
 * any ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.FundViewModel

// Lazy initializer for BusinessAccountActivity's view model.
internal object BusinessAccountActivityViewModelClosure2 : () -> FundViewModel {
    override fun invoke(): FundViewModel {
        return ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }
}
