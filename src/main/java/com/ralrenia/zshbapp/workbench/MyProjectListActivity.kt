/*
 * Shows the user's projects as four tabs, each a MyProjectListFragment, and rebuilds them when an
 * EventBus project event arrives. onCreate registers for events and fills mTitles. It then calls
 * initTab and selects the first tab. onDestroy unregisters the receiver. initTab and the event
 * handler share mFragments and mTitles, so mTitles must be set before either of them runs.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.event.EventMessage
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.fragment.MyProjectListFragment

import kotlinx.android.synthetic.main.activity_my_project_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyProjectListActivity : BaseActionBarBaiActivity() {
    /**
     * Nullable and set only in onCreate; initTab dereferences it with !!, so calling initTab
     * before onCreate assigns it would throw.
     */
    private var mTitles: List<String>? = null
    private val mFragments = ArrayList<Fragment>()
    /**
     * Holds the page index last reported by the ViewPager listener.
     */
    private var currentPosition = 0

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEvent in onCreate so the activity stops receiving EventBus messages
        // once destroyed.
        unregisterEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_project_list)
        registerEvent()
        setActionBarTitle("我的项目")
        mTitles = mutableListOf("全部", "待发布", "集成中", "已完成")
        initTab()
        // Switching to tab 1 and back to 0 leaves the first tab selected after passing through a
        // real selection change.
        tabLayout.currentTab = 1
        tabLayout.currentTab = 0
    }

    /**
     * 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        // Both project states are handled the same way: the pages are rebuilt and the first tab is
        // reselected. All other states are ignored.
        when (eventMessage.state) {
            EventMessage.EventState.PROJECT_SUCESS -> {
                initTab()
                tabLayout.currentTab = 1
                tabLayout.currentTab = 0
            }
            EventMessage.EventState.PROJECT_SUCESS2 -> {
                initTab()
                tabLayout.currentTab = 1
                tabLayout.currentTab = 0
            }
            else -> {
            }
        }
    }

    private fun initTab() {
        // Clearing first matters because event handling calls this again; without it each rebuild
        // would append four more fragments.
        mFragments.clear()
        for (i in mTitles!!.indices) {
            // Each fragment gets its tab position (0 to 3) and its title.
            mFragments.add(MyProjectListFragment.newInstance(i, mTitles!![i]))
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the others
        // stay at most STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mTitles!![position]
            }
        }
        // setOnPageChangeListener replaces the single previous listener, so repeated rebuilds do
        // not stack listeners.
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        tabLayout.setViewPager(viewPager)
    }
}
