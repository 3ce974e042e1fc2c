/*
 * Hosts the main screen with five tab views and one fragment container. selectTab marks a tab as
 * selected and replaces the container with a new fragment for it. The intent extra, EventBus
 * events and a popup button can all switch tabs. On start it logs into the chat client once
 * company info arrives, then posts refresh_msg, which this activity also observes to update the
 * unread badge.
 */
package com.ralrenia.zshbapp

import android.os.Bundle
import android.view.View
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.fragment.GroupItemFragment
import com.ralrenia.zshbapp.fragment.HomeFragment
import com.ralrenia.zshbapp.fragment.MineFragment
import com.ralrenia.zshbapp.fragment.ProjectManagerFragment
import com.ralrenia.zshbapp.fragment.WorkbenchFragment
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.IMUtil
import com.ralrenia.zshbapp.workbench.PublishProTipsPopup
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 首页：首页、项目、消息、工作台、我的 五个tab，"type" 为打开时选中的tab
 */
class MainActivity : BaseActivity() {
    private val viewModel by lazy { LoginViewModel() }
    /**
     * List order is the tab number used by selectTab, from 0 for home to 4 for mine.
     */
    private val tabs by lazy { listOf(main_tab_home, main_tab_project, main_tab_message, main_tab_workbench, main_tab_mine) }
    /**
     * -1 means no tab is shown yet, so the first selectTab call with a real tab index goes ahead.
     */
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        registerEvent()
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        selectTab(intent.getIntExtra("type", 0))
        // Every refresh_msg post re-reads the unread count. The observer is bound to this
        // activity's lifecycle.
        LiveEventBus.get("refresh_msg", String::class.java).observe(this) { refreshUnread() }
        loginHx()
    }

    fun selectTab(index: Int) {
        // Tapping the tab that is already open does nothing, so its fragment is not rebuilt.
        if (index == current) return
        current = index
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        // A new fragment is created on every switch, so a tab keeps no state between visits. Any
        // index outside 1 to 4, such as 7 from the intent, shows the home fragment.
        val fragment = when (index) {
            1 -> ProjectManagerFragment()
            2 -> GroupItemFragment.newInstance()
            3 -> WorkbenchFragment()
            4 -> MineFragment()
            else -> HomeFragment()
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commitAllowingStateLoss()
    }

    private fun refreshUnread() {
        val count = EMClient.getInstance().chatManager().unreadMessageCount
        // The badge text is capped: 150 shows as 99+, while 7 shows as 7.
        main_unread.text = if (count > 99) "99+" else count.toString()
        // A count of zero hides the badge completely.
        main_unread.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    //登录环信（账号由当前企业号和用户id组成）
    private fun loginHx() {
        // Skips the company request when the chat client already has a session.
        if (EMClient.getInstance().isLoggedIn) return
        viewModel.getCurrentCompanyInfo {
            // Login is tried only for a 200 result that carries a company number. Any other result
            // leaves the chat client logged out without a message.
            if (it.code == 200 && it.data?.companyNo != null) {
                // The company number is stored before login so other screens can read it.
                SPUtils.put(this, "companyNo", it.data.companyNo)
                // Reads the userId saved by CodeLoginActivity.loginSuccess. If none was saved, it
                // is an empty string.
                val userId = SPUtils.get(this, "userId", "").toString()
                EMClient.getInstance().login(IMUtil.getIMId(it.data.companyNo, userId), "password$userId", object : EMCallBack {
                    override fun onSuccess() {
                        // Loading and posting run on the UI thread, where the refresh_msg observer
                        // updates the badge view.
                        runOnUiThread {
                            EMClient.getInstance().chatManager().loadAllConversations()
                            // Both posts carry an empty payload; they only tell listeners to
                            // reload. The refresh_msg post also reaches this activity's own
                            // observer, which recounts unread messages.
                            LiveEventBus.get<String>("receive_msg").post("")
                            LiveEventBus.get<String>("refresh_msg").post("")
                        }
                    }

                    override fun onError(code: Int, error: String) {}
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMessage: EventMessage) {
        when (eventMessage.state) {
            EventMessage.EventState.WORKBENCH -> selectTab(3)
            EventMessage.EventState.PUSH_SHOW_WINDOW -> {
                //报名被选定的推送
                val extras = JSONObject(eventMessage.`object`.toString())
                XPopup.Builder(this)
                    .asCustom(PublishProTipsPopup(this, extras.optString("title", "温馨提示"), extras.optString("content"),
                        object : PublishProTipsPopup.onClick {
                            override fun click(value1: String, value2: String, value3: String, value4: String, value5: String) {
                                // Any popup click opens the workbench tab, whatever the five
                                // values are.
                                selectTab(3)
                            }
                        }))
                    .show()
            }
            else -> {}
        }
    }
}
