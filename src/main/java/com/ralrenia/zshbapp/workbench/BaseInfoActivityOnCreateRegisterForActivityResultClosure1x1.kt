/*
 * Handles an upload result for BaseInfoActivity. It first hides the loading indicator. When data
 * is present, it stores the returned ossId as pdfPath, adds a matching ImgBean to salaryList,
 * refreshes the adapter, and appends the id to morefilePath.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.upLoadEntity

internal class BaseInfoActivityOnCreateRegisterForActivityResultClosure1x1(private val activity: BaseInfoActivity) :
    Function1<BaseResultEntity<upLoadEntity>, Unit> {
    override fun invoke(result: BaseResultEntity<upLoadEntity>) {
        loading(activity, false)
        // Loading is hidden before this check, so a null result still closes the indicator but
        // changes nothing else.
        if (result.data == null) return
        activity.pdfPath = result.data.ossId

        Log.e("pdfPath", activity.pdfPath)
        val bean = BaseInfoActivity.ImgBean()
        bean.ossId = result.data.ossId
        bean.name = result.data.fileName
        bean.url = result.data.url
        activity.salaryList.add(bean)
        activity.adapter.setNewInstance(
            activity.salaryList
        )
        activity.adapter.notifyDataSetChanged()
        // The ids form a comma-separated list: "a" then "b" gives "a,b", with no leading comma.
        if (activity.morefilePath == "") {
            activity.morefilePath = result.data.ossId
        } else {
            activity.morefilePath = (activity.morefilePath
                    + "," + result.data.ossId)
        }
        Log.e("morefilePath", activity.morefilePath)
    }
}
