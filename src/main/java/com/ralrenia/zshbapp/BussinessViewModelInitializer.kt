/*
 * Supplies BussinessViewModel instances as a no-argument function object; each invoke builds a
 * fresh one through NewInstanceFactory's constructor call, and nothing is cached here.
 */
package com.ralrenia.zshbapp

import androidx.lifecycle.ViewModelProvider

import com.ralrenia.zshbapp.model.BussinessViewModel

/**
 * BussinessViewModel
 *
 * 实例化 BussinessViewModel 工厂。
 */
internal object BussinessViewModelInitializer : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel =
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
}
