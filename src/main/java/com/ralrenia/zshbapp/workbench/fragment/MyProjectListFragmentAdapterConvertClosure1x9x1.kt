/*
 * Forwards a CanclePubPopup click to the fragment's operateProject for the captured item's
 * projectBaseInfoId, ignoring both strings the popup passes.
 */
package com.ralrenia.zshbapp.workbench.fragment

import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.workbench.dialog.CanclePubPopup

class MyProjectListFragmentAdapterConvertClosure1x9x1 internal constructor(private val fragment: MyProjectListFragment, private val item: ProjectList) : CanclePubPopup.onClick {

    override fun click(s: String, s1: String) {
        fragment.operateProject(item.projectBaseInfoId, "1")
    }

}
