/*
 * Factory lambda that builds a FundViewModel through NewInstanceFactory, which uses the class's
 * no-argument constructor on every call.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.FundViewModel

internal object MineFragmentViewModelAcountClosure2 : () -> FundViewModel {
    override fun invoke(): FundViewModel {
        return ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
    }

}
