/*
 * A centered popup that explains the account's enterprise-certification state and offers one
 * action. The constructor stores a status string and a callback. In onCreate, the layout from
 * getImplLayoutId has already been inflated, so the code can pick the title, message and
 * confirm-button text by status and then wire both buttons. Status "1" asks the user to complete
 * personal and enterprise details. Statuses "2" to "5" report enterprise certification or joining
 * as under review or failed. The confirm button invokes the callback and then dismisses; the other
 * button only dismisses.
 */
package com.ralrenia.zshbapp.fragment.pop

import android.content.Context
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.CenterPopupView

class BussinessInfoPopup constructor(context: Context,status:String,click: onClick) : CenterPopupView(context)  {

    var status = ""
    var func: onClick
    init {
        this.status = status
        this.func = click
    }
    override fun getImplLayoutId(): Int {
        return R.layout.bussiness_info_popup
    }

    override fun onCreate() {
        super.onCreate()
        // Matching is by exact string, so any status outside "1" to "5" leaves the texts set in
        // the layout file.
        when (status) {
            "1" -> {
                findViewById<TextView>(R.id.tv_title).text = "信息完善"
                findViewById<TextView>(R.id.tv_content).text = "当前账号未认证企业，为了您的使用体验，请完善您的个人&企业信息，完成后可解锁更多内容"
                findViewById<ShapeTextView>(R.id.tv_ok).text = "去完善"

            }
            "2" -> {
                findViewById<TextView>(R.id.tv_title).text  = "信息完善"
                findViewById<TextView>(R.id.tv_content).text = "当前账号认证企业正在审核中，您可以前往企业管理查看企业认证进度，企业认证成功后将解锁更多内容"
                findViewById<ShapeTextView>(R.id.tv_ok).text = "去查看"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_title).text  = "信息完善"
                findViewById<TextView>(R.id.tv_content).text = "当前账号企业认证审核失败，您可以前往企业管理查看审核失败原因并修改完善信息，重新审核成功后将解锁更多内容"
                findViewById<ShapeTextView>(R.id.tv_ok).text = "去查看"
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_title).text  = "信息完善"
                findViewById<TextView>(R.id.tv_content).text = "当前账号加入企业审核中，您可以前往企业管理查看加入企业进度，企业加入成功后将解锁更多内容"
                findViewById<ShapeTextView>(R.id.tv_ok).text = "去查看"
            }
            "5" -> {
                findViewById<TextView>(R.id.tv_title).text  = "信息完善"
                findViewById<TextView>(R.id.tv_content).text = "当前账号加入企业审核失败，您可以前往企业管理查看审核失败原因并修改信息，重新审核成功后将解锁更多内容"
                findViewById<ShapeTextView>(R.id.tv_ok).text = "去查看"
            }
        }
        findViewById<ShapeTextView>(R.id.tv_reset).setOnClickListener {
            dismiss()
        }
        findViewById<ShapeTextView>(R.id.tv_ok).setOnClickListener {
            // The callback runs before dismiss and always receives two empty strings, so callers
            // learn only that confirm was pressed.
            func.click("","")
            dismiss()
        }
    }
    /**
     * The callback takes two string parameters, but this popup never fills them.
     */
    interface onClick {
        fun click(name:String,area_code:String)
    }
}
