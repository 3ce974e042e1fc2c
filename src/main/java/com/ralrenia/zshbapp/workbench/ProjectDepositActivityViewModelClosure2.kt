/*
 * Each call returns a new ProjectViewModel, created through ViewModelProvider's no-argument
 * factory outside any ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ProjectViewModel

object ProjectDepositActivityViewModelClosure2: Function0<ProjectViewModel> {
    override fun invoke(): ProjectViewModel =
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
}
