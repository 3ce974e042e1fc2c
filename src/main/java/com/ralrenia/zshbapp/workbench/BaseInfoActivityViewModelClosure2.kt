/*
 * Lazily supplies a fresh ProjectViewModel built by NewInstanceFactory, outside any
 * ViewModelStore, each time it is invoked.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ProjectViewModel

internal object BaseInfoActivityViewModelClosure2 : () -> ProjectViewModel {
    override fun invoke(): ProjectViewModel {
        return ViewModelProvider.NewInstanceFactory().create(
                ProjectViewModel::class.java
        )
    }
}
