/*
 * Supplies a new ProjectViewModel on each call through NewInstanceFactory, which needs a
 * no-argument constructor and keeps no instance.
 */
package com.ralrenia.zshbapp.workbench.fragment

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.ProjectViewModel

internal object ParticipateProjectFragmentViewModelClosure2 : (() -> ProjectViewModel)  {

    override fun invoke(): ProjectViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }

}
