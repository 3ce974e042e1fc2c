/*
 * Handles the sign-URL response by hiding the loading indicator. Code 200 opens H5Activity with
 * the returned data's signUrl. Any other code except 401 toasts the server message.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.esign.H5Activity

import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast

class DesignPlanActivityPopTipsClosure1x1(private val activity: DesignPlanActivity) :
    Function1<BaseResultEntity<ProjectList>, Unit> {
    override fun invoke(it: BaseResultEntity<ProjectList>) {
        loading(activity, false)
        if (it.code == 200) {
            // The pair array becomes intent extras, so H5Activity reads the link under the "url"
            // key.
            AnkoInternals.internalStartActivity(
                activity, H5Activity::class.java, arrayOf("url" to  it.data.signUrl)
            )
        } else if (it.code != 401)
            activity.toast(it.msg)
    }

}
