/*
 * Shows a two-tab screen of new employee applications, pending then processed, each tab a
 * NewEmployeeApplyFragment. onCreate sets the layout and titles, then initTab builds one fragment
 * per title, puts them in a ViewPager and links the pager to the tab layout. The fragment list and
 * titles are shared by index, so their order must match.
 */
package com.ralrenia.zshbapp.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.mine.fragment.NewEmployeeApplyFragment
import kotlinx.android.synthetic.main.activity_new_employee_apply.*

class NewEmployeeApplyActivity : BaseActionBarBaiActivity(){
    private val mFragments = ArrayList<Fragment>()
    private var mTitles: List<String>? = null
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_employee_apply)
        setActionBarTitle("新员工申请审批")
        mTitles = mutableListOf("待处理", "已处理")
        initTab()
        // Selecting tab 1 and then tab 0 leaves the first (pending) tab selected.
        tabLayout.currentTab = 1
        tabLayout.currentTab = 0

    }

    private fun initTab() {
        var i = 0
        // count is the last index, and the loop is inclusive, so one fragment is made per title:
        // the first gets status 1, the second status 2.
        val count = mTitles!!.size - 1
        while (i <= count) {
            // The companyId extra is required; the !! throws if the launching intent lacks it.
            mFragments.add(NewEmployeeApplyFragment.newInstance(i + 1, intent.getStringExtra("companyId")!!))
            i++
        }
        // With this behaviour only the visible page's fragment reaches the resumed state.
        viewPager.adapter =  object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        viewPager.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Records the index of the selected page.
                currentPosition = position
            }

        })
        //跟TabLayout结合起来使用
        tabLayout.setViewPager(viewPager)

    }
}
