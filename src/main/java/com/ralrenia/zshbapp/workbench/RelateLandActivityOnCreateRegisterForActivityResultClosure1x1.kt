/*
 * Handles an upload result by hiding the loading indicator, then appending the returned file to
 * the activity's list, refreshing its adapter and extending a comma-joined ossId string.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.upLoadEntity

class RelateLandActivityOnCreateRegisterForActivityResultClosure1x1(private val activity: RelateLandActivity): (BaseResultEntity<upLoadEntity>) -> Unit {
    override fun invoke(it: BaseResultEntity<upLoadEntity>) {
        activity.loading(false)
        // A null data result ends here, with the loading indicator already hidden.
        if (it.data == null) return
        Log.e("pdfPath", it.data.ossId)
        val bean = RelateLandActivity.ImgBean()
        bean.ossId = it.data.ossId
        bean.name = it.data.fileName
        bean.url = it.data.url
        activity.fileList.add(bean)
        activity.mAdapter.setNewInstance(activity.fileList)
        activity.mAdapter.notifyDataSetChanged()
        // An empty string means no ids yet, so "a" is stored alone and a later "b" gives "a,b".
        if (activity.morefilePath == "") {
            activity.morefilePath = it.data.ossId
        } else {
            activity.morefilePath = activity.morefilePath + "," + it.data.ossId
        }
    }
}
