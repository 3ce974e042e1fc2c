/*
 * Shows four contract lists as ViewPager tabs, with a filter button and a search box above them.
 * Searching posts the trimmed text as a CONTRACT_LIST_SEARCH event on EventBus. Filter choices
 * come back as a CONTRACT_LIST_FILTER event, are stored in mFilterData and are handed to the next
 * filter dialog. onCreate registers for events, wires listeners, builds the fragments before the
 * adapter that reads them, and finally selects the tab passed in the intent.
 */
package com.ralrenia.zshbapp.mine.contract

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.event.EventMessage
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.fragment.ContractListFragment
import com.ralrenia.zshbapp.mine.contract.ContractFilterDialogFragment.ContractFilterBean
import kotlinx.android.synthetic.main.activity_my_contract.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe 我的合同
 */
class MyContractActivity : BaseActionBarBaiActivity() {

    /**
     * Indexed in step with mFragments: getPageTitle(position) reads this list, so both lists must
     * keep the same length and order.
     */
    private var mTitles: MutableList<String> = mutableListOf("全部", "签署中", "我发起的", "我收到的")
    private val mFragments = arrayListOf<Fragment>()
    /**
     * Replaced by the list carried in each filter event, then passed to a new
     * ContractFilterDialogFragment, so the dialog reopens with the last selection.
     */
    var mFilterData = arrayListOf<ContractFilterBean>()

    companion object {
        const val POSITION = "position"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_contract)
        BarUtils.setStatusBarLightMode(this, true)
        setActionBarTitle("我的合同")
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initListener()
        // Must run before initTab, because the adapter's getCount and getItem read mFragments.
        initFragment()
        initTab()
        initData()
    }

    private fun initData() {
        initPosition()
    }

    private fun initPosition() {
        // With no POSITION extra this is 0, so the screen opens on the first tab.
        val intExtra = intent.getIntExtra(POSITION, 0)
        my_contract_viewPager.currentItem = intExtra
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        val state = eventMessage.getState()
        if (state == EventMessage.EventState.CONTRACT_LIST_FILTER) {
            // The is-check covers only the container type, so the cast below does not check the
            // element type.
            if (eventMessage.getObject() != null && eventMessage.getObject() is ArrayList<*>) {
                val any = eventMessage.getObject() as ArrayList<ContractFilterBean>
                mFilterData = any
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded so that a second unregister is never attempted for an unregistered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun initListener() {
        my_contract_stv_select.setOnClickListener {
            //筛选
            ContractFilterDialogFragment(mFilterData).show(
                supportFragmentManager,
                "ContractFilterDialogFragment"
            )
        }
        // Returns true only for the search action, which consumes it; other IME actions return
        // false and keep their default handling.
        my_contract_et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val trim = my_contract_et_search.text.toString().trim()
                //发送搜索事件
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.EventState.CONTRACT_LIST_SEARCH,
                        trim
                    )
                )
                KeyboardUtils.hideSoftInput(this)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }


    private fun initTab() {
        my_contract_viewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return mFragments.get(position)
                }

                override fun getCount(): Int {
                    return mFragments.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return mTitles.get(position)
                }
            }
        my_contract_viewPager.setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled reports the left-most visible page while dragging. The filter
                // button is therefore shown only while page 0 is that page. For example, dragging
                // from tab 1 back toward tab 0 shows it as soon as position drops to 0.
                if (position == 0) {
                    my_contract_stv_select.visibility = View.VISIBLE
                } else {
                    my_contract_stv_select.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        my_contract_tabLayout.setViewPager(my_contract_viewPager)
    }

    private fun initFragment() {
        // Added in the same order as mTitles, so fragment i sits under title i.
        mFragments.add(ContractListFragment.newInstance("0"))
        mFragments.add(ContractListFragment.newInstance("1"))
        mFragments.add(ContractListFragment.newInstance("2"))
        mFragments.add(ContractListFragment.newInstance("3"))
    }
}
