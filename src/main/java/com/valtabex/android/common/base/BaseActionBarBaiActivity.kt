/*
 * Hosts a screen under a fixed title bar that can be white or transparent, and gives subclasses
 * helpers to style that bar and wire its buttons. onCreate installs the frame layout first, and
 * each later setContentView call from a subclass inflates its layout into container_layout inside
 * that frame. The back area closes the soft keyboard and goes back, unless a subclass swaps its
 * listener. The right side holds a text button and an icon layout; setRight1OnClickListener and
 * setRight2OnClickListener together make them a two-state toggle.
 */
package com.valtabex.android.common.base

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.valtabex.android.common.R
import com.valtabex.android.common.closeSoftKeyInput
import kotlinx.android.synthetic.main.activity_base_action_bar_bai.*
import org.jetbrains.anko.textColor

/**
 * 带有白色或者透明顶部标题栏的Activity
 */
 open class BaseActionBarBaiActivity : BaseActivity() {
    /**
     * The frame goes through super.setContentView because this class's own override needs
     * container_layout, which exists only after the frame is set; subclasses must call
     * super.onCreate before their own setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_base_action_bar_bai)
        initActionBar()
    }

    /**
     * Replaces the whole-window content with an inflation into container_layout, so the title bar
     * stays above every subclass layout.
     */
    override fun setContentView(layoutResID: Int) {
        val root: View = LayoutInflater.from(this).inflate(layoutResID, null)
        container_layout.addView(root)//设置内容体View
    }

    /**
     * Runs once from onCreate after the frame is inflated, as it reads back_layout from that
     * frame.
     */
    private fun initActionBar() {
        setStatusBarDarkMode()
        back_layout.setOnClickListener {
            closeSoftKeyInput(this)
            onBackPressed()
        }
    }

    /**
     * Sets back_layout to GONE, hiding the back area entirely.
     */
    protected fun setLeftVisible() {
        back_layout.visibility = View.GONE
    }

    protected fun setLeftIcon(iconRes: Int) {
        iv_back.setImageResource(iconRes)
    }

    protected fun setActionBarTitle(title: String) {
        action_bar_title.text = title
    }

    /**
     * The color is parsed with Color.parseColor, e.g. "#FFFFFF"; a string it cannot parse throws
     * IllegalArgumentException.
     */
    protected fun setActionBarTitleColor(color: String) {
        action_bar_title.textColor = Color.parseColor(color)
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    protected fun setActionBarVisible(visible:Int){
        toolbar.visibility = visible
    }

    protected fun setActionBarColor(color: String) {
        toolbar.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * A marquee only scrolls when the title is single-line and selected, so all these flags are
     * set together; the null check skips this if the title view is absent.
     */
    open fun setTextMarquee() {
        if (null != action_bar_title) {
            action_bar_title.ellipsize = TextUtils.TruncateAt.MARQUEE
            action_bar_title.isSingleLine = true
            action_bar_title.isSelected = true
            action_bar_title.isFocusable = true
            action_bar_title.isFocusableInTouchMode = true
        }
    }

    protected fun setConfirmButtonOnClickListener(text: String, listener: () -> Unit) {
        rightText.text = text
        rightText.setOnClickListener {listener() }
    }

    /**
     * Fills the employee-check area; the num badge shows only when boo is true, otherwise it is
     * GONE.
     */
    protected fun setConfirmButtonOnClickListener(
        text: String, num: String, boo: Boolean, listener: () -> Unit
    ) {
        tv_employee_check.text = text
        stv_msg_num.text = num
        stv_msg_num.visibility = if (boo) View.VISIBLE else View.GONE
        rl_employee_check.setOnClickListener { listener() }
    }

    /**
     * Replaces the default back listener, so the keyboard is no longer closed and onBackPressed is
     * not called unless the listener does it.
     */
    protected fun setLeftButtonOnClickListener(listener:()->Unit){
        back_layout.setOnClickListener {
            listener()
        }
    }

    protected fun setLeftButtonOnClickListener(iconRes:Int, listener:()->Unit){
        iv_back.setImageResource(iconRes)
        back_layout.setOnClickListener {
            listener()
        }
    }

    /**
     * textColor is a color resource id resolved through resources, not a parsed string.
     */
    protected fun setConfirmButtonOnClickListener(text:String,  textColor:Int, listener:()->Unit){
        rightText.text = text
        rightText.textColor = resources.getColor(textColor)
        rightText.setOnClickListener {
            listener()
        }
    }

    protected fun setConfirmButtonOnClickListener(text:String,  textColor:Int, drawable:Int, listener:()->Unit){
        rightText.text = text
        rightText.textColor = resources.getColor(textColor)
        rightText.setCompoundDrawablesWithIntrinsicBounds(null,null,resources.getDrawable(drawable),null)
        rightText.setOnClickListener {
            listener()
        }
    }

    protected fun setConfirmButtonOnClickListener(iconRes:Int, listener: () -> Unit){
        rightIcon.setBackgroundResource(iconRes)
        rightLayout.setOnClickListener {
            listener()
        }
    }

    /**
     * Shows the icon state: text is hidden at once, and a tap runs the listener, then shows the
     * text and hides the icon layout.
     */
    protected fun setRight1OnClickListener(iconRes:Int, listener:()->Unit){
        rightIcon.setBackgroundResource(iconRes)
        rightLayout.setOnClickListener {
            listener()
            rightText.visibility = View.VISIBLE
            rightLayout.visibility = View.GONE
        }
        rightText.visibility = View.GONE
    }

    /**
     * Pairs with setRight1OnClickListener: a tap on the text runs the listener, then hides the
     * text and shows the icon layout again.
     */
    protected fun setRight2OnClickListener(text:String,  textColor:Int ,listener:()->Unit){
        rightText.text = text
        rightText.textColor = resources.getColor(textColor)
        rightText.setOnClickListener {
            listener()
            rightText.visibility = View.GONE
            rightLayout.visibility = View.VISIBLE
        }
    }
}
