/*
 * Runs the messaging screens under Robolectric. Each test first calls start, which sets the
 * lateinit fields mine, partner and partnerCompany. Chats, system notices and pushes are then
 * driven through EMClient, ChatMessageActivity and broadcasts. Results are read from laid-out
 * texts, started intents, conversation fields and request bodies the server recorded. close runs
 * both before and after each test and closes every open screen.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.modules.bean.ProjectInfoBean
import com.ralrenia.zshbapp.TestApp.follow
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.easeutil.EaseMessageUtil
import com.ralrenia.zshbapp.message.*
import com.ralrenia.zshbapp.mine.*
import com.ralrenia.zshbapp.utils.IMUtil
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zshb.standin.Row

/** J103–J109: messages. The IM SDK and cloud are in-memory stand-ins; where the cloud or the partner's phone acts, the test does. */
@RunWith(RobolectricTestRunner::class)
class ImTest {
    @Before @After fun close() = TestApp.closeAll()
    /**
     * The three lateinit fields are set only by start; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mine: Row
    private lateinit var partner: String
    private lateinit var partnerCompany: Row
    /**
     * One object serves as both an EMCallBack and an EMValueCallBack<String>. Successes are
     * ignored and any error fails the test with the SDK's message.
     */
    private val done = object : EMCallBack, EMValueCallBack<String> {
        override fun onSuccess() {}; override fun onSuccess(value: String?) {}; override fun onError(code: Int, error: String?) = fail(error)
    }

    /** [phone]'s own certified company that it works in; returns it with the IM id (company number in lower case + user id). */
    private fun member(phone: String, name: String, company: String): Pair<Row, String> {
        // The user row created at login is reused when it exists, so the company and member rows
        // attach to the account that is logged in.
        val u = server.rows("user").firstOrNull { it["phonenumber"] == phone } ?: server.seed("user", mapOf("phonenumber" to phone))
        u.putAll(mapOf("nickName" to name, "identityVerificationStatus" to "1"))
        // The company number is "ZSHB" followed by the phone's last eight digits, so every company
        // number here is 12 characters long.
        val c = server.seed("company", mapOf("companyName" to company, "companyNo" to "ZSHB" + phone.takeLast(8), "status" to "2", "createUserId" to u["userId"]))
        // The member row marks the user as its creator through createBy true, which makes the user
        // both owner and member of the company.
        server.seed("member", mapOf("companyId" to c["companyId"], "userId" to u["userId"], "nickName" to name, "createBy" to true))
        // The company becomes the user's current one only after both rows exist.
        u["currentCompany"] = c["companyId"]
        return c to IMUtil.getIMId(c["companyNo"] as String, u["userId"] as String)
    }

    /** Logs [phone] in with a company; the partner (the next number) has published its IM profile from its phone (J93); Main logs into IM. */
    private fun start(phone: String): Activity {
        val intent = TestApp.login(phone)
        mine = member(phone, "张工", "筑数示例公司").first
        // The partner is the next number, because the phone is parsed as a Long and incremented: a
        // number ending 001 gives one ending 002.
        member((phone.toLong() + 1).toString(), "李经理", "示例建工").let { partnerCompany = it.first; partner = it.second }
        // The order matters. The partner must be logged in for updateOwnInfo to publish its
        // profile, and it is logged out again so that MainActivity can log the tested user into
        // IM.
        EMClient.getInstance().login(partner, "password", done)
        EMClient.getInstance().userInfoManager().updateOwnInfo(EMUserInfo().apply { nickname = "李经理"; ext = "示例建工" }, done)
        EMClient.getInstance().logout(true, null)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // MainActivity logs in asynchronously, so the test waits for the IM session before any
        // chat is opened.
        until { EMClient.getInstance().isLoggedIn }
        return main
    }

    /**
     * Tests pass chatType 1 for a one-to-one chat and 2 for a group chat, which matches the value
     * J103 reads back from the conversation list.
     */
    private fun chat(id: String, type: Int) =
        Robolectric.buildActivity(ChatMessageActivity::class.java, Intent().putExtra("conversationId", id).putExtra("chatType", type)).setup().get()

    /**
     * The view tree is flattened depth-first, each parent before its children, and non-group views
     * contribute only themselves.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun send(chat: Activity, text: String) {
        // The first EditText in tree order is taken as the message box.
        views(chat.window.decorView).filterIsInstance<EditText>().first().setText(text)
        tap(chat, "发送")
        // The send counts as done only once the text shows up in the chat screen.
        until { texts(chat).contains(text) }
    }

    /** A system notice arrives in the "system" conversation: the IM cloud is a stand-in, the test puts it there through the SDK. */
    private fun notice(category: String, content: String, extendData: String?) = EMClient.getInstance().chatManager().sendMessage(
        EMMessage.createTextSendMessage(content, "system").apply { ext()["category"] = category; ext()["content"] = content; ext()["extendData"] = extendData })

