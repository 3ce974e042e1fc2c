/*
 * Handles a publish request result for PreviewPublishActivity, after first hiding the loading
 * indicator. On code 200 it opens ApplySucessActivity with type 3 and closes the preview. Any code
 * other than 200 or 401 shows the message as a toast.
 */
package com.ralrenia.zshbapp.workbench

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.login.ApplySucessActivity
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 *
 * @param activity PreviewPublishActivity
 */
internal class PreviewPublishActivityBackTipsClosure1x1(private val activity: PreviewPublishActivity) : (BaseResultEntity<PublishProjectActivity.SaveDataBeans>) -> Unit{
    override fun invoke(result: BaseResultEntity<PublishProjectActivity.SaveDataBeans>) {
        with(activity) {
            loading(false)
            if (result.code == 200) {
                startActivity<ApplySucessActivity>("type" to 3)
                finish()
            } else if (result.code != 401) {
                toast(result.msg)
            }
        }
    }
}
