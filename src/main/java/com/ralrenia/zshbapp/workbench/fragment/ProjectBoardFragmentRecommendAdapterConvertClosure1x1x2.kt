/*
 * A callback that takes a generic result entity and performs no action on it.
 */
package com.ralrenia.zshbapp.workbench.fragment

import com.ralrenia.zshbapp.api.BaseResultEntity

internal object ProjectBoardFragmentRecommendAdapterConvertClosure1x1x2 : (BaseResultEntity<Any>) -> Unit {

    override fun invoke(it: BaseResultEntity<Any>) {
    }

}
