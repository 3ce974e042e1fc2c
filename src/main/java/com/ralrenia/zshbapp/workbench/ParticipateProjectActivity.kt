/*
 * Shows the projects the user takes part in as five tabs, each a ParticipateProjectFragment. The
 * tab that opens first is chosen from the intent's "type" extra. onCreate fills mTitles, builds
 * the pages once with initTab, and settles on the first tab. It then jumps to the tab that matches
 * the type code.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.fragment.ParticipateProjectFragment

import kotlinx.android.synthetic.main.activity_participate_project.*

class ParticipateProjectActivity : BaseActionBarBaiActivity() {
    private var mTitles: List<String>? = null
    // Filled only by initTab, which runs once from onCreate; nothing clears it.
    private val mFragment = ArrayList<Fragment>()
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_participate_project)
        setActionBarTitle("参与项目")
        mTitles = mutableListOf("全部", "已报名", "待选定", "已选定", "未选中")
        initTab()
        tabLayout.currentTab = 1
        tabLayout.currentTab = 0
        // Type codes map to tabs as 0→0, 1→1, 2→2, 4→3 and 6→4; for example type 4 opens the
        // fourth tab. Any other code, such as 3 or 5, leaves the first tab selected by the lines
        // above.
        when (intent.getIntExtra("type", 0)) {
            0 -> tabLayout.setCurrentTab(0, true)
            1 -> tabLayout.setCurrentTab(1, true)
            2 -> tabLayout.setCurrentTab(2, true)
            4 -> tabLayout.setCurrentTab(3, true)
            6 -> tabLayout.setCurrentTab(4, true)
        }
    }

    private fun initTab() {
        for (i in mTitles!!.indices) {
            // Each fragment gets its tab position (0 to 4) and its title.
            mFragment.add(ParticipateProjectFragment.newInstance(i, mTitles!![i]))
        }
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Records the selected page index when the pager reports a change.
                currentPosition = position
            }
        })
        tabLayout.setViewPager(viewPager)
    }
}
