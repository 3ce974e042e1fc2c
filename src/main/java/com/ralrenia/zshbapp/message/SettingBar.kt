/*
 * A horizontal row with a left text that takes all spare width and a fixed arrow on the right. The
 * text comes from android:text in XML or later from setLeftText, which returns the bar so calls
 * can be chained.
 */
package com.ralrenia.zshbapp.message

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 设置项：左边文字（android:text 或 setLeftText），右边箭头
 */
class SettingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val leftView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The default 15dp padding applies only when no left or top padding was set, for example
        // in XML. At density 2 it is 30px on each side.
        if (paddingLeft == 0 && paddingTop == 0) {
            val padding = (15 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Reads the standard android:text attribute from the XML attributes. The array is recycled
        // straight after the read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        leftView.text = a.getText(0)
        a.recycle()
        leftView.setTextColor(Color.parseColor("#333333"))
        leftView.textSize = 15f
        // Width 0 with weight 1 lets the label fill the row and pushes the arrow to the right
        // edge.
        addView(leftView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            text = "›"
            textSize = 20f
            setTextColor(Color.parseColor("#999999"))
        })
    }

    fun setLeftText(text: CharSequence?): SettingBar {
        leftView.text = text
        return this
    }
}
