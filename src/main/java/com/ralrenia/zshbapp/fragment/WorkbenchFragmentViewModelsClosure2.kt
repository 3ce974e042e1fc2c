/*
 * Factory lambda that creates a BussinessViewModel through NewInstanceFactory. Each call returns a
 * separate instance rather than a stored one.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

internal object WorkbenchFragmentViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(
            BussinessViewModel::class.java
        )
    }

}
