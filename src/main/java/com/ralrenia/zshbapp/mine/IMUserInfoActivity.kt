/*
 * Shows chat-partner details for the user id passed in the launching intent. initIMInfo reads the
 * id, sets the title from the local user table or else from the SDK, restores the pin switch from
 * the conversation's ext field and hides the operations row for two fixed ids. initListener then
 * wires complaint, company, service and pin actions, which all use the stored id. The SDK
 * callbacks post title changes through mHandler to the main looper.
 */
package com.ralrenia.zshbapp.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.forHuaWeicompareTime
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.utils.IMUtil
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.db.DbUserHelper
import com.hyphenate.easeui.domain.EaseUser
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_imuserinfo.*
import org.jetbrains.anko.startActivity

class IMUserInfoActivity : BaseActionBarBaiActivity() {
    /**
     * Set once from the intent; every click handler reads it, and each does nothing useful while
     * it is null.
     */
    private var imUserId: String? = null

    /**
     * Created lazily, so only the company click builds it.
     */
    private val viewModels: ProjectViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_imuserinfo)
        // initData runs before initListener, so restoring switch_top on load does not fire the pin
        // listener or post a refresh.
        initData()
        initListener()
    }

    private fun initData() {
        initIMInfo()
    }

    private fun initIMInfo() {
        val userId = intent.getStringExtra(IM_USER_ID)
        imUserId = userId

        //设置标题
        if (userId != null) {
            // A cached non-empty nickname avoids a network fetch.
            val easeUser: EaseUser? = DbUserHelper.getInstance().queryUserByUserIdFromEaseUser(userId)
            if (easeUser != null && !TextUtils.isEmpty(easeUser.nickname)) {
                setActionBarTitle(easeUser.nickname)
            } else {
                EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(
                        arrayOf(userId), object : EMValueCallBack<Map<String, EMUserInfo>> {
                    override fun onSuccess(value: Map<String, EMUserInfo>?) {
                        // Only one id is requested, so at most one entry is expected; each
                        // non-empty nickname would overwrite the title in turn.
                        value?.forEach { (_, u) ->
                            mHandler.post {
                                if (!TextUtils.isEmpty(u.nickname)) {
                                    setActionBarTitle(u.nickname)
                                }
                            }
                        }
                    }

                    override fun onError(error: Int, errorMsg: String?) {
                        mHandler.post {
                            // On failure the raw id becomes the title.
                            setActionBarTitle(userId)
                        }
                    }
                })
            }

//          判断是否是置顶
            val conversation: EMConversation? = EMClient.getInstance().chatManager().getConversation(userId)
            // Any non-empty ext field counts as pinned.
            if (conversation != null && !TextUtils.isEmpty(conversation.getExtField()))
                switch_top.isChecked = true
            // These two ids get no operations row.
            if (userId == "zshbadmin" || userId == "system") ll_imuserinfo_opera.visibility = View.GONE
            else ll_imuserinfo_opera.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        tv_imuserinfo_complain.setOnClickListener {
            if (imUserId != null) {
                startActivity<ComplainActivity>(ComplainActivity.IM_USER_ID to imUserId)
            }
        }
        tv_imuserinfo_company.setOnClickListener {
            val userId = imUserId
            if (userId != null && IMUtil.isUserIM(userId)) {

                // The company number is the first 12 characters, upper-cased: "ab12cd34ef56xyz"
                // gives "AB12CD34EF56".
                val companyNo = userId.substring(0, 12).toUpperCase()
                viewModels.getCurrentCompanyInfoByCompanyNo(companyNo) {
                    // Only code 200 opens the details page; any other result is ignored.
                    if (it.code == 200) {
                        val intent = Intent(this, BusinessDetailsActivity::class.java)
                        intent.putExtra("companyId", it.data.companyId)
                        intent.putExtra("type", 1)
                        startActivity(intent)
                    }
                }

            }
        }
        // Visibility depends only on forHuaWeicompareTime at setup.
        tv_imuserinfo_service.visibility =
            if (forHuaWeicompareTime()) View.VISIBLE else View.GONE
        tv_imuserinfo_service.setOnClickListener {
            ChatMessageActivity.actionStart(this, "zshbadmin", 1)
        }
        // The true argument has the SDK create the conversation if it is missing, so pinning works
        // before any message exists.
        switch_top.setOnCheckedChangeListener { buttonView, isChecked ->
            val conversation: EMConversation = EMClient.getInstance().chatManager()
                .getConversation(imUserId, EMConversation.EMConversationType.Chat, true)
            if (isChecked) {
                //置顶
                conversation.setExtField("" + System.currentTimeMillis())
            } else {
                // Clearing to an empty string unpins, matching the check in initIMInfo.
                conversation.setExtField("")
            }
            //刷新消息页面
            LiveEventBus.get<String>("refresh_user").post("")
        }
    }

    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        // Callers put the partner id in the intent under this key.
        val IM_USER_ID = "imUserId"
    }
}
