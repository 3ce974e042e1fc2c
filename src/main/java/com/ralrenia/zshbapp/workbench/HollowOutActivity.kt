/*
 * A horizontally scrolling tutorial screen made of nine full-screen pages. onCreate sizes each
 * page and the cover to one screen, then starts the tip gifs and shows a loading overlay that a
 * delayed callback removes after 1.5 s. The scroll listener keeps the current offset in x and
 * fades in one hint image during the second half of each page. The go button jumps to the next
 * page, and tapping a gif opens a preview dialog. The touch listener lets drags reach the scroll
 * view but consumes the finger-up event.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.loading
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.utils.DisplayUtils
import com.ralrenia.zshbapp.workbench.dialog.PriviewImageDialog

class HollowOutActivity : BaseActivity() {

    /**
     * Last horizontal scroll offset in pixels; it starts at seven screen widths and is overwritten
     * by every scroll event, and the go button reads it to find the current page.
     */
    private var x = 0
    /**
     * Cleared once the cover and loading overlay are hidden.
     */
    private var isFirst = true
    private var isScroll = false
    /**
     * Alpha percent gained per pixel scrolled, set in onCreate to 200 / screen width, so a
     * half-screen scroll spans 0 to 100 percent.
     */
    private var pixToAlpha: Double = 0.0

    companion object {

        /**
         * Starts this screen from any Context with an explicit intent carrying no extras.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, HollowOutActivity::class.java)
            if (context !is Activity) {
                // 非Activity需要，新任务
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * These lazy lookups resolve on first access, so none may be touched before setContentView in
     * onCreate.
     */
    private val mRl1 by lazy { findViewById<RelativeLayout>(R.id.rl1) }
    private val mRl2 by lazy { findViewById<RelativeLayout>(R.id.rl2) }
    private val mRl3 by lazy { findViewById<RelativeLayout>(R.id.rl3) }
    private val mRl4 by lazy { findViewById<RelativeLayout>(R.id.rl4) }
    private val mRl5 by lazy { findViewById<RelativeLayout>(R.id.rl5) }
    private val mRl6 by lazy { findViewById<RelativeLayout>(R.id.rl6) }
    private val mRl7 by lazy { findViewById<RelativeLayout>(R.id.rl7) }
    private val mRl8 by lazy { findViewById<RelativeLayout>(R.id.rl8) }
    private val mRl9 by lazy { findViewById<RelativeLayout>(R.id.rl9) }

    private val mIvTips1 by lazy { findViewById<ImageView>(R.id.iv_tips_1) }
    private val mIvTips2 by lazy { findViewById<ImageView>(R.id.iv_tips_2) }
    private val mIvTips3 by lazy { findViewById<ImageView>(R.id.iv_tips_3) }
    private val mIvTips4 by lazy { findViewById<ImageView>(R.id.iv_tips_4) }
    private val mIvTips6 by lazy { findViewById<ImageView>(R.id.iv_tips_6) }
    private val mIvTips7 by lazy { findViewById<ImageView>(R.id.iv_tips_7) }
    private val mIvTips8 by lazy { findViewById<ImageView>(R.id.iv_tips_8) }

    private val mHollowOutGo by lazy { findViewById<ImageView>(R.id.hollow_out_go) }

    // The gif views are numbered in reverse order of their layout ids
    private val mIvTipsGif1 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_8) }
    private val mIvTipsGif2 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_7) }
    private val mIvTipsGif3 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_6) }
    private val mIvTipsGif4 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_5) }
    private val mIvTipsGif5 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_4) }
    private val mIvTipsGif6 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_3) }
    private val mIvTipsGif7 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_2) }
    private val mIvTipsGif8 by lazy { findViewById<ImageView>(R.id.iv_tips_gif_1) }

    private val mHollowOutRootSl by lazy { findViewById<HorizontalScrollView>(R.id.hollow_out_root_sl) }
    private val mHollowOutBgRl by lazy { findViewById<RelativeLayout>(R.id.hollow_out_bg_rl) }
    private val mHollowOutBackIv by lazy { findViewById<ImageView>(R.id.hollow_out_back_iv) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hollow_out)
        // Initial offset of seven screen widths; e.g. a 1080 px screen gives 7560 until the first
        // scroll event replaces it.
        x = DisplayUtils.getWidth(this) * 7
        loading(true, "资源加载中...")
        // The cover and all nine pages each get one screen of width, which the offset arithmetic
        // below relies on.
        setLayoutParams(mHollowOutBgRl)
        setLayoutParams(mRl1)
        setLayoutParams(mRl2)
        setLayoutParams(mRl3)
        setLayoutParams(mRl4)
        setLayoutParams(mRl5)
        setLayoutParams(mRl6)
        setLayoutParams(mRl7)
        setLayoutParams(mRl8)
        setLayoutParams(mRl9)

        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif1)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif2)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif3)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif4)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif5)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif6)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif7)
        Glide.with(this).asGif().load(R.drawable.tips).into(mIvTipsGif8)
        // Worked example: W = 1080 gives 100 / 1080 * 2 ≈ 0.185 percent per pixel.
        pixToAlpha = 100.0 / DisplayUtils.getWidth(this) * 2
        Log.e("像素=透明度", pixToAlpha.toString())
        Log.e("像素=透明度", DisplayUtils.getWidth(this).toString())
        // The 1 px scroll fires the scroll listener once. That first call also attaches the go
        // button's click handler.
        Handler().postDelayed({

            mHollowOutRootSl.smoothScrollTo(1, 0);

        }, 1000)
        // Handler() binds to the main looper here because onCreate runs on it, so these delayed
        // views and loading calls run on the UI thread.
        Handler().postDelayed({
            mHollowOutBgRl.visibility = View.GONE
            loading(false)
            isFirst = false
        }, 1500)
        Log.e("屏幕宽度", DisplayUtils.getWidth(this).toString())
        Log.e("屏幕宽度", (DisplayUtils.getWidth(this) * 8).toString())
        // Every hint starts invisible and is revealed only by the scroll listener; no tip 5 view
        // exists.
        mIvTips8.alpha = 0F
        mIvTips7.alpha = 0F
        mIvTips6.alpha = 0F
        mIvTips4.alpha = 0F
        mIvTips3.alpha = 0F
        mIvTips2.alpha = 0F
        mIvTips1.alpha = 0F

        // For page k (k = 0, 1, 2, 4, 5, 6, 7), once scrollX passes (k + 0.5)·W and stays below (k
        // + 1)·W, one hint's alpha follows (scrollX − (k + 0.5)·W)·pixToAlpha/100. Alpha keeps its
        // last value once scrollX leaves that range.
        mHollowOutRootSl.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            Log.e("滑动", scrollX.toString() + "---" + oldScrollX)
            x = scrollX
            // Scroll callbacks already arrive on the UI thread, so this block runs at once. Each
            // return@runOnUiThread stops after the first matching range, so one hint changes per
            // event.
            runOnUiThread {

                run {

                    if (scrollX < DisplayUtils.getWidth(this) && scrollX > 0.5) {
                        // E.g. W = 1080 and scrollX = 810: (810 − 540) · 0.185 / 100 ≈ 0.5.
                        mIvTips8.alpha = (scrollX - (DisplayUtils.getWidth(this) * 0.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("mIvTips8", mIvTips8.alpha.toString())
                        return@runOnUiThread
                    }

                    if (scrollX < DisplayUtils.getWidth(this) * 2 && scrollX > DisplayUtils.getWidth(this) * 1.5) {
                        mIvTips7.alpha = (scrollX - (DisplayUtils.getWidth(this) * 1.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips7", mIvTips7.alpha.toString())
                        return@runOnUiThread
                    }

                    if (scrollX < DisplayUtils.getWidth(this) * 3 && scrollX > DisplayUtils.getWidth(this) * 2.5) {
                        mIvTips6.alpha = (scrollX - (DisplayUtils.getWidth(this) * 2.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips6", mIvTips6.alpha.toString())
                        return@runOnUiThread
                    }

                    // No range covers 3W to 4W, so the fifth page fades in no hint.
                    if (scrollX < DisplayUtils.getWidth(this) * 5 && scrollX > DisplayUtils.getWidth(this) * 4.5) {
                        mIvTips4.alpha = (scrollX - (DisplayUtils.getWidth(this) * 4.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips4", mIvTips4.alpha.toString())
                        return@runOnUiThread
                    }

                    if (scrollX < DisplayUtils.getWidth(this) * 6 && scrollX > DisplayUtils.getWidth(this) * 5.5) {
                        mIvTips3.alpha = (scrollX - (DisplayUtils.getWidth(this) * 5.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips3", mIvTips3.alpha.toString())
                        return@runOnUiThread
                    }

                    if (scrollX < DisplayUtils.getWidth(this) * 7 && scrollX > DisplayUtils.getWidth(this) * 6.5) {
                        mIvTips2.alpha = (scrollX - (DisplayUtils.getWidth(this) * 6.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips2", mIvTips2.alpha.toString())
                        return@runOnUiThread
                    }

                    if (scrollX < DisplayUtils.getWidth(this) * 8 && scrollX > DisplayUtils.getWidth(this) * 7.5) {
                        mIvTips1.alpha = (scrollX - (DisplayUtils.getWidth(this) * 7.5)).times(pixToAlpha).div(100).toFloat()
                        Log.e("透明度mIvTips1", mIvTips1.alpha.toString())
                        return@runOnUiThread
                    }

                }
            }
            // Re-attached on every scroll change, so the button has no handler until the first
            // scroll event.
            mHollowOutGo.setOnClickListener {
                // Scroll to the start of the next screen-wide page
                mHollowOutRootSl.smoothScrollTo((x / DisplayUtils.getWidth(this) + 1) * DisplayUtils.getWidth(this), 0)
            }
        }

        // DOWN returns false so the scroll view starts tracking the drag. MOVE and other actions
        // return isScroll, which this class never sets true, so drags scroll. UP returns true, so
        // the scroll view never receives the release, and its release handling such as a fling
        // does not run.
        mHollowOutRootSl.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {

                    }
                    MotionEvent.ACTION_UP -> {
                        return true
                    }
                }
                return isScroll
            }
        })

        // Each tap builds a new dialog. With the reversed ids, gif view iv_tips_gif_8 opens tips1
        // and iv_tips_gif_1 opens tips8.
        mIvTipsGif1.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips1)
        }

        mIvTipsGif2.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips2)
        }

        mIvTipsGif3.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips3)
        }
        mIvTipsGif4.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips4)
        }
        mIvTipsGif5.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips5)
        }
        mIvTipsGif6.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips6)
        }
        mIvTipsGif7.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips7)
        }
        mIvTipsGif8.setOnClickListener {
            val dialog = PriviewImageDialog(this, R.style.home_vip_dialog)
            dialog.show()
            dialog.setImage(R.mipmap.tips8)
        }

        // Closes this screen and returns to whatever started it.
        mHollowOutBackIv.setOnClickListener {
            finish()
        }

    }

    /**
     * Gives a page one screen width and the screen height plus the status bar height. It edits the
     * existing params, so the view must already have params from the inflated layout; assigning
     * them back requests a new layout pass.
     */
    private fun setLayoutParams(view: RelativeLayout) {
        val layoutParams = view.layoutParams
        layoutParams.width = DisplayUtils.getWidth(this)
        layoutParams.height = DisplayUtils.getHeight(this) + DisplayUtils.getStatusBarHeight(this)
        view.layoutParams = layoutParams
    }

    /**
     * 全透明变全不透明
     */
    private fun startAlpha(mImageView: ImageView) {
        // Over 3000 ms the animation changes only how the view is drawn, not its alpha property,
        // so it runs on top of whatever alpha is already set.
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 3000
        mImageView.startAnimation(alphaAnimation)
    }

}
