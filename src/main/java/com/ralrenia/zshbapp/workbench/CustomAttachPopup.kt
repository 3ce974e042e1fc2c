/*
 * Attach popup offering two actions, preview and delete, each of which dismisses the popup
 * afterwards. Preview opens PDFActivity with url under the "URL" extra. Delete invokes func.click.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.widget.TextView
import com.ralrenia.zshbapp.PDFActivity
import com.ralrenia.zshbapp.R
import com.lxj.xpopup.core.AttachPopupView
import org.jetbrains.anko.startActivity

class CustomAttachPopup(
        context: Context, var name: String, var url: String, var func: onClick
) : AttachPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.custom_attach_popup2
    }

    interface onClick {
        fun click(
            value1: String, value2: String, value3: String, value4: String, value5: String
        )
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_preview).setOnClickListener {
            context.startActivity<PDFActivity>("URL" to url)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_del).setOnClickListener {
            // All five arguments are empty strings, so the receiver learns only that delete was
            // chosen.
            func.click("", "", "", "", "")
            dismiss()
        }

    }

}
