/*
 * Shows four step markers from the view_projectchat layout, each set to a blue or gray dot by an
 * integer status. Construction inflates the layout and binds the four ImageViews. After that,
 * setStatus can be called at any time, and it replaces all four drawables in one pass, taking each
 * from getDrawable.
 */
package com.ralrenia.zshbapp.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralrenia.zshbapp.R

class ProjectChatStatusView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All the shorter constructors delegate here, so inflation and binding run however the view is
     * created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_projectchat, this)
        // Must come after inflate, because the lookups find the children that inflate attached to
        // this view.
        initView()
    }

    /**
     * These are assigned only in initView, and reading one before that throws because they are
     * lateinit.
     */
    private lateinit var imgCommunication: ImageView
    private lateinit var imgScheme: ImageView
    private lateinit var imgSignup: ImageView
    private lateinit var imgSelect: ImageView

    private fun initView(){
        imgCommunication = findViewById(R.id.img_communication)
        imgScheme = findViewById(R.id.img_scheme)
        imgSignup = findViewById(R.id.img_signup)
        imgSelect = findViewById(R.id.img_select)
    }

    /**
     * Each branch sets all four dots, so the result never depends on the previous status. For
     * example, status 2 turns communication, scheme and signup blue and select gray, and status 4
     * gives the same result. A value outside 0 to 4 matches no branch and leaves the dots as they
     * were.
     */
    fun setStatus(status:Int){
        when(status){
            0->{
                imgCommunication.setImageDrawable(getDrawable(true))
                imgScheme.setImageDrawable(getDrawable(false))
                imgSignup.setImageDrawable(getDrawable(false))
                imgSelect.setImageDrawable(getDrawable(false))
            }
            1->{
                imgCommunication.setImageDrawable(getDrawable(true))
                imgScheme.setImageDrawable(getDrawable(false))
                imgSignup.setImageDrawable(getDrawable(true))
                imgSelect.setImageDrawable(getDrawable(false))
            }
            2->{
                imgCommunication.setImageDrawable(getDrawable(true))
                imgScheme.setImageDrawable(getDrawable(true))
                imgSignup.setImageDrawable(getDrawable(true))
                imgSelect.setImageDrawable(getDrawable(false))
            }
            3->{
                imgCommunication.setImageDrawable(getDrawable(true))
                imgScheme.setImageDrawable(getDrawable(true))
                imgSignup.setImageDrawable(getDrawable(true))
                imgSelect.setImageDrawable(getDrawable(true))
            }
            4->{
                imgCommunication.setImageDrawable(getDrawable(true))
                imgScheme.setImageDrawable(getDrawable(true))
                imgSignup.setImageDrawable(getDrawable(true))
                imgSelect.setImageDrawable(getDrawable(false))
            }

        }
    }


    // Reached steps are shown as a blue dot, the others as a gray one
    private fun getDrawable(isSelect:Boolean) :Drawable{
        return if(isSelect){
            context.resources.getDrawable(R.drawable.shape_blue_oval)
        }else{
            context.resources.getDrawable(R.drawable.shape_gray_oval)
        }

    }

}
