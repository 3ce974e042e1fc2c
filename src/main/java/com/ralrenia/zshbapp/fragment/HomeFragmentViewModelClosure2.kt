/*
 * A factory that creates a ProjectViewModel through NewInstanceFactory, so the instance is not
 * cached in any ViewModelStore.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ProjectViewModel

object HomeFragmentViewModelClosure2: Function0<ProjectViewModel> {
    override fun invoke(): ProjectViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }
}