    @Test
    fun J103_groupConversationList() {
        val main = start("13992103001")
        // The conversation is opened as a group chat (type 2), then a separate one-to-one message
        // goes to the partner.
        send(chat("zshb-group-103", 2), "各位好，方案已上传") // J50 opens the project's group chat
        send(chat(partner, 1), "单聊消息")
        main.click(R.id.main_tab_message)
        until { texts(main).containsAll(listOf("zshb-group-103", "各位好，方案已上传")) }
        // The message tab lists the group conversation but not the one-to-one message.
        assertFalse(texts(main).contains("单聊消息"))
        tap(main, "zshb-group-103")
        assertEquals(2, nextStarted(main).getIntExtra("chatType", 0))
        tap(main, "客服") // does nothing
        assertNull(shadowOf(main).nextStartedActivity)
        tap(main, "系统消息")
        follow(main, SystemMsgActivity::class.java)
    }

    @Test
    fun J104_chat() {
        start("13992104001")
        // The project belongs to the partner's company and has status "6". The card is sent with
        // the user's own company id.
        val p = server.seed("project", mapOf("projectName" to "滨江地块开发", "companyId" to partnerCompany["companyId"], "status" to "6"))
        EaseMessageUtil.sendProjectMsg(ProjectInfoBean().apply { // J23 sends the project card, then opens the chat
            projectID = p["projectBaseInfoId"] as String; companyId = mine["companyId"] as String
            projectName = "滨江地块开发"; msg = "正在沟通的项目"; tagArray = listOf("住宅")
        }, partner)
        val chat = chat(partner, 1)
        // The partner's nickname and company come from the IM profile that start published. The
        // project name, note and tag come from the card.
        until { texts(chat).containsAll(listOf("李经理", "示例建工", "滨江地块开发", "正在沟通的项目", "住宅")) }
        until { chat.psvStatus.visibility == View.VISIBLE } // the project's status, from the card
        send(chat, "您好，想了解一下项目进度")
        // The info icon shows for a chat with a user but is hidden in a chat with "zshbadmin".
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.img_right_icon).visibility)
        assertEquals(View.GONE, chat("zshbadmin", 1).findViewById<View>(R.id.img_right_icon).visibility)
    }

    @Test
    fun J105_partnerInfo() {
        start("13992105001")
        val chat = chat(partner, 1)
        send(chat, "您好")
        chat.click(R.id.img_right_icon)
        val info = follow(chat, IMUserInfoActivity::class.java).get()
        until { texts(info).contains("李经理") }
        info.click(R.id.switch_top) // pin
        // Pinning must write a non-empty extField on the partner's conversation.
        assertTrue(EMClient.getInstance().chatManager().getConversation(partner).extField.isNotEmpty())
        info.click(R.id.tv_imuserinfo_company)
        // The company link opens the partner company's details.
        assertEquals(partnerCompany["companyId"], follow(info, BusinessDetailsActivity::class.java).get().intent.getStringExtra("companyId"))
        info.click(R.id.tv_imuserinfo_service)
        // Customer service opens a chat whose conversation id is "zshbadmin".
        assertEquals("zshbadmin", nextStarted(info).getStringExtra("conversationId"))
        info.click(R.id.tv_imuserinfo_complain)
        follow(info, ComplainActivity::class.java)
        // For "zshbadmin" the operations block is hidden.
        val admin = Robolectric.buildActivity(IMUserInfoActivity::class.java, Intent().putExtra(IMUserInfoActivity.IM_USER_ID, "zshbadmin")).setup().get()
        assertEquals(View.GONE, admin.findViewById<View>(R.id.ll_imuserinfo_opera).visibility)
        admin.click(R.id.tv_imuserinfo_company) // not a user's IM id: no lookup
        // until runs before the check, and only then is it confirmed that no activity was started.
        assertNull(until { true }.let { shadowOf(admin).nextStartedActivity })
    }

    @Test
    fun J106_reportUser() {
        // Three report types are seeded with dict values "1" to "3" in list order.
        listOf("骚扰广告", "虚假信息", "其他").forEachIndexed { i, label ->
            server.seed("dict", mapOf("dictType" to "zshb_report_type", "dictLabel" to label, "dictValue" to "${i + 1}")) }
        start("13992106001")
        val a = Robolectric.buildActivity(ComplainActivity::class.java, Intent().putExtra(ComplainActivity.IM_USER_ID, partner)).setup().get()
        val types = a.findViewById<GridView>(R.id.wgd_complaintypes)
        // Waits until all three types are laid out and the reported user's nickname has loaded.
        until { types.childCount == 3 && a.findViewById<TextView>(R.id.tv_complain_username).text.toString() == "李经理" }
        a.click(R.id.tv_complain_submit)
        assertEquals("请选择投诉类型", toast())
        // Selecting the first two types makes the request carry complaintTypeCode "1,2".
        types.getChildAt(0).performClick(); types.getChildAt(1).performClick()
        a.click(R.id.tv_complain_submit)
        assertEquals("请填写投诉描述", toast())
        val content = a.findViewById<EditText>(R.id.et_complain_introduce)
        // 101 characters is one past the 100-character limit that the toast names.
        content.setText("多".repeat(101))
        a.click(R.id.tv_complain_submit)
        assertEquals("投诉描述不能超过100个字符！", toast())
        content.setText("发布虚假项目信息")
        a.click(R.id.tv_complain_submit)
        tap(a, "我知道了")
        until { a.isFinishing }
        val sent = server.received("/zshb/complaint")!!
        // reportedPerson is the partner's IM id without its first 12 characters. The
        // company-number prefix is "zshb" plus eight digits, so what remains is the user id.
        // reporter is the tested user's own id, taken from its company's createUserId.
        assertTrue(listOf("\"complaintTypeCode\":\"1,2\"", "\"reportedPerson\":\"${partner.substring(12)}\"", "\"reporter\":\"${mine["createUserId"]}\"").all { sent.contains(it) })
    }

    @Test
    fun J107_systemMessageList() {
        val main = start("13992107001")
        // Two notices in different categories must both be listed, and tapping either opens the
        // "system" conversation.
        notice("企业认证", "您的企业认证未通过", null)
        notice("项目审核", "您的项目已通过审核", null)
        main.click(R.id.main_tab_message)
        tap(main, "系统消息")
        val list = follow(main, SystemMsgActivity::class.java).get()
        until { texts(list).containsAll(listOf("系统消息", "您的企业认证未通过", "您的项目已通过审核")) }
        tap(list, "您的项目已通过审核")
        assertEquals("system", nextStarted(list).getStringExtra("conversationId"))
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun J108_systemMessageCards() {
        val main = start("13992108001")
        // Each card's buttons depend on the "operation" field in extendData, and this card also
        // carries its company id and service number.
        notice("企业认证", "认证未通过", """{"operation":"companyAuthFail","companyId":"${mine["companyId"]}","customerServiceNumber":"4008001234"}""")
        notice("加入企业", "有新的加入申请", """{"operation":"joinCompany"}""")
        notice("项目审核", "项目未通过审核", """{"operation":"projectAuditRejected","projectBaseInfoId":1081}""")
        notice("项目审核", "项目已通过审核", """{"operation":"projectAuditApproved","projectBaseInfoId":1082}""")
        // extendData that is not JSON must still be shown, only without buttons.
        notice("通知", "格式有误的通知", "not json") // shown without buttons
        val chat = chat("system", 1)
        until { texts(chat).containsAll(listOf("系统消息", "认证未通过", "格式有误的通知")) }
        assertEquals(View.GONE, chat.findViewById<View>(R.id.img_right_icon).visibility)
        // This local open hides TestApp.open, which is why the next line names TestApp explicitly.
        // It taps a button and returns the intent that the tap started.
        fun open(button: String) = tap(chat, button).let { nextStarted(chat) }
        val d = TestApp.open(open("重新认证")) // the created company's rejected certification
        until { texts(d).containsAll(listOf("审核未通过", mine["companyName"])) }
        // The service number from extendData turns into a tel: URI.
        assertEquals("tel:4008001234", open("联系客服").dataString)
        // The join-request card passes the current company id stored in the "kyl_data"
        // preferences, not one taken from the notice.
        assertEquals(main.getSharedPreferences("kyl_data", 0).getString("currentCompany", ""), open("查看详情").getStringExtra("companyId"))
        // projectBaseInfoId is a JSON number but arrives as the string "1081". The screen opens
        // with fromWhere 2 and status "3".
        open("查看").let { assertEquals(listOf(2, "3", "1081"), listOf(it.getIntExtra("fromWhere", 0), it.getStringExtra("status"), it.getStringExtra("projectBaseInfoId"))) }
        // The approved card forwards its id as the string "1082" with type 1.
        open("发布").let { assertEquals(listOf("1082", 1), listOf(it.getStringExtra("id"), it.getIntExtra("type", 0))) }
    }

    @Test
    fun J109_enrollSelectedPush() {
        // Only a logged-in MainActivity is needed here, so no company or IM setup is done.
        val main = Robolectric.buildActivity(MainActivity::class.java, TestApp.login("13992109001")).setup().get()
        // A broadcast with the IM notification action is restricted to the app's own package, and
        // the push JSON goes in the "extras" extra.
        fun push(extras: String) = main.sendBroadcast(Intent("com.hyphenate.notification.intent.RECEIVE_MESSAGE").setPackage(main.packageName).putExtra("extras", extras))
        push("""{"operation":"projectAuditApproved","content":"别的推送"}""")
        push("""{"operation":"enrollSelected","title":"报名结果","content":"您报名的项目已被选定"}""")
        until { texts(main).contains("您报名的项目已被选定") }
        // Only the enrollSelected push raises a popup; the other operation shows nothing.
        assertFalse(texts(main).contains("别的推送"))
        main.window.decorView.findViewById<View>(R.id.tv_ok).performClick() // the popup's button
        // The popup's button leaves the workbench tab selected.
        assertTrue(main.findViewById<View>(R.id.main_tab_workbench).isSelected)
    }
}
