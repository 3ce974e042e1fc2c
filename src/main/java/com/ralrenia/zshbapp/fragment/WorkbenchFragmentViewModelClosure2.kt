/*
 * Factory lambda that makes a new ProjectViewModel with NewInstanceFactory each time it is
 * invoked.
 */
package com.ralrenia.zshbapp.fragment

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ProjectViewModel

internal object WorkbenchFragmentViewModelClosure2 : () -> ProjectViewModel  {
    override fun invoke(): ProjectViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }
}
