/*
 * Supplies a ProjectViewModel through NewInstanceFactory, so each call builds a new instance that
 * no ViewModelStore keeps.
 */
package com.ralrenia.zshbapp.workbench.fragment

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.ProjectViewModel

internal object ProjectJoinDateFragmentViewModelClosure2 : () -> ProjectViewModel {
    override fun invoke(): ProjectViewModel =
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
}
