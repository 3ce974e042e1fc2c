/*
 * Supplies a FundViewModel made by NewInstanceFactory, so each call builds a new instance kept in
 * no ViewModelStore.
 */
package com.ralrenia.zshbapp.workbench

import androidx.lifecycle.ViewModelProvider
import com.ralrenia.zshbapp.model.FundViewModel

/*
* 获取视图模型的夹具
* */
internal object WithDrawActivityViewModelClosure2 : () -> FundViewModel {
    override fun invoke(): FundViewModel =
        ViewModelProvider.NewInstanceFactory().create(FundViewModel::class.java)
}
