/*
 * Opens a chat screen for one conversation, either a single chat or a group chat, chosen by the
 * intent extras. onCreate binds the status view, then initData fills the title bar. For a single
 * chat it reads the nickname from the local user DB, or fetches it from the IM server and saves
 * it. For a group it shows the group name and member count and registers groupListener. initData
 * then attaches ChatFragment and, for single chats, shows a project status bar. Server callbacks
 * change views only through mHandler, which runs on the main looper. groupListener is added in
 * initData and removed in onDestroy.
 */
package com.ralrenia.zshbapp.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.LogUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.mine.IMUserInfoActivity
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.widget.ProjectChatStatusView
import com.hyphenate.EMGroupChangeListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMMucSharedFile
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.db.DbUserHelper
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.widget.TitleView

import kotlin.concurrent.thread

import me.jessyan.autosize.AutoSize

import org.jetbrains.anko.startActivity

class ChatMessageActivity : AppCompatActivity() {
    private var fragment: ChatFragment? = null

    //接收到的consevationId
    private var conversationId:String? = null
    //1 单聊  2 群聊
    private var chatType:Int = 0
    /**
     * Holds -1 when the extra is absent, which makes initEnrollStatus search recent messages for
     * the status. Any other value is shown as is.
     */
    private var projectChatStatus:Int = 0

    /**
     * Created on first access, which happens on the worker thread started in initEnrollStatus.
     */
    private val viewModel by lazy { ProjectViewModel() }
    /**
     * Assigned in initView; initData and initEnrollStatus read it, so initView must run first or a
     * read throws UninitializedPropertyAccessException.
     */
    lateinit var psvStatus: ProjectChatStatusView

    /**
     * Server callbacks post their view updates here so that titleView and psvStatus are touched
     * only on the main thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Not cached: each access runs findViewById again.
     */
    private val titleView: TitleView
        get() = findViewById(R.id.chat_message_titleView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.white)
        // The light status bar flag makes the status bar icons dark so they stay visible on the
        // white bar set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.activity_chat_message)
        // Order matters, because initData writes psvStatus, which initView assigns.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the AutoSize density each time the screen returns to the foreground.
        AutoSize.autoConvertDensityOfGlobal(this)
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initData() {
        //从传来的值中获得对方的id
        conversationId = intent.getStringExtra("conversationId")
        // A missing extra defaults to 1 (single chat). Every later branch treats any value other
        // than 1 as a group chat.
        chatType = intent.getIntExtra("chatType",1)
        projectChatStatus = intent.getIntExtra(PROJECT_CHAT_STATUS,-1)

        if (chatType == 1){
            // The conversations "system" and "zshbadmin" get no profile icon; every other single
            // chat gets one that opens IMUserInfoActivity.
            if ("system" != conversationId && "zshbadmin" != conversationId) {
                titleView.setRightIconVisible(View.VISIBLE)
                titleView.setRightIconClickListener {
                    // Reads conversationId when the icon is tapped and does nothing if it is null.
                    this@ChatMessageActivity.conversationId?.let { mid ->
                        startActivity<IMUserInfoActivity>(IMUserInfoActivity.IM_USER_ID to mid)
                    }
                }
            }else{
                titleView.setRightIconVisible(View.GONE)
            }
        }else{
            titleView.setRightIconVisible(View.GONE)
        }


        if (chatType == 1) {
            //设置标题,设置子标题
            val user = DbUserHelper.getInstance().queryUserByUserIdFromEaseUser(conversationId)
            // Sets the raw conversation id first, so the title is never blank while a nickname is
            // looked up or fetched.
            titleView.setTitleText(conversationId)
            // A cached user counts only if its nickname is non-empty. A cached user with an empty
            // nickname falls through to the server fetch below.
            if (user != null && !TextUtils.isEmpty(user.nickname)) {
                if ("system" == conversationId) {
                    titleView.setTitleText(resources.getString(R.string.system_user))
                    titleView.setSubTitleText("")
                } else {
                    titleView.setTitleText(user.nickname)
                    //设置子标题
                    if (!TextUtils.isEmpty(user.ext)) {
                        titleView.setSubTitleText(user.ext)
                    }
                }
            } else {
                if ("system" == conversationId) {
                    titleView.setTitleText(resources.getString(R.string.system_user))
                    titleView.setSubTitleText("")
                } else {
                    // Asks the server for this one id. The result map is keyed by user id, so
                    // normally it holds at most one entry.
                    EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(
                        arrayOf(conversationId),
                        object : EMValueCallBack<Map<String, EMUserInfo>> {
                            override fun onSuccess(value: Map<String, EMUserInfo>?) {
                                value?.let {
                                    for (entry in it) {
                                        // Only the title and subtitle changes are posted to the
                                        // main thread. The DB write below runs on the callback's
                                        // own thread.
                                        mHandler.post {
                                            if (!TextUtils.isEmpty(entry.value.getNickName())) {
                                                titleView.setTitleText(entry.value.getNickName())
                                            }
                                            if (!TextUtils.isEmpty(entry.value.ext)) {
                                                titleView.setSubTitleText(entry.value.ext)
                                            }
                                        }
                                        // No cached row means insert. A row that exists but has an
                                        // empty nickname is overwritten through updateUser
                                        // instead.
                                        if (user == null) {
                                            insertUserInfo(entry.value)
                                        } else {
                                            updateUserInfo(entry.value)
                                        }
                                    }
                                }
                            }

                            override fun onError(error: Int, errorMsg: String?) {
                                // On failure the title falls back to the conversation id.
                                mHandler.post { titleView.setTitleText(conversationId) }
                            }

                        })
                }
            }
        } else {
            // Any exception thrown while starting the request is swallowed, and the title stays
            // empty.
            try {
                EMClient.getInstance().groupManager()
                    .asyncGetGroupFromServer(conversationId,object :EMValueCallBack<EMGroup>{
                        override fun onSuccess(value: EMGroup?) {
                            value?.let {
                                mHandler.post {
                                    val count = it.memberCount
                                    LogUtils.eTag("群组成员",conversationId,it.adminList,it.owner)
                                    // Title format is name plus count, for example a group "Team"
                                    // with 5 members shows "Team(5)".
                                    titleView.setTitleText("${it.groupName}($count)")
                                }
                            }
                        }
                        override fun onError(error: Int, errorMsg: String) {
                            mHandler.post { titleView.setTitleText(conversationId) }
                        }
                    })
            }catch (e:Exception){

            }
            //群组改变监听
            EMClient.getInstance().groupManager()
                .addGroupChangeListener(groupListener)
        }
        //创建ChatFragment并显示
        initChatFragment()
        //单聊加载项目状态，群聊隐藏状态栏
        if (chatType == 1){
            // The status bar is loaded only for single chats; group chats hide it.
            initEnrollStatus()
        }else{
            psvStatus.visibility = View.GONE
        }
    }

