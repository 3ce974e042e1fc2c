/*
 * Shows a four-page welcome carousel, each page inflated from the same item layout with its own
 * drawable loaded by Glide. The last page's enter text writes a first-open flag and then routes
 * onward. onCreate binds the ViewPager before building the pages and adapter, and the adapter
 * serves the prebuilt views from mViews instead of inflating new ones.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R

import org.jetbrains.anko.startActivity

class WelcomeActivity : AppCompatActivity() {
    private lateinit var vpWelcome: ViewPager
    private var mPagerAdapter: PagerAdapter? = null
    /**
     * Holds the pages in display order; the adapter indexes it by position, so the order of the
     * add calls sets page order.
     */
    private val mViews = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // initView must run first, because initAdapter assigns to the lateinit vpWelcome, which
        // throws if it is still unset.
        initView()
        initData()
    }

    private fun initData() {
        initWelcomeViews()
        initAdapter()
    }

    private fun initWelcomeViews() {
        val layoutInflater = this.layoutInflater
        val viewWelcome1 = layoutInflater.inflate(R.layout.item_welcome, null)
        val viewWelcome2 = layoutInflater.inflate(R.layout.item_welcome, null)
        val viewWelcome3 = layoutInflater.inflate(R.layout.item_welcome, null)
        val viewWelcome4 = layoutInflater.inflate(R.layout.item_welcome, null)
        // The enter text is looked up and made visible only on the fourth page.
        val tvEnter = viewWelcome4.findViewById<TextView>(R.id.tv_enterApp)
        val showWelcome1 = viewWelcome1.findViewById<ImageView>(R.id.img_showimg)
        val showWelcome2 = viewWelcome2.findViewById<ImageView>(R.id.img_showimg)
        val showWelcome3 = viewWelcome3.findViewById<ImageView>(R.id.img_showimg)
        val showWelcome4 = viewWelcome4.findViewById<ImageView>(R.id.img_showimg)
        Glide.with(this).load(R.drawable.ic_welcome_one).into(showWelcome1)
        Glide.with(this).load(R.drawable.ic_welcome_two).into(showWelcome2)
        Glide.with(this).load(R.drawable.ic_welcome_three).into(showWelcome3)
        Glide.with(this).load(R.drawable.ic_welcome_four).into(showWelcome4)
        tvEnter.visibility = View.VISIBLE

        // Without a saved token the user goes to login, otherwise straight to the main screen
        tvEnter.setOnClickListener {
            // The flag is written before the token check, so it is set on both routes.
            SPUtils.getInstance().put("firstOpenApp", false)
            if (com.valtabex.android.common.utils.SPUtils.get(this,"token","").toString().isEmpty()){
                startActivity<CodeLoginActivity>()
                // finish() takes the welcome screen off the back stack, so Back does not return
                // here.
                finish()
            }else{
                startActivity<MainActivity>()
                finish()
            }
        }
        mViews.add(viewWelcome1)
        mViews.add(viewWelcome2)
        mViews.add(viewWelcome3)
        mViews.add(viewWelcome4)
    }

    private fun initAdapter() {
        mPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return mViews.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // matches a page to its key.
                return view === `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The view stays in mViews, so it can be added again when the user swipes back to
                // this page.
                container.removeView(mViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews[position])
                return mViews[position]
            }
        }
        vpWelcome.adapter = mPagerAdapter
    }

    private fun initView() {
        vpWelcome = findViewById(R.id.vp_welcome)
    }
}
