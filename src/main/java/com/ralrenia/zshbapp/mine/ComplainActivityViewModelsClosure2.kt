/*
 * Returns a new BussinessViewModel on each call, built by NewInstanceFactory rather than taken
 * from an activity's ViewModelStore.
 */
package com.ralrenia.zshbapp.mine

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.BussinessViewModel

/**
 * 创建投诉页使用的BussinessViewModel
 */
object ComplainActivityViewModelsClosure2 : () -> BussinessViewModel {
    override fun invoke(): BussinessViewModel {
        return ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
}
