/*
 * Lambda that builds a fresh ProjectViewModel on each call through NewInstanceFactory, using the
 * no-argument constructor and caching nothing.
 */
package com.ralrenia.zshbapp.home

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.ProjectViewModel

internal object ProjectDetailInfoActivityViewModelClosure2 : () -> ProjectViewModel {
    override fun invoke(): ProjectViewModel {
        return ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }
}
