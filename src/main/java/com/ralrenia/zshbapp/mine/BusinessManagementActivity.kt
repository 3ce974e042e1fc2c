/*
 * Builds a two-tab screen with one BusinessManagementFragment page per title. A pager adapter
 * serves those pages, the tab strip is linked to the pager, and the selected page index is
 * tracked. onCreate must set the layout and the titles before initTab runs.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.mine.fragment.BusinessManagementFragment

import kotlinx.android.synthetic.main.activity_business_management.*

class BusinessManagementActivity : BaseActionBarBaiActivity() {
    private var mTitles: List<String>? = null
    private val mFragments = ArrayList<Fragment>()
    private var currentPosition = 0 //记录当前页码
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_business_management)
        setActionBarTitle("企业管理")
        // Set before initTab, which reads the titles with !! and would throw on null.
        mTitles = mutableListOf("我创建的企业", "我加入的企业")
        initTab()
        // Switches to the second tab and back, so the first tab ends selected after a real change
        // of selection.
        tabLayout.currentTab = 1
        tabLayout.currentTab = 0
    }

    private fun initTab() {

        //1.创建fragment
        var i = 0
        // Last valid index; an empty title list gives -1, so no fragment is added.
        val j = mTitles!!.size - 1
        while (i <= j) {
            // Post-increment reads the title at i, then advances it. Titles 0 and 1 get numbers 1
            // and 2.
            mFragments.add(BusinessManagementFragment.newInstance(i + 1, mTitles!![i++]))
        }
        //2.创建适配器（FragmentPagerAdapter：多页面切换；FragmentTransaction）
        viewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return mTitles!![position]
            }
        }
        //3.交给ViewPager显示
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps the index of the page the pager settled on.
                currentPosition = position
            }
        })
        //4.TabLayout要跟ViewPager建立联系
        tabLayout.setViewPager(viewPager)
    }
}
