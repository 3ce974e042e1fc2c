/*
 * Lets the user pick partner types from a checkbox grid and fill in one tab of details for each
 * selected type, then submits them all at once. The intent supplies the project ids and any saved
 * partner entries; when a partner id is present, those entries fill the parallel lists selectTag
 * and selectTagCode, which drive the summary text, the tab titles and the fragment built for each
 * tab. The type grid is loaded through BussinessViewModel. Saving collects each fragment's data in
 * tab order, checks the required fields, and sends the list through ProjectViewModel. Leaving
 * through the back button first asks for confirmation.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.TipsActivity
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import kotlinx.android.synthetic.main.activity_partner.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import com.ralrenia.zshbapp.R

class PartnerActivity : BaseActionBarBaiActivity(),PartnerFragment.MyListener {
    private val viewModels: BussinessViewModel by lazy(PartnerActivityViewModelsClosure2)
    private val viewModel: ProjectViewModel by lazy(PartnerActivityViewModelClosure2)
    private val adapter by lazy { MultipleTagAdapter() }
    /**
     * One fragment per selected tag, in the same order as selectTag, so index i always refers to
     * the same partner type in both lists.
     */
    private val mFragments: ArrayList<PartnerFragment> = ArrayList()
    var data: MutableList<PartnerFragment.SaveDataBeans> = arrayListOf()
    var distinct: MutableList<PartnerFragment.SaveDataBeans> = arrayListOf()
    var projectBaseInfoId: String = ""
    var projectPartnerId: String = ""
    var companyId: String = ""
    var partBean: MutableList<PartnerFragment.SaveDataBeans> = arrayListOf()
    var user = PartnerFragment.SaveDataBeans()
    var partFragment : List<PartnerFragment> = arrayListOf()

    /**
     * Display names of the selected partner types; selectTagCode holds the matching codes at the
     * same indices.
     */
    var selectTag: MutableList<String> = arrayListOf()
    var selectTagCode: MutableList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner)
        setActionBarTitle("项目合作方")
        setConfirmButtonOnClickListener("填写示例", R.color.color333){
            startActivity<TipsActivity>()
        }
        setLeftButtonOnClickListener {
            backTips()
        }

        // Each extra must be present, because casting a missing (null) extra to String throws.
        projectBaseInfoId = intent.getStringExtra("projectBaseInfoId") as String
        projectPartnerId = intent.getStringExtra("projectPartnerId") as String
        companyId = intent.getStringExtra("companyId") as String
        partBean = intent.getSerializableExtra("dataBean") as MutableList<PartnerFragment.SaveDataBeans>

        rv_list.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rv_fuli_tag.layoutManager = FlexboxLayoutManager(this)
        rv_fuli_tag.adapter = adapter

        // Saved entries are loaded only when a partner id is given; otherwise selectTag stays
        // empty and no tabs are built here.
        if (projectPartnerId.isNotBlank()) {
            distinct.addAll(partBean)
            if (partBean.size > 0) {
                for (i in partBean.indices) {
                    selectTag.add(partBean.get(i).partnerCodeName.toString())
                    selectTagCode.add(partBean.get(i).partnerCode.toString())
                }
            }
            adapter.notifyDataSetChanged()
            var ss = StringBuilder()
            // Joins the names with "、", e.g. ["A","B","C"] gives "A、B、C", and an empty list gives
            // an empty string.
            for (i in 0..selectTag.size - 1) {
                if (i > 0) {
                    ss.append("、").append(selectTag[i])
                } else {
                    ss.append(selectTag[i])
                }
            }

            // With no selection, only the empty hint is shown and the tabs, pager and bottom bar
            // are hidden.
            if (selectTag.size > 0) {
                tv_none.visibility = View.GONE
                ll_bottom.visibility = View.VISIBLE
                tabLayout.visibility = View.VISIBLE
                viewPager.visibility = View.VISIBLE
            } else {
                tv_none.visibility = View.VISIBLE
                ll_bottom.visibility = View.GONE
                tabLayout.visibility = View.GONE
                viewPager.visibility = View.GONE
            }
            tv_partner.text = ss.toString()
            initTab()
        }
        // Fills the checkbox grid once the participant types arrive; convert then checks the boxes
        // whose names are already in selectTag.
        viewModels.participantsList{
            adapter.setNewInstance(it.data.toMutableList())
        }

        stv_save.setOnClickListener {
            // Rebuilt from the fragments on every tap, so it reflects the current tab contents
            // rather than the saved entries.
            distinct.clear()
            if (mFragments.size > 0) {
                for (i in mFragments.indices) {
                    distinct.add(mFragments.get(i).getData())
                }
            }

            // Checks each tab in order and stops at the first missing field, naming that tab's
            // type from selectTag[i] in the toast. A field counts as missing when it is empty or
            // is the literal text "null".
            if (mFragments.size > 0) {
                for (i in mFragments.indices) {
                    var tarCost : String = mFragments.get(i).getData().targetCost!!
                    if (tarCost.isEmpty() || "null" == mFragments.get(i).getData().targetCost) {
                        toast("请填写 " + selectTag[i] + " 目标成本")
                        return@setOnClickListener
                    }
                    var cooperateWayCode : String = mFragments.get(i).getData().cooperateWayCode!!
                    if (cooperateWayCode.isEmpty() || "null" == mFragments.get(i).getData().cooperateWayCode) {
                        toast("请填写 " + selectTag[i] + " 合作方式")
                        return@setOnClickListener
                    }
                    var planSelection : String = mFragments.get(i).getData().planSelection!!
                    if (planSelection.isEmpty() || "null" == mFragments.get(i).getData().planSelection) {
                        toast("请填写 " + selectTag[i] + " 计划选定数")
                        return@setOnClickListener
                    }

                }
            }
            // The request is only sent after every tab passes all three checks.
            loading(true)
            viewModel.projectPartner(distinct, PartnerActivityOnCreateOnClickClosure4x1(this))
        }
    }

    private var currentPosition = 0

    /**
     * Rebuilds every fragment from scratch, so the pager always matches the current selectTag and
     * selectTagCode.
     */
    internal fun initTab() {
        mFragments.clear()

        // When there are saved entries, partBean is padded with the shared user object until it is
        // as long as selectTag. For example, with 3 tags and 1 entry, the loop appends at i=0 and
        // i=1, so partBean[2] exists. Extra entries beyond the tag count are ignored.
        if (partBean.size > 0) {
            for (i in 0..selectTag.size-1) {
                if (selectTag.size > partBean.size) {
                    partBean.add(user)
                }
                mFragments.add(PartnerFragment.newInstance(selectTagCode[i], companyId, projectBaseInfoId, projectPartnerId,partBean[i]))
            }
        } else {
            // With no saved entries, every fragment is created with null data.
            for (i in 0..selectTag.size-1) {
                mFragments.add(PartnerFragment.newInstance(selectTagCode[i], companyId, projectBaseInfoId, projectPartnerId,null))
            }
        }

        // Behavior 0 is passed to the constructor; pages come straight from mFragments.
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, 0) {
            override fun getItem(i: Int): Fragment {
                return mFragments.get(i)
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                // Titles come from selectTag by the same index as the fragment.
                return if (selectTag.size == 0) "" else selectTag[position]
            }
        }
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(index: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Stores the index of the selected page.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        tabLayout.setViewPager(viewPager)
    }

    override fun sendValue(value: PartnerFragment.SaveDataBeans) {
        Log.e("1", "1")
    }

    /**
     * Checkbox grid of partner types; a box is checked when its name matches an entry in
     * selectTag. Clicks are handled by a listener that receives the checkbox, the activity and the
     * item.
     */
    inner class MultipleTagAdapter : BaseQuickAdapter<CompanyTypeListBean, BaseViewHolder>(R.layout.item_social_benefits) {
        override fun convert(holder: BaseViewHolder, item: CompanyTypeListBean) {
            val cb = holder.getView<CheckBox>(R.id.cb_select)
            cb.text = item.name
            for (y in selectTag) {
                if (cb.text.toString() == y) {
                    cb.isChecked = true
                }
            }
            cb.setOnClickListener(PartnerActivityMultipleTagAdapterConvertClosure(cb, this@PartnerActivity, item))
        }
    }

    /**
     * Shows each string in the tag field of item_tag_partner.
     */
    inner class TagAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag_partner, list) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tag, item)
        }
    }

    /**
     * The popup neither auto-dismisses nor closes on an outside touch, so both buttons dismiss it
     * themselves. popupView is declared before it is assigned so both lambdas can refer to it.
     */
    private fun backTips() {
        var popupView: ConfirmPopupView? = null
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true) // 开启View实现
            .isDestroyOnDismiss(true)
            .hasBlurBg(true) // 模糊
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm(
                "温馨提示", "当前编辑内容未保存，退出会导致已编辑内容消失，确定放弃？",
                "取消", "确定",
                {
                    // Confirming finishes the activity and then dismisses the popup; cancelling
                    // only dismisses it.
                    finish()
                    if (popupView != null) {
                        popupView!!.dismiss()
                    }
                }, { popupView?.dismiss() }, false, R.layout.custom_confirm_pop
            )
        popupView!!.show()
    }
}
