/*
 * Handles the confirm click of a CustomAttachPopup for one image row of BaseInfoActivity. It
 * removes the first entry in the activity's salaryList whose ossId matches the row, refreshes the
 * adapter, then rebuilds the activity's morefilePath as the remaining ossIds joined by commas.
 */
package com.ralrenia.zshbapp.workbench

import android.util.Log

class BaseInfoActivityAdapterConvertClosure1x1x1(
    private val activity: BaseInfoActivity,
    private val item: BaseInfoActivity.ImgBean
) : CustomAttachPopup.onClick {
    override fun click(
        s: String,
        s1: String,
        s2: String,
        s3: String,
        s4: String
    ) {
        // Only the first match is removed; duplicates with the same ossId stay in the list.
        val size = activity.salaryList.size
        if (size > 0) {
            var i = 0
            while (i < size) {
                if (activity.salaryList[i].ossId == item.ossId) {
                    activity.salaryList.removeAt(i)
                    break
                }
                i++
            }
        }
        activity.adapter.notifyDataSetChanged()
        if (activity.salaryList.size > 0) {
            var ids = ""
            val size1 = activity.salaryList.size
            if (size1 > 0) {
                var i = 0
                while (i < size1) {
                    ids = StringBuilder()
                        .append(ids)
                        .append(activity.salaryList[i].ossId)
                        .append(",")
                        .toString()
                    i++
                }
            }
            // Drops the trailing comma; for ossIds "a" and "b" the loop builds "a,b," and this
            // yields "a,b". The outer size check guarantees at least one comma.
            ids = ids.substring(0, ids.length - 1)
            activity.morefilePath = ids
        } else {
            // An emptied list leaves morefilePath as an empty string.
            activity.morefilePath = ""
        }
        Log.e("morefilePathhhhh", activity.morefilePath)
    }
}