    /**
     * 群组改变监听
     */
    private val groupListener: EMGroupChangeListener =
    object : EMGroupChangeListener {
        override fun onInvitationReceived(
            groupId: String?, groupName: String?,
            inviter: String?, reason: String?
        ) {

        }

        override fun onRequestToJoinReceived(
            groupId: String?, groupName: String?,
            applicant: String?, reason: String?
        ) {

        }

        override fun onRequestToJoinAccepted(
            groupId: String?, groupName: String?,
            accepter: String?
        ) {

        }

        override fun onRequestToJoinDeclined(
            groupId: String?, groupName: String?,
            decliner: String?, reason: String?
        ) {

        }

        override fun onInvitationAccepted(groupId: String?, invitee: String?, reason: String?) {
        }

        override fun onInvitationDeclined(groupId: String?, invitee: String?, reason: String?) {

        }

        // Member changes (removal, join, exit) all re-fetch the group to update the count. Every
        // event type not handled here is ignored. The groupId argument is not checked, so an event
        // from any group refreshes this screen's group.
        override fun onUserRemoved(groupId: String?, groupName: String?) {
            refreshGroupMemberCount()
        }

        override fun onGroupDestroyed(groupId: String?, groupName: String?) {

        }

        override fun onAutoAcceptInvitationFromGroup(
            groupId: String?,
            inviter: String?,
            inviteMessage: String?
        ) {

        }

        override fun onMuteListAdded(groupId: String?, mutes: List<String>?, muteExpire: Long) {
        }

        override fun onMuteListRemoved(groupId: String?, mutes: List<String>?) {
        }

        override fun onWhiteListAdded(groupId: String?, whitelist: List<String>?) {
        }

