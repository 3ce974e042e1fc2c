/*
 * Maps an integer status from a result entity onto the action views of the detail activity. An
 * instance holds the activity and is used as a one-argument function. invoke first stores the
 * status as text in activity.enrollStatus, then runs one branch of a when. Each branch for 0 to 6
 * sets the visibility of all six action views, so the result never depends on what was shown
 * before. Views are looked up by id on every call, so the activity's content view must already
 * contain them.
 */
package com.ralrenia.zshbapp.home

import android.view.View
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.forHuaWeicompareTime
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity

/**
 * Implements Function1 so it can be passed where a (BaseResultEntity<Int>) -> Unit callback is
 * expected; it keeps no state besides the activity reference.
 */
internal class ProjectDetailInfoActivityOnResumeClosure1x2(private val activity: ProjectDetailInfoActivity) :
    Function1<BaseResultEntity<Int>, Unit> {
    override fun invoke(it: BaseResultEntity<Int>) {
        // The status is saved before any view changes, as text, so a data value of 4 is stored as
        // "4". This happens even for values that no branch handles.
        activity.enrollStatus = it.data.toString()
        // Show the action buttons that match the enroll status
        when (it.data) {
            // Status 0 leaves only the sign-up view shown, plus the chat view when
            // forHuaWeicompareTime() returns true.
            0 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
            }
            // Status 1 swaps sign-up for the upload view; chat follows the same
            // forHuaWeicompareTime() check.
            1 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.GONE
            }
            // Status 2 shows only the edit view besides the conditional chat view.
            2 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
            }
            // Statuses 3, 5 and 6 hide chat unconditionally, hide every other action, and show
            // stv_fangan_nosel with a label that differs per status.
            3 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.VISIBLE
                // Branches that hide this view never reset its text, so it keeps the last label
                // until a later status 3, 5 or 6 overwrites it.
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).setText("选定中")
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
            }
            // Status 4 shows only the board view besides the conditional chat view.
            4 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.GONE
            }
            // Same layout as status 3; only the label text differs.
            5 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.VISIBLE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).setText("取消选定中")
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
            }
            // Same layout as statuses 3 and 5, again with its own label text.
            6 -> {
                activity.findViewById<ShapeTextView>(R.id.stv_chat).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_look_board).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_upload_fangan).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tv_signup).visibility = View.GONE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).visibility = View.VISIBLE
                activity.findViewById<ShapeTextView>(R.id.stv_fangan_nosel).setText("方案未选中")
                activity.findViewById<TextView>(R.id.tv_edit_fangan).visibility = View.GONE
            }
        }
    }
}
