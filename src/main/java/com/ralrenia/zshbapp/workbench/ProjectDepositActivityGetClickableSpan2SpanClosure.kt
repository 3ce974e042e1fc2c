/*
 * A clickable span whose click does nothing and whose text is drawn without an underline.
 */
package com.ralrenia.zshbapp.workbench

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ProjectDepositActivityGetClickableSpan2SpanClosure : ClickableSpan() {
    override fun onClick(widget: View) {

    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
