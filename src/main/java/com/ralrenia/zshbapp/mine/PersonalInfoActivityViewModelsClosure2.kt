/*
 * Supplies a BussinessViewModel built by NewInstanceFactory's no-argument creation, so each call
 * returns a new instance.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object PersonalInfoActivityViewModelsClosure2: () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory()
            .create(BussinessViewModel::class.java)
    }
}
