/*
 * Reacts to the enrollment confirmation popup's click by opening the deposit screen for the
 * project that the held detail activity shows, tagged with type 2.
 */
package com.ralrenia.zshbapp.home

import com.ralrenia.zshbapp.workbench.EnrollInfoConfirmPopup
import com.ralrenia.zshbapp.workbench.ProjectDepositActivity
import org.jetbrains.anko.startActivity

class ProjectDetailInfoActivityValidateClosure1x1 internal constructor(private val activity: ProjectDetailInfoActivity) :
    EnrollInfoConfirmPopup.onClick {
    override fun click(s: String, s1: String, s2: String, s3: String, s4: String) {
        // The five popup strings go unused; only the project base info id, as text, is passed.
        activity.startActivity<ProjectDepositActivity>("id" to activity.projectBaseInfoId.toString(), "type" to 2)
    }
}
