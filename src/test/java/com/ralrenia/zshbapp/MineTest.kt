/*
 * Robolectric tests run the Mine tab and the profile, settings, feedback, service, agreement and
 * guide screens it opens against the seeded server. mine() logs a phone in, can give it a
 * certified company, builds MainActivity, switches to the Mine tab and waits until the phone
 * number shows there. Inside the tests, open() taps a view and follows the started intent into the
 * expected activity. Tests seed or change server rows, drive views, and check toasts, dialog
 * texts, started intents, WebView loads and server rows, and TestApp closes all activities before
 * and after each test.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.ralrenia.zshbapp.TestApp.follow
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.esign.CreateBussinessAuthActivity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.home.InformaitonActivity3
import com.ralrenia.zshbapp.login.BindPhoneActivity
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.mine.*
import com.ralrenia.zshbapp.workbench.HollowOutActivity
import com.ralrenia.zshbapp.workbench.dialog.PriviewImageDialog
import com.ralrenia.zshbapp.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valtabex.android.common.Constant
import com.xuexiang.xui.widget.imageview.preview.ui.PreviewActivity
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import zshb.standin.StandInServer
import java.time.Duration

/** J92–J102: the Mine tab, settings and the screens they open. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Closing before each test as well clears activities left behind by any earlier test class.
     */
    @Before @After fun close() = TestApp.closeAll()

    /**
     * first throws when no row has this phone, so it is called only after TestApp.login has made
     * the user exist.
     */
    private fun user(phone: String) = server.rows("user").first { it["phonenumber"] == phone }

    /** Gives [phone] a real name and a company of its own (certified when [status] is "2"), its current one when [current]. */
    private fun company(phone: String, status: String = "2", current: Boolean = true) = user(phone).let { u ->
        u["identityVerificationStatus"] = "1"; u["nickName"] = "张工"
        // companyRoleType "920" points at this type row, whose name the Mine tab shows as the
        // business type.
        server.seed("companyType", mapOf("companyTypeId" to "920", "name" to "投资方", "parentId" to "0"))
        // The company number is built from the phone's last 8 digits, and buildCoin 12.5 appears
        // on the tab as "12.50".
        server.seed("company", mapOf("companyName" to "筑数示例公司", "companyNo" to "ZSHB" + phone.takeLast(8), "status" to status,
            "createUserId" to u["userId"], "companyRoleType" to "920", "buildCoin" to "12.5")).also {
            server.seed("member", mapOf("companyId" to it["companyId"], "userId" to u["userId"], "nickName" to "张工", "createBy" to true))
            // When current is false, no current company is set, which leaves the choice to the
            // app's refresh.
            if (current) u["currentCompany"] = it["companyId"]
        }
    }

    /** Logs [phone] in (with a certified company when [company]) and opens the Mine tab once it shows the phone. */
    private fun mine(phone: String, company: Boolean = false): Activity {
        val intent = TestApp.login(phone)
        if (company) company(phone)
        // The activity gets the intent from login, and setup() runs it through to the resumed
        // state.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        main.click(R.id.main_tab_mine)
        // The phone number showing means the user's data has loaded, so later checks do not read
        // placeholders.
        until { main.text(R.id.tv_phone) == phone }
        return main
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun <T : Activity> Activity.open(id: Int, cls: Class<T>): T = click(id).let { follow(this, cls).get() }

    @Test
    fun J92_profileSummary() {
        val main = mine("13992920001")
        assertEquals("当前企业：暂无", until { main.text(R.id.tv_current_company)?.takeIf { it.endsWith("暂无") } })
        assertEquals("创建企业", main.text(R.id.stv_create))
        main.click(R.id.tv_company_manger) // Gate R: no real name yet
        assertTrue(texts(main).contains("创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作"))
        tap(main, "前往认证")
        // The certification page URL is the server base plus esign/psn/ and the user's id.
        assertEquals(server.base + "esign/psn/" + user("13992920001")["userId"], follow(main, H5Activity::class.java).get().intent.getStringExtra("url"))
    }

    @Test
    fun mineCompanyStatesAndGateG() {
        TestApp.login("13992920002")
        val c = company("13992920002", status = "1", current = false) // submitted, not certified yet
        // No intent is passed, so MainActivity has to rely on the login already stored by
        // TestApp.login.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get().apply { click(R.id.main_tab_mine) }
        assertEquals("继续认证 >", until { main.text(R.id.stv_create)?.takeIf { it.startsWith("继续") } })
        main.click(R.id.tv_collect)
        // An uncertified company blocks the collect entry with the gate toast.
        assertEquals("企业未认证成功，请重新认证", toast())
        // From this state, the create button opens company certification with fromWhere 2.
        assertEquals(2, main.open(R.id.stv_create, CreateBussinessAuthActivity::class.java).intent.getIntExtra("fromWhere", 0))
        c["status"] = "2" // certified meanwhile; with no current company refreshLogin picks it
        // Pausing and resuming triggers the refresh that picks up the newly certified company.
        controller.pause().resume()
        val summary = listOf(R.id.stv_bussiness_type, R.id.tv_mine_pro, R.id.tv_pro_join, R.id.tv_pro_collect)
        // Both project counts are zero and the coins show as 12.50.
        until { summary.map { main.text(it) } == listOf("投资方", "0", "0", "12.50") }
        assertEquals(c["companyId"], user("13992920002")["currentCompany"])
        main.open(R.id.rl_transport, TransPortBussinessActivity::class.java)
    }

    @Test
    fun J93_editPersonalInfo() {
        val main = mine("13992930001", company = true)
        // Waiting for the IM login first is needed because the profile check at the end fetches
        // from the IM server.
        until { EMClient.getInstance().isLoggedIn }
        val a = main.open(R.id.tv_personal_info, PersonalInfoActivity::class.java)
        until { a.text(R.id.tv_sex) == "未知" && a.text(R.id.tv_name) == "张工" }
        assertEquals("修改个人信息", a.text(R.id.action_bar_title))
        a.click(R.id.ll_header)
        assertTrue(texts(a).contains("我们需要存储权限和相机拍照权限用于显示手机相册和拍照来获取您需要上传的图片"))
        tap(a, "取消")
        a.click(R.id.ll_sex)
        tap(a, "女")
        a.click(R.id.tv_save); a.click(R.id.tv_save) // a double tap: the second one is dropped
        assertTrue(ShadowLog.getLogsForTag("FastClick").isNotEmpty())
        until { a.isFinishing }
        // The chosen sex option is stored on the user row as "1".
        assertEquals("1", user("13992930001")["sex"])
        val me = EMClient.getInstance().currentUser // the own IM profile, as chat partners fetch it
        EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(arrayOf(me), object : EMValueCallBack<Map<String, EMUserInfo>> {
            // The IM profile carries the nickname, and the company name goes in ext.
            override fun onSuccess(v: Map<String, EMUserInfo>) = assertEquals("张工 筑数示例公司", v[me]!!.nickname + " " + v[me]!!.ext)
            override fun onError(error: Int, errorMsg: String?) = fail(errorMsg)
        })
    }

    @Test
    fun J94_logout() {
        val main = mine("13992940001", company = true)
        until { EMClient.getInstance().isLoggedIn }
        main.open(R.id.tv_logout, CodeLoginActivity::class.java)
        // Logging out finishes the main screen and opens code login.
        assertTrue(main.isFinishing)
        // The in-memory token, the IM session and the stored token are all cleared.
        assertEquals(listOf("", false, ""), listOf(Constant.TOKEN, EMClient.getInstance().isLoggedIn, main.getSharedPreferences("kyl_data", 0).getString("token", "")))
    }

    @Test
    fun J95_deactivateAccount() {
        val main = mine("13992950001")
        val first = main.open(R.id.tv_setting, SettingActivity::class.java)
        first.click(R.id.tv_log_cancle)
        assertTrue(texts(first).containsAll(listOf("温馨提示", "您确定要注销当前账号吗？")))
        tap(first, "取消") // changed my mind
        assertFalse(texts(first).contains("您确定要注销当前账号吗？"))
        first.click(R.id.tv_log_cancle) // asked again on the same screen
        assertTrue(texts(first).contains("您确定要注销当前账号吗？"))
        first.finish()
        // A new settings screen is opened for the real deactivation.
        val settings = main.open(R.id.tv_setting, SettingActivity::class.java)
        settings.click(R.id.tv_log_cancle)
        tap(settings, "确定") // the left button
        follow(settings, CodeLoginActivity::class.java)
        // Deactivating deletes the user row on the server.
        assertTrue(server.rows("user").none { it["phonenumber"] == "13992950001" })
    }

    @Test
    fun J96_bindWechat() {
        val settings = mine("13992960001").open(R.id.tv_setting, SettingActivity::class.java)
        until { settings.text(R.id.tv_wechat_name) == "未绑定" }
        settings.click(R.id.tv_wechat_name)
        // With no WeChat app, tapping bind only shows a toast.
        assertEquals("您还未安装微信客户端", toast())
        // The WeChat app is a host we lack: the test gives its answers to WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("登录失败", toast())
        // A successful auth response with a code sends that code to the WeChat login endpoint.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-960001" })
        // no account has this WeChat yet (701): binding goes on in BindPhoneActivity (J7, type 1)
        val bind = until { shadowOf(settings).nextStartedActivity?.takeIf { it.getIntExtra("type", 0) == 1 } }
        assertEquals(listOf(BindPhoneActivity::class.java.name, "wx-960001"), listOf(bind.component!!.className, bind.getStringExtra("code")))
        assertTrue(server.received("/auth/appWechatLogin")!!.contains("wx-960001"))
    }

    @Test
    fun J97_unbindWechat() {
        val main = mine("13992970001")
        // An openid on the row marks WeChat as bound.
        user("13992970001")["openid"] = "wx-970001"
        val settings = main.open(R.id.tv_setting, SettingActivity::class.java)
        until { settings.text(R.id.tv_wechat_name) == "已绑定" }
        settings.click(R.id.tv_wechat_name)
        assertTrue(texts(settings).contains("解除微信绑定后，将无法使用微信快速登录筑数合宝，您确定解绑吗？"))
        tap(settings, "解除绑定")
        val controller = follow(settings, UnBindWechatActivity::class.java)
        val a = controller.get()
        // The screen tells the user that a 4-digit code was sent to the phone.
        assertEquals("已发送4位数验证码至 13992970001", a.text(R.id.tv_phone))
        val code = until { StandInServer.smsCode("13992970001") }
        // Three digits are refused with the four-digit message.
        a.findViewById<EditText>(R.id.pay_pwd_et).setText(code.take(3))
        a.click(R.id.tv_login)
        assertEquals("请输入四位验证码", toast())
        a.findViewById<EditText>(R.id.pay_pwd_et).setText(code)
        a.click(R.id.tv_login)
        until { a.isFinishing }
        assertEquals("微信已成功解绑！", toast())
        // Unbinding removes the openid key from the user row.
        assertFalse(user("13992970001").containsKey("openid"))
        controller.destroy() // stops the resend countdown
    }

    @Test
    fun J98_agreementPages() {
        val page = mine("13992980001").open(R.id.tv_setting, SettingActivity::class.java).open(R.id.tv_user_protocol, InformaitonActivity::class.java)
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        // The user agreement page loads the H5 single page with code=2.
        assertEquals(Constant.BASE_H5_URL + "/singlePage?code=2", web.lastLoadedUrl)
        (web.getJavascriptInterface("android") as InformaitonActivity.JSInterface).back()
        // The page's JS back() closes the activity.
        until { page.isFinishing }
    }

    @Test
    fun J99_feedback() {
        // Seeds two feedback types with values "1" and "2"; the second row of the list is the one
        // with value "2".
        listOf("功能异常", "产品建议").forEachIndexed { i, label ->
            server.seed("dict", mapOf("dictType" to "zshb_feedback", "dictLabel" to label, "dictValue" to "${i + 1}")) }
        val a = mine("13992990001").open(R.id.tv_feed_back, FeedBackActivity::class.java)
        val types = a.findViewById<RecyclerView>(R.id.recyclerView)
        // Both types must be bound before the second one can be tapped.
        until { types.childCount == 2 }
        a.click(R.id.stv_submit)
        assertEquals("请填写反馈内容", toast())
        a.findViewById<EditText>(R.id.et_pro_introduce).setText("长".repeat(301))
        // 301 characters is one over the 300 limit.
        assertEquals("输入不能超过300个字符！", toast())
        a.findViewById<EditText>(R.id.et_pro_introduce).setText("希望增加项目筛选条件")
        a.findViewById<EditText>(R.id.et_contact_way).setText("zshb@example.com")
        types.getChildAt(1).performClick()
        a.click(R.id.stv_submit)
        a.onBackPressedDispatcher.onBackPressed() // "提交成功" stays until its button sends the feedback
        tap(a, "我知道了")
        until { a.isFinishing }
        val sent = server.received("/zshb/feedback")!!
        // The sent body holds the chosen type, the content and the contact.
        assertTrue(listOf("\"feedbackType\":\"2\"", "希望增加项目筛选条件", "zshb@example.com").all { sent.contains(it) })
    }

    @Test
    fun J100_customerService() {
        // Dict rows 0 to 2 give the phone, the WeChat id and the QR image URL.
        listOf("400-800-1234", "zshb_kefu", server.base + "oss/qr.png").forEachIndexed { i, label ->
            server.seed("dict", mapOf("dictType" to "zshb_customer_service", "dictLabel" to label, "dictValue" to "$i")) }
        val a = mine("13992100001").open(R.id.tv_contact_service, ContactServiceActivity::class.java)
        until { a.text(R.id.tv_mob) == "400-800-1234" }
        assertEquals("zshb_kefu", a.text(R.id.tv_wechat))
        // Tapping the QR logo opens the image preview.
        a.open(R.id.iv_logo, PreviewActivity::class.java)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.stv_chat).visibility) // the date forHuaWeicompareTime() waits for has passed
        a.click(R.id.stv_chat)
        // The chat button starts a conversation with id "zshbadmin".
        assertEquals("zshbadmin", TestApp.nextStarted(a).getStringExtra("conversationId"))
    }

    @Test
    fun J101_helpCenter() {
        val a = mine("13992101001").open(R.id.tv_help, InformaitonActivity3::class.java)
        val web = shadowOf(a.findViewById<WebView>(R.id.webview))
        assertEquals(Constant.BASE_H5_URL + "/helpCenter", web.lastLoadedUrl)
        val js = web.getJavascriptInterface("android") as InformaitonActivity3.JSInterface
        // The JS interface hands the page the current token for any key it asks for.
        assertEquals(Constant.TOKEN, js.getToken("token"))
        js.back()
        until { a.isFinishing }
    }

    @Test
    fun J102_guidedTour() {
        val a = mine("13992102001").open(R.id.riv_banner, HollowOutActivity::class.java)
        // The loading dialog is picked out by its text among every dialog shown.
        val loading = ShadowDialog.getShownDialogs().last { texts(it.window!!.decorView).contains("资源加载中...") }
        // Advancing 1600 ms lets the loading delay pass, so the dialog closes and the cover layer
        // hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertFalse(loading.isShowing)
        assertEquals(View.GONE, a.findViewById<View>(R.id.hollow_out_bg_rl).visibility)
        val pages = a.findViewById<HorizontalScrollView>(R.id.hollow_out_root_sl)
        pages.scrollTo(pages.width, 0) // swiped to the second screen
        a.click(R.id.hollow_out_go) // the arrow: one screen on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        pages.computeScroll() // Robolectric draws no frames: this is the smooth scroll's last one
        // Starting from one page width, the arrow moves one page further to 2 × width.
        assertEquals(2 * pages.width, pages.scrollX)
        a.click(R.id.iv_tips_gif_8)
        val tip = ShadowDialog.getLatestDialog()
        // The tip icon opens an image preview dialog.
        assertTrue(tip is PriviewImageDialog && tip.isShowing)
        tip.dismiss()
        a.click(R.id.hollow_out_back_iv)
        // The back button finishes the guide.
        assertTrue(a.isFinishing)
    }
}
