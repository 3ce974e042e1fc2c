/*
 * Robolectric tests that walk through the start, login and account screens against the server held
 * by TestApp. Each test opens activities, types into and clicks their views, then checks the next
 * started activity, the latest toast, stored preferences and server rows. setUp resets TestApp and
 * closes open screens before each test. tearDown closes them again and drops the utilcode
 * firstOpenApp flag. Tests share the session through Constant.TOKEN and the stored "token"
 * preference, and several assert that the two agree. The private helpers turn view lookups, SMS
 * codes, WeChat answers and seeded users into one call each.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.hyphenate.chat.EMClient
import com.ralrenia.zshbapp.TestApp.closeAll
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.open
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.home.BussinessListActivity
import com.ralrenia.zshbapp.login.*
import com.ralrenia.zshbapp.mine.TransPortBussinessActivity
import com.ralrenia.zshbapp.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.valtabex.android.common.Constant
import com.valtabex.android.common.utils.SPUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import zshb.standin.StandInServer

/** Jobs J1–J11 (start and account) of jobs.md, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Reads a key from the valtabex SPUtils store with an empty default and turns it into text, so
     * a missing key reads as "" instead of failing; J9 and J10 check cleared tokens this way.
     */
    private fun sp(key: String) = SPUtils.get(RuntimeEnvironment.getApplication(), key, "").toString()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Class name of the next activity the screen started; the !! fails the test when that intent
     * names no component.
     */
    private fun started(a: Activity) = nextStarted(a).component!!.className
    /**
     * Writes firstOpenApp into the utilcode SPUtils store, which is a different store from the one
     * sp reads; J1 reads the same key back and tearDown removes it.
     */
    private fun firstOpen(first: Boolean) = com.blankj.utilcode.util.SPUtils.getInstance().put("firstOpenApp", first)

    /** Gets an SMS code for [phone] on the screen [a] and types it. */
    private fun code(a: Activity, phone: String) {
        // The code is requested first, then typed only after until sees StandInServer.smsCode
        // return it for this phone.
        a.click(R.id.tv_get_code)
        a.type(R.id.et_code, until { StandInServer.smsCode(phone) })
    }

    /** The WeChat app answers the login request (WXEntryActivity gets its SendAuth response). */
    private fun wechatAnswers(err: Int, code: String? = null) =
        open(WXEntryActivity::class.java).apply { onResp(SendAuth.Resp().apply { errCode = err; this.code = code }) }

    /**
     * Seeds a verified user row whose nickname equals the phone; the extra pairs are joined with
     * map plus, so a pair whose key matches a default, such as nickName, replaces it.
     */
    private fun user(id: String, phone: String, vararg kv: Pair<String, Any?>) = server.seed("user",
        mapOf("userId" to id, "phonenumber" to phone, "nickName" to phone, "identityVerificationStatus" to "1") + kv)

    @Before fun setUp() { TestApp.reset(); closeAll() }
    @After fun tearDown() {
        closeAll()
        com.blankj.utilcode.util.SPUtils.getInstance().remove("firstOpenApp") // kept in memory by utilcode across tests
    }

    /**
     * firstOpen(true) makes StartActivity show the consent popup; the test shows the popup stays
     * up until its button is used, and that entering the app writes the flag as false.
     */
    @Test fun J1_firstOpenPrivacyThenWelcome() {
        firstOpen(true)
        val start = open(StartActivity::class.java)
        // The popup is looked up among the decor view's direct children; first throws when it is
        // not attached, which fails the test here.
        val popup = (start.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) }.first { it is LoginPopup } }
        start.onBackPressedDispatcher.onBackPressed()
        popup.performClick() // Check: back and outside taps leave the consent popup up
        assertTrue(texts(start).any { it.contains("《示例平台隐私政策》") })
        start.click(R.id.tv_ok)
        // The cast fails the test if accepting the popup starts anything other than
        // WelcomeActivity.
        val welcome = open(nextStarted(start)) as WelcomeActivity
        // The pager is moved to item 3 and every child is then searched for a shown tv_enterApp,
        // because a ViewPager keeps neighbouring pages as children too; the button is picked by
        // visibility, not by child index.
        val pager = welcome.findViewById<ViewPager>(R.id.vp_welcome).apply { currentItem = 3 }
        until { (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.tv_enterApp) }.firstOrNull { it.isShown } }.performClick()
        assertEquals(CodeLoginActivity::class.java.name, started(welcome))
        // With a default of true, a missing key would also fail this check, so the flag must have
        // been written as false.
        assertFalse(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("firstOpenApp", true))
    }

    /**
     * With firstOpen false StartActivity routes at once; the same screen is opened before and
     * after a login to see both routes.
     */
    @Test fun J2_reopenRoutesByStoredToken() {
        firstOpen(false)
        assertEquals(CodeLoginActivity::class.java.name, started(open(StartActivity::class.java))) // Check: no token → login
        TestApp.login("13900000102")
        Constant.TOKEN = "" // a restarted process has only the stored token
        val main = nextStarted(open(StartActivity::class.java)).also { assertEquals(MainActivity::class.java.name, it.component!!.className) }
        open(main); TestApp.settle()
        assertNotEquals("会话失效，请重新登录！", toast()) // Check: the stored token is sent, the calls answer
        // Both copies carry the Bearer prefix and match, so the value restored from storage is the
        // one the app keeps in memory.
        assertTrue(Constant.TOKEN.startsWith("Bearer ") && Constant.TOKEN == sp("token"))
    }

    @Test fun J3_smsCodeLogin() {
        val a = open(CodeLoginActivity::class.java)
        // Seven digits are too few, so the code button refuses with a toast.
        a.type(R.id.et_phone, "1390000")
        a.click(R.id.tv_get_code)
        assertEquals("请输入正确的手机号", toast())
        // TestApp.login returns the intent the login screen started, which must name MainActivity.
        assertEquals(MainActivity::class.java.name, TestApp.login("13900000103").component!!.className)
        assertTrue(sp("token").startsWith("Bearer ") && Constant.TOKEN == sp("token"))
        assertEquals("13900000103", sp("phone"))
        // A fresh account with no company stores companyStatus "1", the value R2 maps to the
        // not-certified message.
        assertEquals("1", sp("companyStatus"))
    }

    @Test fun J4_oneClickFallsBackToSmsLogin() {
        // The carrier gateway is a host we lack: its stand-in reports it unavailable, so the app offers SMS login.
        val a = open(LoginActivity::class.java)
        // Opening the screen already starts an activity with flag 1; the default 0 of getIntExtra
        // would show a missing extra.
        assertEquals(1, nextStarted(a).getIntExtra("flag", 0))
        a.click(R.id.tv_login_onekey)
        val i = nextStarted(a)
        // Class and flag are compared as one pair, so a difference in either fails the check.
        assertEquals(CodeLoginActivity::class.java.name to 1, i.component!!.className to i.getIntExtra("flag", 0))
    }

    @Test fun J5_passwordLogin() {
        user("acct5", "13900000105", "password" to "secret105")
        val code = open(CodeLoginActivity::class.java)
        code.click(R.id.tv_pwd_login)
        val a = open(nextStarted(code))
        a.type(R.id.et_phone, "13900000105")
        // The phone is typed and the box ticked, so only the password is missing and its toast
        // follows.
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        a.click(R.id.tv_login)
        assertEquals("请输入密码", toast())
        a.type(R.id.et_password, "secret105")
        a.click(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, started(a))
        // userId comes from the seeded row, which shows the login matched that account.
        assertEquals("acct5", sp("userId"))
    }

    @Test fun J6_wechatLogin() {
        // The seeded openid equals the code sent in the final WeChat answer; the login at the end
        // stores this row's userId.
        user("acct6", "13900000106", "openid" to "wx-code-106")
        val a = open(CodeLoginActivity::class.java)
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        // No WeChat app exists under Robolectric, so the login button only toasts.
        a.click(R.id.tv_wechat_login)
        assertEquals("您还未安装微信客户端", toast())
        // A non-OK errCode ends in the failure toast.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("登录失败", toast())
        App.IS_WX_BIND = true // already bound: the answer is not used, its screen still closes
        val bound = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-106")
        App.IS_WX_BIND = false
        assertTrue(bound.isFinishing)
        server.stop() // offline: the login fails with a message instead of a crash
        // ShadowToast.reset is needed because the same failure text was already shown after the
        // cancelled answer, so without it until would pass at once; finally restarts the server
        // even when the wait fails.
        try { ShadowToast.reset(); wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-106"); until { toast() == "登录失败" } } finally { server.start() }
        // Back online, the same code logs the matched user in, and the original login screen
        // starts MainActivity.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-106")
        assertEquals(MainActivity::class.java.name, started(a))
        assertEquals("acct6", sp("userId"))
    }

    @Test fun J7_wechatFirstLoginBindsPhone() {
        val login = open(CodeLoginActivity::class.java)
        // No seeded user carries this code, so the answer makes the login screen start a
        // phone-binding screen.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-107")
        val a = open(nextStarted(login))
        // The WeChat code reaches that screen as the code extra.
        assertEquals("wx-code-107", a.intent.getStringExtra("code"))
        a.click(R.id.tv_login)
        assertEquals("请输入手机号", toast())
        a.type(R.id.et_phone, "13900000107")
        code(a, "13900000107")
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        a.click(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, started(a))
        // The user row created for this phone now holds the WeChat code as its openid.
        assertEquals("wx-code-107", server.rows("user").first { it["phonenumber"] == "13900000107" }["openid"])
    }

    @Test fun J8_forgotPasswordResetsAndLogsIn() {
        val login = open(CodeLoginActivity::class.java)
        login.click(R.id.tv_forget_pwd)
        val a = open(nextStarted(login))
        // The screen shows both the reset title and the register-and-login button.
        assertTrue(texts(a).containsAll(listOf("找回密码", "立即注册并登录")))
        a.type(R.id.et_phone, "13900000108")
        code(a, "13900000108")
        a.type(R.id.et_newpwd, "secret108")
        // The confirmation differs from the new password by one character, a letter o in place of
        // the digit 0, so submit is refused.
        a.type(R.id.et_confirmpwd, "secret1o8")
        a.click(R.id.tv_submit)
        assertEquals("新密码与确认密码不一致", toast())
        a.type(R.id.et_confirmpwd, "secret108")
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        a.click(R.id.tv_submit)
        assertEquals(MainActivity::class.java.name, started(a))
        // The server row for the phone keeps the new password.
        assertEquals("secret108", server.rows("user").first { it["phonenumber"] == "13900000108" }["password"])
    }

    @Test fun J9_setPasswordFromSettings() {
        val main = open(TestApp.login("13900000109"))
        main.click(R.id.main_tab_mine)
        // until waits for the mine tab's settings entry to exist before clicking it.
        until { main.findViewById<View>(R.id.tv_setting) }.performClick()
        val setting = open(nextStarted(main))
        setting.click(R.id.tv_set_pwd)
        val a = open(nextStarted(setting))
        // takeIf keeps the field only while it is disabled; an editable field would turn the chain
        // into "null" and fail the comparison, so this checks prefill and locking together.
        assertEquals("13900000109", a.findViewById<EditText>(R.id.et_phone).takeIf { !it.isEnabled }?.text.toString())
        code(a, "13900000109")
        a.type(R.id.et_newpwd, "secret109")
        // The confirmation lacks the final digit, so the mismatch toast appears.
        a.type(R.id.et_confirmpwd, "secret10")
        a.click(R.id.tv_submit)
        assertEquals("新密码与确认密码不一致", toast())
        a.type(R.id.et_confirmpwd, "secret109")
        a.click(R.id.tv_submit)
        // After success the app opens password login, toasts, and empties the session in memory
        // and in storage.
        assertEquals(PasswordLoginActivity::class.java.name, started(a))
        assertEquals("设置成功", toast())
        assertEquals("" to "", Constant.TOKEN to sp("token"))
        assertEquals("secret109", server.rows("user").first { it["phonenumber"] == "13900000109" }["password"])
    }

    @Test fun J10_expiredSessionGoesBackToLogin() {
        TestApp.login("13900000110")
        Constant.TOKEN = "Bearer expired-session" // a session the server no longer knows
        // Storing it too makes the expired value the only session the app has.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", Constant.TOKEN)
        // The list screen's request is refused, which sends the user back to login.
        val a = open(BussinessListActivity::class.java, Intent().putExtra("type", 1))
        assertEquals(CodeLoginActivity::class.java.name, started(a))
        assertEquals("会话失效，请重新登录！", toast())
        // The refused screen finishes, and both copies of the token are emptied.
        assertTrue(a.isFinishing && sp("token").isEmpty() && Constant.TOKEN.isEmpty())
    }

    @Test fun J11_switchCurrentCompany() {
        // The logo URL the server gives for ossId oss111; the result intent must carry it.
        val logo = server.base + "oss/oss111/logo.png"
        server.seed("oss", mapOf("ossId" to "oss111", "fileName" to "logo.png", "url" to logo))
        server.seed("companyType", mapOf("companyTypeId" to "ct111", "name" to "服务方", "parentId" to "acct11"))
        // Three companies are linked to acct11 through member rows, the first two with status "2"
        // and the third with "1"; companyNo is ZSHB1110000 plus i+1, so co112 gets ZSHB11100002.
        listOf("co111" to "甲建设", "co112" to "乙投资", "co113" to "丙服务").forEachIndexed { i, (id, name) ->
            server.seed("company", mapOf("companyId" to id, "companyNo" to "ZSHB1110000${i + 1}", "companyName" to name,
                "status" to if (i < 2) "2" else "1", "attachLink" to "oss111", "companyRoleType" to "ct111"))
            server.seed("member", mapOf("id" to "m$id", "companyId" to id, "userId" to "acct11"))
        }
        // The user starts with co111 as current company, so switching to co112 is a visible
        // change.
        user("acct11", "13900000111", "currentCompany" to "co111")
        val main = open(TestApp.login("13900000111"))
        main.click(R.id.main_tab_mine)
        until { main.findViewById<View>(R.id.rl_transport) }.performClick()
        val asked = nextStarted(main)
        val t = open(asked)
        val list = t.findViewById<RecyclerView>(R.id.recyclerView)
        // item scans the visible rows for one whose texts contain name; when none does, it scrolls
        // 100 pixels and returns null, so until tries again further down.
        fun item(name: String) = until { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in texts(it) } ?: run { list.scrollBy(0, 100); null } }
        item("丙服务").performClick() // Check: an uncertified company asks for certification
        assertTrue(texts(t).containsAll(listOf("企业认证", "立即认证")))
        // co112 has status "2", so picking it finishes the screen with a result instead of asking
        // for certification.
        item("乙投资").performClick()
        val result = until { t.isFinishing }.let { shadowOf(t).resultIntent }
        // The result carries the company name and the logo URL reached through attachLink oss111.
        assertEquals(listOf(Activity.RESULT_OK, "乙投资", logo), listOf(shadowOf(t).resultCode, result.getStringExtra("name"), result.getStringExtra("image")))
        assertEquals(listOf("co112", "ZSHB11100002", "乙投资"), listOf(sp("currentCompany"), sp("companyNo"), sp("company_name")))
        assertEquals("co112", server.rows("user").first { it["userId"] == "acct11" }["currentCompany"])
        // The chat login follows the switch: its user name is the lowercased companyNo
        // ZSHB11100002 joined to the userId acct11, which gives zshb11100002acct11.
        until { EMClient.getInstance().currentUser == "zshb11100002acct11" }
        // Feeding the result back to the home screen updates its current-company label.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, result)
        assertEquals("当前企业：乙投资", main.findViewById<TextView>(R.id.tv_current_company).text.toString())
    }

    @Test fun R1_unauthorizedWithoutStoredSessionStaysOnScreen() {
        user("acctR1", "13900000121", "password" to "secretR1")
        val a = open(PasswordLoginActivity::class.java)
        a.type(R.id.et_phone, "13900000121")
        a.type(R.id.et_password, "wrong")
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        a.click(R.id.tv_login)
        assertEquals("用户名或密码错误", until { toast() }) // the stand-in answers 401 here; no token is stored, so no redirect
        // No redirect to login happens, and the screen stays open.
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(a.isFinishing)
    }

    @Test fun R2_homeSyncsIdentityAndGatesCompanySwitch() {
        // This user has no company at login; the company and member rows are seeded afterwards, so
        // home has to fetch them.
        val main = TestApp.login("13900000122")
        val token = sp("token")
        server.seed("company", mapOf("companyId" to "coR2", "companyNo" to "ZSHB12200001", "companyName" to "丁建设", "status" to "2"))
        server.seed("member", mapOf("id" to "mcoR2", "companyId" to "coR2", "userId" to server.rows("user").first { it["phonenumber"] == "13900000122" }["userId"]))
        val home = open(main)
        // until waits for home to store status "6" and pick coR2, the only company, as current.
        until { sp("companyStatus") == "6" && sp("currentCompany") == "coR2" } // certified, no current company: the first one is picked
        // The token is replaced by a new one, held both in memory and in storage.
        assertTrue(sp("token") != token && sp("token") == Constant.TOKEN)
        // Statuses "1" to "5" each block the transport button with their own message in list
        // order: index i writes status i+1, so "3" gives the third message.
        listOf("当前账号未认证企业，请先创建或加入企业", "企业未认证成功，请重新认证", "认证资料审核失败，请重新提交", "加入企业审核中，通过后操作查看",
            "加入企业审核失败，请重新提交").forEachIndexed { i, msg ->
            SPUtils.put(home, "companyStatus", "${i + 1}")
            home.click(R.id.iv_transport)
            assertEquals(msg, toast())
        }
        // Status "6" lets the click through to TransPortBussinessActivity.
        SPUtils.put(home, "companyStatus", "6")
        TestApp.clickAfterPause(home.findViewById(R.id.iv_transport))
        assertEquals(TransPortBussinessActivity::class.java.name, started(home))
    }
}
