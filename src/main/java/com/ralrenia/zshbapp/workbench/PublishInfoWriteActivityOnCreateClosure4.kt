/*
 * Counts characters in a text field against a limit. onTextChanged stores the text in the
 * activity's temp, and afterTextChanged, which Android calls after it, writes that length and the
 * limit to the counter view, greys the limit suffix, and shows a toast once the limit is passed.
 */
package com.ralrenia.zshbapp.workbench

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.utils.TextSpanUtil
import com.xuexiang.xui.utils.XToastUtils
import java.util.concurrent.atomic.AtomicReference

class PublishInfoWriteActivityOnCreateClosure4(
    private val type: AtomicReference<Int?>,
    private val activity: PublishInfoWriteActivity
) :
    TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The shared type is read on every edit, so a change to it applies from the next
        // keystroke. Type 3 gets a limit of 500 and any other value gets 30; for example, 12
        // characters under type 3 show as 12/500.
        if (type.get() == 3) {
            activity.findViewById<TextView>(R.id.tv_num_listener).text = activity.temp!!.length.toString() + "/500"
            TextSpanUtil.setSpan(
                activity.findViewById<TextView>(R.id.tv_num_listener),
                activity.findViewById<TextView>(R.id.tv_num_listener).text.toString(),
                arrayOf("/500"),
                R.color.color_999
            )

            // This only warns and does not cut the text, so 501 characters stay in the field and
            // show as 501/500.
            if (activity.temp!!.length > 500) {
                XToastUtils.toast("输入不能超过500个字符！")
            }
        } else {
            activity.findViewById<TextView>(R.id.tv_num_listener).text = activity.temp!!.length.toString() + "/30"
            TextSpanUtil.setSpan(
                activity.findViewById<TextView>(R.id.tv_num_listener),
                activity.findViewById<TextView>(R.id.tv_num_listener).text.toString(),
                arrayOf("/30"),
                R.color.color_999
            )

            if (activity.temp!!.length > 30) {
                XToastUtils.toast("输入不能超过30个字符！")
            }
        }

    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        activity.temp = s
    }
}
