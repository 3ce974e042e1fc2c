/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5, plus 0.5, so 5.
 */
package com.ralrenia.zshbapp.config

import android.content.Context

object AppUtils {
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
