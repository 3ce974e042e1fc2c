/*
 * Handles an upload result by first hiding the loading indicator. When data is present, it adds
 * the file to the activity's list and refreshes the adapter. It also appends the ossId to a
 * comma-joined string and swaps the upload panel for the file list.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.upLoadEntity

class DesignPlanActivityOnCreateRegisterForActivityResultClosure1x1(val activity: DesignPlanActivity) :
    Function1<BaseResultEntity<upLoadEntity>, Unit> {
    override fun invoke(it: BaseResultEntity<upLoadEntity>) {
        // This runs before the null check, so loading also clears when the upload returns no data.
        loading(activity, false)
        if (it.data == null) return

        Log.e("pdfPath",it.data.ossId)
        val img = UploadPlanActivity.ImgBean()
        img.ossId = it.data.ossId
        img.name = it.data.fileName
        img.url = it.data.url
        img.createTime = it.data.createTime
        activity.fileList.add(img)
        // The same mutated list is handed back, then a full redraw is forced.
        activity.mAdapter.setNewInstance(activity.fileList)
        activity.mAdapter.notifyDataSetChanged()


        // Ids join without a leading comma: "" becomes "a", then "a,b".
        if (activity.morefilePath == "") {
            activity.morefilePath = it.data.ossId
        } else {
            activity.morefilePath += ","+it.data.ossId
        }


        activity.findViewById<LinearLayout>(R.id.ll_upload).visibility = View.GONE
        activity.findViewById<RecyclerView>(R.id.rv_plan).visibility = View.VISIBLE

    }

}
