package com.ralrenia.zshbapp.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.google.android.material.tabs.TabLayout
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.utils.StickyScrollView

class ProjectDetailInfoActivityOnResumeClosure1x1(private val activity: ProjectDetailInfoActivity) : (BaseResultEntity<BusinessBean>) -> Unit {
    override fun invoke(result: BaseResultEntity<BusinessBean>) {
        // companyBean is stored before any check; the !! below assumes data is non-null whenever
        // fromWhere is 1.
        activity.companyBean = result.data
        if (activity.fromWhere == 1) {
            // Only when fromWhere is 1 does this fill the top self-info panel. An investor role
            // (投资方) shows investment data and hides the cooperation block. The partner pass below
            // runs afterwards and can overwrite what this branch set.
            if (activity.companyBean!!.companyRoleTypeName == "投资方") {
                activity.findViewById<LinearLayout>(R.id.ll_cooperation).visibility = View.GONE
                // 投资信息
                if (activity.investBean != null) {
                    activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.tv_top_role_name).text = "投资方"
                    // The amount reads as ¥ plus the value plus 万, so 50 gives ¥50万; a null amount
                    // shows --.
                    activity.findViewById<TextView>(R.id.tv_money).text =
                        if (activity.investBean!!.investAmount == null) "--" else "¥" + activity.investBean!!.investAmount + "万"
                    // A non-empty enrollVoList swaps the plain status badge for the selected
                    // badge, e.g. selectedNum 1 and planSelection 3 give 已选定(1/3). enrollVoList
                    // must be non-null here.
                    if (activity.investBean!!.enrollVoList!!.size > 0) {
                        activity.findViewById<ShapeTextView>(R.id.stv_top_status).visibility =
                            View.GONE
                        activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).visibility =
                            View.VISIBLE
                        activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).text =
                            "已选定(" + activity.investBean!!.selectedNum + "/" + activity.investBean!!.planSelection + ")"
                    } else {
                        activity.findViewById<ShapeTextView>(R.id.stv_top_status).visibility =
                            View.VISIBLE
                        activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).visibility =
                            View.GONE
                    }
                    // The jump link selects tab index 3 and scrolls to touziTop; the lambda reads
                    // touziTop when clicked, not when it is bound.
                    activity.findViewById<TextView>(R.id.tv_go_scroll).setOnClickListener {
                        activity.findViewById<TabLayout>(R.id.tabs)
                            .getTabAt(3)?.select()
                        activity.findViewById<StickyScrollView>(R.id.scrollView)
                            .smoothScrollTo(0, activity.touziTop)
                    }
                } else {
                    activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility = View.GONE
                }
            } else {
                // Non-investor roles start with the panel hidden, and the partner pass below may
                // show it again.
                activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility = View.GONE
            }
            // 合作信息
            if (activity.partnerList.size > 0) {
                // Scans the partners in list order and stops at the first one whose code name
                // equals the company type name. That partner fills the panel the same way the
                // investor branch does, using targetCost as the amount.
                for (i in activity.partnerList.indices) {
                    if (activity.companyBean?.companyTypeName == activity.partnerList[i].partnerCodeName) {
                        activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility =
                            View.VISIBLE
                        activity.findViewById<TextView>(R.id.tv_top_role_name).text =
                            activity.partnerList[i].partnerCodeName
                        activity.findViewById<TextView>(R.id.tv_money).text =
                            if (activity.partnerList[i].targetCost == null) "--" else "¥" + activity.partnerList[i].targetCost + "万"
                        if (activity.partnerList[i].enrollVoList!!.size > 0) {
                            activity.findViewById<ShapeTextView>(R.id.stv_top_status).visibility =
                                View.GONE
                            activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).visibility =
                                View.VISIBLE
                            activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).text =
                                "已选定(" + activity.partnerList[i].selectedNum + "/" + activity.partnerList[i].planSelection + ")"
                        } else {
                            activity.findViewById<ShapeTextView>(R.id.stv_top_status).visibility =
                                View.VISIBLE
                            activity.findViewById<ShapeTextView>(R.id.stv_top_sel_status).visibility =
                                View.GONE
                        }
                        // Breaking here keeps a later non-matching entry from hiding the panel
                        // that was just shown.
                        break
                    } else if (activity.companyBean?.companyRoleTypeName != "投资方") {
                        // A non-matching entry hides the panel only for non-investors, so a panel
                        // filled by the investor branch stays visible.
                        activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility =
                            View.GONE
                    }
                }
                // Whenever the partner list is non-empty, the link is rebound to tab 4 and
                // cooperateTop. This replaces the investor binding whether or not a partner
                // matched.
                activity.findViewById<TextView>(R.id.tv_go_scroll).setOnClickListener {
                    activity.findViewById<TabLayout>(R.id.tabs)
                        .getTabAt(4)?.select()
                    activity.findViewById<StickyScrollView>(R.id.scrollView)
                        .smoothScrollTo(0, activity.cooperateTop)
                }
            } else if (activity.companyBean?.companyRoleTypeName != "投资方") {
                // With no partners, the panel is hidden again only for non-investors.
                activity.findViewById<LinearLayout>(R.id.ll_self_info).visibility = View.GONE
            }
        }
    }
}
