/*
 * Centered consent dialog whose body text contains two tappable, recolored titles. Each title
 * opens InformaitonActivity with a "type" extra of 9 or 10. The decline button ends the process
 * when flag is 1 and otherwise just closes the dialog. The accept button calls the callback with
 * five empty strings, then closes. The spanned text is rebuilt each time onCreate runs.
 */
package com.ralrenia.zshbapp.login

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

import kotlin.math.roundToInt
import kotlin.system.exitProcess

class LoginPopup(context: Context, flag: Int, click: onClick) : CenterPopupView(context) {
    var flag: Int = 0
    var func: onClick


    init {
        this.flag = flag
        func = click
    }

    override fun onCreate() {
        super.onCreate()
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not react to
        // taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content).text = getClickableSpan()
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            // When flag is 1 the whole app process exits with status 0; any other value only
            // dismisses.
            if(flag==1) exitProcess(0)
            else  dismiss()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Every argument is an empty string here, so the callback can only learn that the user
            // accepted.
            func.click("","","","","")
            dismiss()
        }
    }

    interface onClick {
        fun click(ipv41: String, ipv62: String, ipv63: String, ipv64: String, ipv65: String)
    }

    private fun getClickableSpan(): SpannableString? {
        val s = "为了更好的保护您的权利，同时遵守相关监管要求。如果点击同意并继续则代表您已阅读并同意《示例平台用户协议》与《示例平台隐私政策》。"
        val spannableString = SpannableString(s)
        val spanUserAgreement: ClickableSpan = object : ClickableSpan() {//用户协议
            override fun onClick(widget: View) {
                val intent = Intent(context, InformaitonActivity::class.java)
                intent.putExtra("type", 9)
                ActivityUtils.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Turns off the underline and leaves the color to the ForegroundColorSpan set on
                // the same range.
                ds.isUnderlineText = false
            }
        }
        // The end is the start plus 10, the length of the bracketed title including both 《》 marks.
        // The title must appear in s for these indices to be valid.
        val spanUserAgreementStart = s.indexOf("《示例平台用户协议》")
        val spanUserAgreementEnd = s.indexOf("《示例平台用户协议》") + 10
        spannableString.setSpan(
            spanUserAgreement,
            spanUserAgreementStart,
            spanUserAgreementEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_1F46B6)),
            spanUserAgreementStart,
            spanUserAgreementEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val spanPrivacyPolicy: ClickableSpan = object : ClickableSpan() {//隐私政策
            override fun onClick(widget: View) {
                val intent = Intent(context, InformaitonActivity::class.java)
                intent.putExtra("type", 10)
                ActivityUtils.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Same scheme as the first title: the span covers the 10 characters of the bracketed
        // privacy title.
        val start = s.indexOf("《示例平台隐私政策》")
        val end = s.indexOf("《示例平台隐私政策》") + 10
        spannableString.setSpan(spanPrivacyPolicy, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_1F46B6)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun getImplLayoutId(): Int {
        return R.layout.login_popup
    }

    override fun getMaxHeight(): Int {
        // For an app height of 2000 px this gives 1900, rounded to the nearest pixel.
        return (XPopupUtils.getAppHeight(context) * .95f).roundToInt()
    }


}
