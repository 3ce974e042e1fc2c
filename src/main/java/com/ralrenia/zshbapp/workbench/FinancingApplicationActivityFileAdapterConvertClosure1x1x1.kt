/*
 * Click handler for an attachment popup. It drops the first entry in the activity's file list
 * whose ossId matches the bound item, refreshes the adapter, and then rebuilds morefilePath from
 * the entries that remain. The five content arguments are not used.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log

// Removes the clicked file from the list and rebuilds the comma-separated oss id string
class FinancingApplicationActivityFileAdapterConvertClosure1x1x1 internal constructor(
    private val activity: FinancingApplicationActivity,
    private val item: FinancingApplicationActivity.ImgBean
) : CustomAttachPopup.onClick {
    override fun click(
        content1: String,
        content2: String,
        content3: String,
        content4: String,
        content5: String
    ) {

        if (activity.fileList.size >0) {
            for (index in 0 until activity.fileList.size){
                // Only the first match is removed. The break also ends the loop before the indices
                // shift after the removal.
                if (activity.fileList[index].ossId == item.ossId){
                    activity.fileList.removeAt(index)
                    break
                }
            }
        }
        activity.mAdapter.notifyDataSetChanged()
        var file = ""
        if (activity.fileList.size > 0) {
            if (activity.fileList.size > 0) {
                for (index in 0 until activity.fileList.size) {
                    file += activity.fileList[index].ossId + ","
                }
            }
            // Drops the trailing comma, so ids a and b give "a,b," and then "a,b".
            val substring = file.substring(
                0,
                file.length - 1
            )
            activity.morefilePath = substring;
        } else {
            // An empty list resets the path to an empty string, which is the value the upload
            // callback checks for.
            activity.morefilePath = "";
        }
        Log.e(
            "morefilePathhhhh",
            activity.morefilePath
        )
    }
}
