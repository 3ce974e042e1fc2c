/*
 * Reacts to a click on one tag's checkbox in PartnerActivity. It adds or removes the item's name
 * and company type id in the activity's two selection lists, and joins the selected names into the
 * partner label. It then swaps the empty view against the tab bar, pager and bottom bar, and
 * rebuilds the tabs.
 */
package com.ralrenia.zshbapp.workbench

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.utils.AutoHeightViewPager

// 点击标签
class PartnerActivityMultipleTagAdapterConvertClosure internal constructor(
    private val cbSelect: CheckBox,
    private val activity: PartnerActivity,
    private val item: CompanyTypeListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The name and the id change together, so the two selections stay in step.
        if (cbSelect.isChecked) {
            activity.selectTag.add(item.name)
            activity.selectTagCode.add(item.companyTypeId)
        } else {
            activity.selectTag.remove(item.name)
            activity.selectTagCode.remove(item.companyTypeId)
        }
        val sb = StringBuilder()
        // Joins the names with the 、 separator, so A, B, C gives A、B、C. With no selection the
        // range 0..-1 is empty and the label is cleared.
        for (i in 0..activity.selectTag.size - 1) {
            if (i > 0) {
                sb.append("、").append(activity.selectTag[i])
            } else {
                sb.append(activity.selectTag[i])
            }
        }
        // Any selection shows the tabs, pager and bottom bar, while no selection shows only the
        // empty view.
        if (activity.selectTag.size > 0) {
            activity.findViewById<TextView>(R.id.tv_none).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
            activity.findViewById<SlidingTabLayout>(R.id.tabLayout).visibility = View.VISIBLE
            activity.findViewById<AutoHeightViewPager>(R.id.viewPager).visibility = View.VISIBLE
        } else {
            activity.findViewById<TextView>(R.id.tv_none).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
            activity.findViewById<SlidingTabLayout>(R.id.tabLayout).visibility = View.GONE
            activity.findViewById<AutoHeightViewPager>(R.id.viewPager).visibility = View.GONE
        }
        activity.findViewById<TextView>(R.id.tv_partner).text = sb
        activity.initTab()
        // Moving to tab 1 and back to 0 after initTab leaves the first tab selected on the rebuilt
        // tabs.
        activity.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 1
        activity.findViewById<SlidingTabLayout>(R.id.tabLayout).currentTab = 0
    }
}
