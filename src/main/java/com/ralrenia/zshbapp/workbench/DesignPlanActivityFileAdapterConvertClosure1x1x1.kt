/*
 * Removes an attachment from the plan screen after the popup's confirm click, then brings the
 * activity's shared state back in line. It deletes the entry in activity.fileList whose ossId
 * matches the bound item, refreshes mAdapter, rebuilds activity.morefilePath as the remaining
 * ossIds joined by commas, and shows either the attachment list or the upload area.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.ralrenia.zshbapp.R

class DesignPlanActivityFileAdapterConvertClosure1x1x1(val activity: DesignPlanActivity, val item: UploadPlanActivity.ImgBean) :
    CustomAttachPopup.onClick {
    override fun click(title: String, content: String, date: String, filete: String, tips: String) {

        if (activity.fileList.size > 0) {
            for (i in 0 until activity.fileList.size) {
                if (activity.fileList[i].ossId == item.ossId) {
                    // Only the first match is removed; the break is needed because removal shifts
                    // later indices while the loop range stays fixed.
                    activity.fileList.removeAt(i)
                    break
                }
            }

        }

        activity.mAdapter.notifyDataSetChanged()

        if (activity.fileList.size > 0) {
            var str = ""
            for (i in 0 until activity.fileList.size) {
                // With ossIds "a" and "b" this builds "a,b,", which is trimmed to "a,b"; the list
                // is non-empty here, so there is always a comma to drop.
                str += activity.fileList[i].ossId+","

            }
            // drop the trailing comma
            val s = str.substring(0, str.length - 1)
            activity.morefilePath = s


            activity.findViewById<LinearLayout>(R.id.ll_upload).visibility = View.GONE
            activity.findViewById<RecyclerView>(R.id.rv_plan).visibility = View.VISIBLE

        }else{
            // With no attachments left the path is cleared and the upload area replaces the list.
            activity.morefilePath = ""
            activity.findViewById<LinearLayout>(R.id.ll_upload).visibility = View.VISIBLE
            activity.findViewById<RecyclerView>(R.id.rv_plan).visibility = View.GONE

        }
        Log.e("morefilePathhhhh", activity.morefilePath)
    }

}
