/*
 * Lazy initializer that builds a BussinessViewModel through NewInstanceFactory, a plain
 * no-argument construction with no ViewModelStore behind it.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.BussinessViewModel

/**
 * 业务ViewModel
 */
internal object TransPortBussinessActivityBussinessViewModelFactory : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
