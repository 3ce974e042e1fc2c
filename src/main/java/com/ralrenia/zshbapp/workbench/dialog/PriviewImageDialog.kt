/*
 * Shows one drawable resource centred in a dialog that the user can close by back press or a tap
 * outside.
 */
package com.ralrenia.zshbapp.workbench.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.ralrenia.zshbapp.R

class PriviewImageDialog(context: Context, themeResId: Int) : Dialog(context, themeResId){

    private val mPriviewImageIv: ImageView by lazy { findViewById<ImageView>(R.id.priview_iamge_iv) }

    /**
     * Call this after the dialog is shown, because the lazy ImageView lookup needs the layout set
     * in onCreate.
     */
    fun setImage(resId: Int) {
        mPriviewImageIv.setImageResource(resId)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_priview_image)

        val window = window!!
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window.setWindowAnimations(R.style.DialogBottomAnimations)
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
    }

}
