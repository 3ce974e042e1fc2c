/*
 * Shows four tabs of ProjectJoinDateFragment for one project. Each page is built with its index
 * plus one and with the company type and project ids taken from the intent. onCreate sets the
 * title, builds the pages and adapter in initTab and binds the tab bar. It then picks the starting
 * tab from the type extra.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtabex.android.common.base.BaseActivity
import com.flyco.tablayout.SlidingTabLayout
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.fragment.ProjectJoinDateFragment

class ProjectJoinDateActivity : BaseActivity() {

    /**
     * Index of the most recently selected page, set by the page change listener.
     */
    private var currentPosition = 0
    /**
     * Tab titles. They also set how many pages are built, so they must be assigned before initTab
     * runs.
     */
    private var mTitles: MutableList<String>? = null
    private val mFragment = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_join_date)
        findViewById<FrameLayout>(R.id.back_layout).setOnClickListener { finish() }
        findViewById<TextView>(R.id.action_bar_title).text = intent.getStringExtra("proName")
        mTitles = mutableListOf("收藏我的", "我邀请的", "已报名", "已选定")
        initTab()

        // 先切到第二个标签再切回第一个，刷新标签栏显示
        findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 0
        // Type 1 to 4 selects tabs 0 to 3 with smooth scrolling. Any other value, including the
        // default 0, leaves the first tab shown.
        when (intent.getIntExtra("type",0)) {
            1 -> {
                findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(0, true)
            }
            2 -> {
                findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(1, true)
            }
            3 -> {
                findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(2, true)
            }
            4 -> {
                findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(3, true)
            }
        }
    }

    private fun initTab() {
        for (i in 0..mTitles!!.size - 1) {
            // Page i gets the number i+1, so the four titles map in order to the numbers 1 to 4.
            mFragment.add(ProjectJoinDateFragment.newInstance(i+1,intent.getStringExtra("companyTypeId").toString(),intent.getStringExtra("projectBaseInfoId").toString()))
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state; the other pages stop at started.
        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return mFragment[position]
            }

            override fun getCount(): Int {
                return mFragment.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mTitles!![position]

            }
        }
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
        // Bound last because the tab bar takes its labels from the adapter's getPageTitle, so the
        // adapter must already be set.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))
    }
}