        override fun onWhiteListRemoved(groupId: String?, whitelist: List<String>?) {

        }


        override fun onAllMemberMuteStateChanged(groupId: String?, isMuted: Boolean) {

        }
        override fun onAdminAdded(groupId: String?, administrator: String?) {

        }

        override fun onAdminRemoved(groupId: String?, administrator: String?) {

        }

        override fun onOwnerChanged(groupId: String?, newOwner: String?, oldOwner: String?) {

        }

        override fun onMemberJoined(groupId: String?, member: String?) {
            refreshGroupMemberCount()
        }

        override fun onMemberExited(groupId: String?, member: String?) {
            refreshGroupMemberCount()
        }


        override fun onAnnouncementChanged(groupId: String?, announcement: String?) {
        }

        override fun onSharedFileAdded(groupId: String?, sharedFile: EMMucSharedFile?) {

        }

        override fun onSharedFileDeleted(groupId: String?, fileId: String?) {

        }

    }

    /**
     * Repeats the group fetch from initData without the log call. The chatType check makes it a
     * no-op in single chats.
     */
    private fun refreshGroupMemberCount() {
        if (chatType == 2){
            try {
                EMClient.getInstance().groupManager()
                    .asyncGetGroupFromServer(conversationId,object :EMValueCallBack<EMGroup>{
                        override fun onSuccess(value: EMGroup?) {
                            value?.let {
                                mHandler.post {
                                    val count = it.memberCount
                                    titleView.setTitleText("${it.groupName}($count)")
                                }
                            }
                        }
                        override fun onError(error: Int, errorMsg: String) {
                            mHandler.post { titleView.setTitleText(conversationId) }
                        }
                    })
            }catch (e:Exception){

            }
        }
    }

    /**
     * Removes the listener even in single chats, where initData never added it.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除监听器
        EMClient.getInstance().groupManager()
            .removeGroupChangeListener(groupListener)
    }
    /**
     * 更新用户信息
     */
    private fun updateUserInfo(value: EMUserInfo) {
        // Copies every profile field from the server object into a new EaseUser and overwrites the
        // stored row. It differs from insertUserInfo only in the final DB call.
        val easeUser = EaseUser()
        easeUser.username = value.getUserId()
        easeUser.nickname = value.getNickName()
        easeUser.email = value.getEmail()
        easeUser.avatar = value.getAvatarUrl()
        easeUser.birth = value.getBirth()
        easeUser.gender = value.getGender()
        easeUser.ext = value.getExt()
        easeUser.sign = value.getSignature()
        //设置头像首字母
        EaseCommonUtils.setUserInitialLetter(easeUser)
        DbUserHelper.getInstance().updateUser(easeUser)
    }

    /**
     * 插入用户信息
     */
    private fun insertUserInfo(value: EMUserInfo) {
        // Used when no local row existed for this user id, so the fetched profile is cached for
        // the next opening.
        val easeUser = EaseUser()
        easeUser.username = value.getUserId()
        easeUser.nickname = value.getNickName()
        easeUser.email = value.getEmail()
        easeUser.avatar = value.getAvatarUrl()
        easeUser.birth = value.getBirth()
        easeUser.gender = value.getGender()
        easeUser.ext = value.getExt()
        easeUser.sign = value.getSignature()
        //设置头像首字母
        EaseCommonUtils.setUserInitialLetter(easeUser)
        DbUserHelper.getInstance().insertUser(easeUser)
    }

