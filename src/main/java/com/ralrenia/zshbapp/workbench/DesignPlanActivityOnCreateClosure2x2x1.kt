/*
 * Handles the plan-upload response by hiding the loading indicator. Code 200 shows a success toast
 * and closes the activity. Any other code except 401 toasts the server message.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity

import org.jetbrains.anko.toast

class DesignPlanActivityOnCreateClosure2x2x1(private val activity: DesignPlanActivity) :
    Function1<BaseResultEntity<Any?>, Unit> {
    override fun invoke(it: BaseResultEntity<Any?>) {
        loading(activity, false)
        if (it.code == 200) {

            activity.toast("上传方案成功")
            activity.finish()
        } else if (it.code != 401)
            activity.toast(it.msg)
    }
}
