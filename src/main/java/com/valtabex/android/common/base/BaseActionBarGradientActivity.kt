/*
 * Hosts a screen under a gradient title bar and gives subclasses helpers to set its title and wire
 * its right-side buttons. onCreate installs the frame, and a subclass's later setContentView
 * inflates its layout into container_layout within it. The back area closes the soft keyboard and
 * goes back. setRight1OnClickListener and setRight2OnClickListener swap the icon layout and text
 * button as a toggle.
 */
package com.valtabex.android.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.valtabex.android.common.R
import com.valtabex.android.common.closeSoftKeyInput
import kotlinx.android.synthetic.main.activity_base_action_bar_gradient.*
import org.jetbrains.anko.textColor

/**
 * 带有渐变色顶部标题栏的Activity
 */
open class BaseActionBarGradientActivity : BaseActivity() {
    /**
     * super.setContentView is needed because the override below needs container_layout, which
     * exists only once this frame is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_base_action_bar_gradient)
        initActionBar()
    }

    /**
     * Inflates subclass content into container_layout, keeping the gradient bar on top.
     */
    override fun setContentView(layoutResID: Int) {
        val root: View = LayoutInflater.from(this).inflate(layoutResID, null)
        container_layout.addView(root)//设置内容体View
    }

    /**
     * Called after the frame is inflated, so back_layout already exists.
     */
    private fun initActionBar() {
        setStatusBarDarkMode()
        back_layout.setOnClickListener {
            closeSoftKeyInput(this)
            onBackPressed()
        }
    }

    protected fun setActionBarTitle(title: String) {
        action_bar_title.text = title
    }

    protected fun setConfirmButtonOnClickListener(text: String, listener: () -> Unit) {
        rightText.text = text
        rightText.setOnClickListener {listener() }
    }

    /**
     * textColor is a color resource id, resolved through resources.
     */
    protected fun setConfirmButtonOnClickListener(text:String,  textColor:Int, listener:()->Unit){
        rightText.text = text
        rightText.textColor = resources.getColor(textColor)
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
     * Hides the text now; a tap on the icon runs the listener, then shows the text and hides the
     * icon layout.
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
     * The reverse step: a tap on the text runs the listener, then brings the icon layout back.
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
