/*
 * Shows a screen whose action-bar title and scrollable HTML body come from the starting intent,
 * with a missing extra shown as empty. The text view sits in a ScrollView added to the base
 * activity's container_layout.
 */
package com.valtabex.android.common.richtext

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.valtabex.android.common.R
import com.valtabex.android.common.base.BaseActionBarBaiActivity

/**
 * 资讯详情：标题 + 富文本（HTML）正文，extras "title"、"content"
 */
class RichTextActivity : BaseActionBarBaiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(intent.getStringExtra("title") ?: "")
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val body = TextView(this)
        body.setPadding(padding, padding, padding, padding)
        body.textSize = 15f
        body.setLineSpacing(0f, 1.3f)
        // Without a LinkMovementMethod, links in the HTML would be styled but would not respond to
        // taps.
        body.movementMethod = LinkMovementMethod.getInstance()
        body.text = HtmlCompat.fromHtml(intent.getStringExtra("content") ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        val scroll = ScrollView(this)
        scroll.addView(body)
        findViewById<ViewGroup>(R.id.container_layout).addView(scroll)
    }
}