    private fun initEnrollStatus(){
        // -1 means no status came with the intent, so the status bar stays hidden until a project
        // message is found.
        if (projectChatStatus == -1){
            psvStatus.visibility = View.GONE
            //从最近的消息中查找项目消息，再按项目查询状态
            thread {
                Thread.sleep(500)
                try {
                    // Loads up to 70 stored messages and reverses them, so the scan runs from the
                    // newest message back.
                    val list = fragment?.messageListLayout?.currentConversation?.loadMoreMsgFromDB(null,70)?.reversed()?.toMutableList()
                    if (list != null) {
                        val lastMsg = EMClient.getInstance().chatManager().getConversation(conversationId).lastMessage
                        if (lastMsg != null) {
                            // The conversation's last message is put at index 0 so it is checked
                            // first. A copy of it later in the list does no harm, because the scan
                            // stops at the first match.
                            list.add(0,lastMsg)
                        }
                        list.forEach {
                            // The body is cast without a check; a failing cast or any other error
                            // is caught below and only printed.
                            if (it?.type == EMMessage.Type.CUSTOM){
                                val customBody = it.body as EMCustomMessageBody
                                // Only the first "project_event" message decides the status. Each
                                // branch below ends the whole thread with return@thread.
                                if (customBody.event() == "project_event"){
                                    val params = customBody.getParams()
                                    val projectId = params["projectID"]
                                    val companyId = params["companyId"]
                                    // A project message without "projectID" stops the scan
                                    // entirely; older messages are not examined.
                                    if (projectId == null){
                                        return@thread
                                    }
                                    if (companyId == null){
                                        // Without "companyId" the project status is fetched by
                                        // project alone. With it, the card info is fetched and its
                                        // enrollStatus is shown instead.
                                        viewModel.getProStatus(projectId){
                                            mHandler.post {
                                                psvStatus.visibility = View.VISIBLE
                                                psvStatus.setStatus(it.data)
                                            }
                                        }
                                        return@thread
                                    }else{
                                        viewModel.getIMCardInfo(projectId,companyId){
                                            mHandler.post {
                                                psvStatus.visibility = View.VISIBLE
                                                psvStatus.setStatus(it.data.enrollStatus)
                                            }
                                        }
                                        return@thread
                                    }
                                }
                            }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }else{
            // A status passed in the intent is shown directly, on the calling main thread, with no
            // lookup.
            psvStatus.visibility = View.VISIBLE
            psvStatus.setStatus(projectChatStatus)
        }
    }

    private fun initView() {
        psvStatus = findViewById(R.id.psv_status)
    }

    private fun initChatFragment() {
        fragment = ChatFragment()
        fragment?.setOnChatLayoutListener(object : OnChatLayoutListener{
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun onUserAvatarClick(username: String?) {
                if (username != null) {
                    val currentUsername = EMClient.getInstance().currentUser
                    // Opens the profile for every avatar except the logged-in user's own. If the
                    // current user name is empty, every avatar opens a profile.
                    if (TextUtils.isEmpty(currentUsername) || currentUsername != username) {
                        startActivity<IMUserInfoActivity>(IMUserInfoActivity.IM_USER_ID to username)
                    }
                }
            }

            override fun onUserAvatarLongClick(username: String?) {

            }

            override fun onBubbleClick(message: EMMessage?): Boolean {
                return false
            }

            override fun onBubbleLongClick(v: View?, message: EMMessage?): Boolean {
                return false
            }

            override fun onChatExtendMenuItemClick(view: View?, itemId: Int) {

            }

            override fun onChatError(code: Int, errorMsg: String?) {

            }
        })

        // set arguments
        val bundle = Bundle()
        // The fragment receives the same conversationId and chatType keys that the intent carried.
        bundle.putString("conversationId",conversationId)
        bundle.putInt("chatType",chatType)
        fragment?.arguments = bundle
        val transaction: FragmentTransaction =
            supportFragmentManager.beginTransaction()
        // fragment was assigned just above, so the !! cannot fail here. Replacing under the tag
        // "chat" swaps out any fragment already in fl_fragment.
        transaction.replace(R.id.fl_fragment, fragment!!, "chat")
            .commit()
    }

    companion object{
        /**
         * Intent key for the optional status; initData reads it with a default of -1.
         */
        const val PROJECT_CHAT_STATUS = "projectChatStatus"

        /**
         * Starts the screen without a status, so initData sees -1 and single chats derive the
         * status from recent messages.
         */
        fun actionStart(context: Context,conversationId: String?,chatType: Int){
            val intent = Intent(context,ChatMessageActivity::class.java)
            intent.putExtra("conversationId",conversationId)
            intent.putExtra("chatType",chatType)
            context.startActivity(intent)
        }

        /**
         * Starts the screen with a known status value, which single chats show directly without
         * searching messages.
         */
        fun actionStart(context: Context,conversationId: String?,chatType: Int,projectChatStatus:Int){
            val intent = Intent(context,ChatMessageActivity::class.java)
            intent.putExtra("conversationId",conversationId)
            intent.putExtra("chatType",chatType)
            intent.putExtra(PROJECT_CHAT_STATUS,projectChatStatus)
            context.startActivity(intent)
        }
    }




}
