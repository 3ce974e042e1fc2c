/*
 * Handles a popup click for one attached file. It removes the first entry in the activity's file
 * list whose ossId matches the item's, refreshes the adapter, then rebuilds the activity's
 * comma-joined id string from the files that remain.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log

class RelateLandActivityFileAdapterConvertClosure1x1x1(private val activity: RelateLandActivity, private val item: RelateLandActivity.ImgBean): CustomAttachPopup.onClick{
    override fun click(s: String, s1: String, s2: String, s3: String, s4: String) {
        val filecount = activity.fileList.size
        if (filecount > 0) {
            // The break stops after the first match; the range is fixed when the loop starts, so
            // continuing past a removal could index beyond the shortened list.
            for (i in 0 until activity.fileList.size) {
                if (activity.fileList[i].ossId == item.ossId) {
                    activity.fileList.removeAt(i)
                    break
                }
            }
        }
        activity.mAdapter.notifyDataSetChanged()
        // Rebuild the comma-separated list of remaining file ids
        if (activity.fileList.size > 0){
            var morepic = ""
            val filecount2 = activity.fileList.size
            if (filecount2>0) {
                for (i in 0 until filecount2) {
                    morepic += activity.fileList[i].ossId + ","
                }
            }
            // Example: ids a and b build "a,b," and dropping the last character leaves "a,b".
            activity.morefilePath = morepic.substring(0,morepic.length - 1)
        }else{
            activity.morefilePath = ""
        }

        Log.e("morefilePathhhhh",activity.morefilePath)
    }
}
