/*
 * Drives the company journeys of the app under Robolectric against the server behind
 * TestApp.server: real-name verification and company creation through the e-sign page, joining by
 * QR code or company number, following applications, editing details and the workbench gates. The
 * top-level helpers seed users, company types, companies and memberships on that server, launch
 * screens and record every controller in started, so closeAll can destroy them in reverse order
 * after each test. Tests check the next started intent, toasts and server rows. Several read
 * fields of rows returned by seed after the app has acted, so they expect those rows to reflect
 * what the server later changed.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.view.*
import android.webkit.WebView
import android.widget.*
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.tap as click
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.unguard
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.esign.*
import com.ralrenia.zshbapp.login.*
import com.ralrenia.zshbapp.mine.*
import com.ralrenia.zshbapp.qrcode.CustomCaptureActivity
import com.valtabex.android.common.utils.SPUtils
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import zshb.standin.Row
import java.io.File
import java.net.URL

// Shared with StaffTest. The stand-in keeps its data for the whole run: each test makes its own users and companies.
internal val srv get() = TestApp.server
/**
 * The start comes from the clock, in microseconds modulo a million. Rows stay on the server for
 * the whole run, so numbers must not repeat. Every phone() and company() call then bumps it. For
 * example, with seq at 41234, phone() returns "13970041235", always 11 digits.
 */
private var seq = (System.nanoTime() / 1000 % 1_000_000).toInt()
/**
 * companyTypeId of the parent company type that company() seeds. Tests pass it as "parentId" to
 * screens that list the child types.
 */
internal const val ROLE = "7514"
internal fun phone() = "1397" + (++seq).toString().padStart(7, '0')

/** Logs a new user "张三" in (real-name verified unless [verified] is false); returns the stand-in's row of it. */
internal fun newUser(verified: Boolean = true): Row {
    // Seeds the user before TestApp.login, so the login finds a row with this phone.
    val phone = phone()
    srv.seed("user", mapOf("phonenumber" to phone, "nickName" to "张三", "identityVerificationStatus" to if (verified) "1" else "0"))
    TestApp.login(phone)
    // first throws NoSuchElementException if the server holds no row with this phone.
    return srv.rows("user").first { it["phonenumber"] == phone }
}

/** A company of role "服务方" (org type "设计院") created by [owner] ("张三", "经理"). */
internal fun company(owner: Row?, status: String = "2", extra: Map<String, Any?> = mapOf()): Row {
    // Seeds the parent type ROLE and its child "7515" only once per run, since the server keeps
    // its rows. J77 calls company(null) only to get these types.
    if (srv.rows("companyType").none { it["companyTypeId"] == ROLE }) {
        srv.seed("companyType", mapOf("companyTypeId" to ROLE, "parentId" to "0", "name" to "服务方", "sortBy" to 4, "content" to "为项目提供专业服务的机构"))
        srv.seed("companyType", mapOf("companyTypeId" to "7515", "parentId" to ROLE, "name" to "设计院"))
    }
    // Both the name suffix and companyNo use the same seq value: with seq at 41236 they are
    // "筑合企业41236" and "ZSHB10041236". extra is added last, so its keys override these defaults,
    // for example status or proveFile.
    val c = srv.seed("company", mapOf("companyName" to "筑合企业${++seq}", "companyNo" to "ZSHB${10_000_000 + seq}", "status" to status, "createUserId" to owner?.get("userId"),
        "companyRoleType" to ROLE, "companyType" to "7515", "legalRepresentative" to "张三", "creditCode" to "91110000MA01234567", "buildList" to listOf<String>()) + extra)
    // With a null owner no membership is made. That gives a company the user can only apply to
    // join.
    owner?.let { srv.seed("member", mapOf("companyId" to c["companyId"], "userId" to it["userId"], "nickName" to "张三", "postName" to "经理", "createBy" to true)) }
    return c
}

/**
 * Every controller launched in a test, in launch order, so closeAll can close the newest first.
 */
private val started = ArrayList<ActivityController<out Activity>>()
/**
 * setup() takes the activity through create, start, resume and visible before the test touches its
 * views.
 */
internal fun <T : Activity> launch(cls: Class<T>, i: Intent) = Robolectric.buildActivity(cls, i).setup().also { started += it }
/**
 * The pairs go through bundleOf, so each value must be of a type a Bundle can hold, or bundleOf
 * throws.
 */
internal inline fun <reified T : Activity> start(vararg extras: Pair<String, Any?>): T =
    launch(T::class.java, Intent(RuntimeEnvironment.getApplication(), T::class.java).putExtras(bundleOf(*extras))).get()
/** Destroys the screens the test opened (ActivityCollector, EMClient and the like outlive a test). */
internal fun closeAll() { TestApp.settle(); started.asReversed().forEach { runCatching { it.close() } }; started.clear(); TestApp.reset() }

/**
 * Launches whatever class the next started intent names, with that same intent. The !! fails on an
 * intent that has no explicit component.
 */
@Suppress("UNCHECKED_CAST")
internal fun open(from: Activity): Activity = nextStarted(from).let { launch(Class.forName(it.component!!.className) as Class<Activity>, it).get() }
/**
 * Only checks the target class. It does not launch the screen, so later taps stay on [from].
 */
internal fun assertOpens(from: Activity, cls: Class<*>): Intent = nextStarted(from).also { assertEquals(cls.name, it.component!!.className) }

/**
 * The default is "", and toString() lets tests compare any stored value as text, for example sp(a,
 * "currentCompany") against a company id.
 */
internal fun sp(a: Activity, key: String) = SPUtils.get(a, key, "").toString()
internal fun <T : View> Activity.v(id: Int): T = findViewById(id)
internal fun Activity.text(id: Int) = v<TextView>(id).text.toString()
/**
 * setText replaces the field's text; tests pass "" to reach the empty-field toasts.
 */
internal fun Activity.type(id: Int, text: String) = v<EditText>(id).setText(text)
/** Taps view [id], past the double-tap guard where [guarded]. */
internal fun Activity.tap(id: Int, guarded: Boolean = false) { v<View>(id).let { if (guarded) TestApp.clickAfterPause(it) else it.performClick() } }

/**
 * Walks the tree depth-first, parent before children, and drops any view that is not VISIBLE
 * together with its whole subtree. So row() never matches text hidden under an INVISIBLE or GONE
 * parent.
 */
internal fun views(v: View): Sequence<View> = if (v.visibility != View.VISIBLE) emptySequence()
    else sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
/** The list row showing [text]. */
internal fun row(a: Activity, text: String): View = generateSequence(until { views(a.window.decorView).firstOrNull { it is TextView && it.text.toString() == text } }) { it.parent as? View }
    .first { it.parent is RecyclerView }


/** Picks a picture in the gallery [tap] opens. */
internal fun pickImage(a: Activity, tap: () -> Unit) {
    // Order matters: unguard runs before [tap], and [tap] must start the gallery intent before
    // nextStarted reads it.
    unguard(); tap()
    // A temporary file with a few bytes. Only its path reaches the screen, as the realPath of the
    // picked LocalMedia.
    val f = File.createTempFile("proof", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
    // Delivers RESULT_OK for the very intent the gallery was started with, so the screen's
    // onActivityResult sees its own request.
    shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
        PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(LocalMedia().apply { realPath = f.path })))
}

/** The user completes the e-sign page of [h5] (a stand-in page), then e-sign returns through the app's scheme. */
private fun esign(h5: Activity) {
    // Reads the e-sign page from the server once, which is what opening the page does. The tests
    // then check the rows that page changes, such as identityVerificationStatus in J75 or status
    // in J77.
    URL(h5.intent.getStringExtra("url")).readText()
    val web = h5.v<WebView>(R.id.web_view)
    // Hands the WebView's client the return URL in the app's scheme, as if the page had navigated
    // there. J75 expects the H5 screen to be finishing afterwards.
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "esign://demo/realBack")
}

/**
 * Each test ends in tearDown, and the tall screen lets every list row be laid out, so row() and
 * click() can reach it without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // room for whole lists
class CompanyTest {
    /**
     * Shown instead of a screen change when a user without real-name verification tries to create
     * or join a company. Both J76 and the workbench test expect it.
     */
    private val gateR = "创建（加入）企业需要先进行个人实名认证，请点击“前往认证”进行操作"

    @After
    fun tearDown() = closeAll()

    /**
     * An unverified user goes from the company tab through e-sign to the verified screen, which
     * then opens both the create and the join flows.
     */
    @Test
    fun J75_personalRealNameAuth() {
        val u = newUser(verified = false)
        val main = start<MainActivity>("type" to 4)
        main.tap(R.id.tv_company_manger)
        click(main, "前往认证")
        val h5 = open(main)
        // received returns what the app sent to that path, or null if it never called it; the !!
        // fails then. The body must carry the user's phone as psnAccount.
        assertTrue(srv.received("/system/esignAuth/getPsnAuthUrl")!!.contains("\"psnAccount\":\"${u["phonenumber"]}\""))
        esign(h5)
        // Both checks sit in one list: the server has set the user's flag to "1" and the e-sign
        // screen is closing.
        assertEquals(listOf("1", true), listOf(u["identityVerificationStatus"], h5.isFinishing))
        val real = open(h5)
        // The app saved the new identity status in shared preferences before the verified screen
        // took its taps.
        assertEquals("1", sp(real, "user_identity"))
        real.tap(R.id.rl_create)
        assertOpens(real, SelectRoleActivity::class.java)
        real.tap(R.id.rl_add)
        assertOpens(real, SelectAddCompanyMethodActivity::class.java)
    }

    /**
     * Three company states in the list: the owned company with status "2" opens details, the owned
     * one with status "1" opens certification again with fromWhere 2, and the unowned one with an
     * application of status "1" sits on the second page. New companies stay gated, since the user
     * is unverified.
     */
    @Test
    fun J76_manageMyCompanies() {
        val u = newUser(verified = false)
        val done = company(u); val pending = company(u, "1"); val other = company(null)
        srv.seed("apply", mapOf("companyId" to other["companyId"], "userId" to u["userId"], "status" to "1"))
        val a = start<BusinessManagementActivity>()
        click(a, done["companyName"].toString())
        assertEquals(done["companyId"], assertOpens(a, BusinessDetailsActivity::class.java).getStringExtra("companyId"))
        click(a, pending["companyName"].toString())
        assertEquals(2, assertOpens(a, CreateBussinessAuthActivity::class.java).getIntExtra("fromWhere", 0))
        a.v<ViewPager>(R.id.viewPager).currentItem = 1
        click(a, other["companyName"].toString())
        assertOpens(a, CertificationDetailsActivity::class.java)
        assertTrue(texts(a).contains("正在全力审核，预计三个工作日内完成"))
        click(a, "新增企业")
        // 新增企业 shows the real-name gate text and starts no screen.
        assertTrue(texts(a).contains(gateR))
    }

    /**
     * A verified user fills the create form, picks type, domain and proof, submits and finishes
     * e-sign. The company then has status "2" and becomes the stored current company.
     */
    @Test
    fun J77_createCompanyWithEsign() {
        val u = newUser(); company(null)
        val role = start<SelectRoleActivity>("type" to 1)
        click(role, "为项目提供专业服务的机构")
        val a = open(role) as CreateBussinessAuthActivity
        a.tap(R.id.tv_submit)
        // An empty form is stopped at the first field, the company name.
        assertEquals("请输入企业/机构名称", toast())
        a.type(R.id.et_org_name, "筑数设计院"); a.type(R.id.et_org_num, "91110000MA76543210"); a.type(R.id.et_org_legal_name, "张三")
        a.tap(R.id.tv_service_org)
        click(a, "设计院")
        a.tap(R.id.ll_type)
        // Answers the domain picker with code 101 and one TypeEntity, the same form J79 shows
        // SelectTypeLinkActivity returning.
        shadowOf(a).receiveResult(nextStarted(a), 101, Intent().putExtra("data", arrayListOf(TypeEntity(sbtId = "1", name = "住宅"))))
        pickImage(a) { a.v<GridView>(R.id.mgvJzWorkPic).getChildAt(0).findViewById<View>(R.id.img_url).performClick() }
        // The picked proof reaches moreImgPath only later, so the test waits before submitting.
        until { a.moreImgPath.isNotEmpty() }
        a.v<CheckBox>(R.id.checkbox).isChecked = true
        a.tap(R.id.tv_submit, guarded = true)
        val h5 = open(a)
        // The company the app created is the newest row whose creator is this user. c is read
        // again after e-sign below.
        val c = srv.rows("company").last { it["createUserId"] == u["userId"] }
        assertEquals(listOf("筑数设计院", "7515"), listOf(c["companyName"], c["companyType"]))
        // The save request must name the app's return scheme, the URL esign() later hands the
        // WebView.
        assertTrue(srv.received("/system/companyAndUserRefine/save")!!.contains("\"appScheme\":\"esign://demo/realBack\""))
        esign(h5)
        assertEquals("2", c["status"])
        assertEquals(1, assertOpens(h5, ApplySucessActivity::class.java).getIntExtra("type", 0))
        // The current company reaches shared preferences later, so the test polls until the value
        // is not empty.
        assertEquals(c["companyId"], until { sp(a, "currentCompany").ifEmpty { null } })
    }

    /**
     * Continuing certification of a company with status "3": an unknown id closes the screen with
     * a toast, and a known one fills the form from the server row.
     */
    @Test
    fun J78_continueCertification() {
        val c = company(newUser(), "3", mapOf("proveFile" to srv.seed("oss", mapOf("fileName" to "proof.png"))["ossId"]))
        val extras = arrayOf("fromWhere" to 2, "parentId" to ROLE, "type" to 4)
        val bad = start<CreateBussinessAuthActivity>(*extras, "companyId" to "1")
        // The activity finishes itself once the lookup of companyId "1" fails.
        until { bad.isFinishing }
        assertEquals("企业不存在", toast())
        val a = start<CreateBussinessAuthActivity>(*extras, "companyId" to c["companyId"])
        until { a.text(R.id.et_org_name) == c["companyName"] }
        assertEquals(listOf("张三", "91110000MA01234567", "设计院"), listOf(R.id.et_org_legal_name, R.id.et_org_num, R.id.tv_service_org).map { a.text(it) })
        a.type(R.id.et_org_legal_name, "李四")
        a.v<CheckBox>(R.id.checkbox).isChecked = true
        a.tap(R.id.tv_submit, guarded = true)
        assertOpens(a, BussinessH5Activity::class.java)
        // Submitting writes the edited legal representative and status "1" to the server row
        // before the e-sign screen opens.
        assertEquals(listOf("李四", "1"), listOf(c["legalRepresentative"], c["status"]))
    }

    /**
     * Eleven child types under one parent, so the eleventh tap passes the limit.
     */
    @Test
    fun J79_pickDomainTypes() {
        srv.seed("buildType", mapOf("sbtId" to "7520", "parentId" to "0", "name" to "建筑设计"))
        val names = listOf("住宅", "商业", "办公", "酒店", "学校", "医院", "工业", "物流", "市政", "园林", "桥梁")
        names.forEachIndexed { i, n -> srv.seed("buildType", mapOf("sbtId" to "753$i", "parentId" to "7520", "name" to n)) }
        val a = start<SelectTypeLinkActivity>("title" to "服务领域类型")
        click(a, "建筑设计")
        names.forEach { click(a, it) }
        // The eleventh pick is refused with a toast, and the counter stays at 10.
        assertEquals(listOf("最多可选10个", "10"), listOf(toast(), a.text(R.id.tv_selected_num)))
        a.tap(R.id.stv_save)
        assertEquals(101, shadowOf(a).resultCode)
        // Saving returns code 101 with the picked entities in tap order, the first ten names.
        assertEquals(names.take(10), (shadowOf(a).resultIntent.getSerializableExtra("data") as List<*>).map { (it as TypeEntity).name })
    }

    /**
     * Joining by scan: an empty scan result gives a parse failure, while a link with cNo opens the
     * join form filled from the matching company.
     */
    @Test
    fun J80_joinByQrCode() {
        newUser(); val c = company(null)
        val a = start<SelectAddCompanyMethodActivity>()
        fun scan(text: String) {
            a.tap(R.id.rl_scan)
            val req = nextStarted(a)
            // Starts the capture screen with the request intent plus result_data, then passes its
            // result code and intent back to [a] as the scan result.
            val cam = launch(CustomCaptureActivity::class.java, Intent(req).putExtra("result_data", text)).get()
            shadowOf(a).receiveResult(req, shadowOf(cam).resultCode, shadowOf(cam).resultIntent)
        }
        scan("")
        assertEquals("解析二维码失败", toast())
        // Only cNo names the company here. The name in the join form comes from the server row,
        // not from cName.
        scan("http://127.0.0.1/invite?sName=x&cName=y&cNo=${c["companyNo"]}")
        val i = assertOpens(a, ApplyAddCompanyAcitivy::class.java)
        assertEquals(listOf(c["companyNo"], c["companyName"], "1"), listOf("companyNo", "companyName", "isScan").map { i.getStringExtra(it) })
    }

    @Test
    fun J81_joinByCompanyNumber() {
        newUser(); val c = company(null)
        val a = start<AddCompanyInfoActivity>()
        a.tap(R.id.tv_next)
        assertEquals("请输入企业号", toast())
        a.type(R.id.et_company, c["companyNo"].toString())
        a.tap(R.id.tv_next)
        val i = assertOpens(a, ApplyAddCompanyAcitivy::class.java)
        // "isScan" is "2" on this path and "1" after a scan in J80.
        assertEquals(listOf(c["companyNo"], c["companyName"], "2"), listOf("companyNo", "companyName", "isScan").map { i.getStringExtra(it) })
    }

    /**
     * Submitting a join application: the real name is prefilled, an empty name is refused, and the
     * saved row carries the form's values.
     */
    @Test
    fun J82_submitJoinApplication() {
        val u = newUser(); val c = company(null)
        val main = start<MainActivity>("type" to 3)
        // Opening MainActivity first stores the user's nick_name, which the join form then
        // prefills as the real name.
        until { sp(main, "nick_name").isNotEmpty() }
        val a = start<ApplyAddCompanyAcitivy>("type" to 2, "companyNo" to c["companyNo"], "companyName" to c["companyName"], "isScan" to "2")
        assertEquals("张三", a.text(R.id.et_realName))
        a.type(R.id.et_realName, "")
        a.tap(R.id.tv_apply)
        assertEquals("请输入真实姓名", toast())
        a.type(R.id.et_realName, "张三"); a.type(R.id.et_reason, "负责项目设计")
        a.tap(R.id.tv_apply, guarded = true)
        val done = open(a)
        assertTrue(texts(done).contains("你的企业加入申请已提交，管理者正在审核中，请耐心等待"))
        val ap = srv.rows("apply").last { it["userId"] == u["userId"] }
        // The new application row holds the form values, source "2" and status "1".
        assertEquals(listOf(c["companyId"], "张三", "负责项目设计", "2", "1"), listOf("companyId", "realName", "reason", "source", "status").map { ap[it] })
        done.tap(R.id.tv_gohome)
        assertOpens(done, MainActivity::class.java)
    }

    /**
     * Viewing an application with status "3": an unknown applyId closes with a toast, and a known
     * one shows the rejection title and content from its message list.
     */
    @Test
    fun J83_applicationProgress() {
        val u = newUser(); val c = company(null)
        val ap = srv.seed("apply", mapOf("companyId" to c["companyId"], "companyNo" to c["companyNo"], "userId" to u["userId"], "realName" to "张三", "reason" to "负责项目设计",
            "status" to "3", "zshbUserJoinCompanyMessageVoList" to listOf(mapOf("auditTitle" to "审核未通过", "auditContent" to "资料不全", "status" to "3"))))
        val bad = start<CertificationDetailsActivity>("flag" to 3, "type" to 2, "applyId" to "1")
        until { bad.isFinishing }
        assertEquals("申请不存在", toast())
        val a = start<CertificationDetailsActivity>("flag" to 3, "type" to 2, "applyId" to ap["applyId"])
        // c["companyName"] is Any?, which containsAll accepts because texts' elements are compared
        // with equals.
        until { texts(a).containsAll(listOf("审核未通过", c["companyName"], "负责项目设计", "资料不全")) }
        a.tap(R.id.tv_certification)
        val i = assertOpens(a, ApplyAddCompanyAcitivy::class.java)
        // Reapplying opens the join form with type 1 and carries over the earlier reason and
        // company number.
        assertEquals(listOf(1, "负责项目设计", c["companyNo"]), listOf(i.getIntExtra("type", 0), i.getStringExtra("reason"), i.getStringExtra("companyNo")))
    }

    /**
     * Recertifying a company with status "3" whose proveFile lists two files: deleting the first,
     * which has a url, leaves only the second, and saving sends the new email. A later part checks
     * the close icon of ImproveInformationActivity.
     */
    @Test
    fun J84_recertifyCreatedCompany() {
        val proof = srv.seed("oss", mapOf("fileName" to "proof.png"))["ossId"]
        // Only this file has a url. The test expects it in the grid's first cell, where its delete
        // icon shows.
        val old = srv.seed("oss", mapOf("fileName" to "old.png", "url" to srv.base + "oss/old.png"))["ossId"]
        val c = company(newUser(), "3", mapOf("proveFile" to "$old,$proof", "email" to "zs@zshb.cn"))
        val d = start<CertificationDetailsActivity>("flag" to 3, "type" to 1, "companyId" to c["companyId"])
        until { d.text(R.id.tv_company_name) == c["companyName"] }
        d.tap(R.id.tv_certification)
        val a = open(d)
        assertEquals(listOf("张三", c["companyName"], "经理", "设计院"), listOf(R.id.et_realName, R.id.et_serviceOrg_name, R.id.et_postName, R.id.tv_service_org).map { a.text(it) })
        // Polls until the first cell exists and shows its delete icon, then taps it.
        until { a.v<GridView>(R.id.mgvJzWorkPic).getChildAt(0)?.findViewById<View>(R.id.delete_picture)?.takeIf { it.isShown } }.performClick() // the old proof goes
        a.type(R.id.et_email, "")
        a.tap(R.id.tv_save)
        assertEquals("请输入邮箱", toast())
        a.type(R.id.et_email, "li@zshb.cn")
        a.tap(R.id.tv_save, guarded = true)
        assertEquals(1, assertOpens(a, ApplySucessActivity::class.java).getIntExtra("type", 0))
        // The server row now holds the new email, status "1" and only the remaining proof id.
        assertEquals(listOf("li@zshb.cn", "1", proof), listOf(c["email"], c["status"], c["proveFile"]))
        val f = start<ImproveInformationActivity>("fromWhere" to 1, "parentId" to ROLE) // its top-right icon can be seen and tapped, and closes it
        val right = f.findViewById<View>(R.id.rightLayout)
        // At least 24 dp tall: with density 2 that means 48 px or more.
        until { right.height >= 24 * f.resources.displayMetrics.density }
        right.performClick()
        assertTrue(f.isFinishing)
    }

    /**
     * The owner's company details: name and role from the server, a project with status "6", and
     * the share, members, edit and sign entries each start the screen with the ids asserted.
     */
    @Test
    fun J85_companyDetails() {
        val u = newUser(); val c = company(u); u["currentCompany"] = c["companyId"]
        srv.seed("project", mapOf("companyId" to c["companyId"], "projectName" to "滨江住宅项目", "status" to "6"))
        val m = start<MainActivity>("type" to 3)
        // MainActivity stores the company number and a companyStatus of "6" before the manage tab
        // opens the details screen.
        until { sp(m, "companyNo") == c["companyNo"] && sp(m, "companyStatus") == "6" }
        m.tap(R.id.tv_company_manger)
        val a = open(m)
        until { texts(a).contains("滨江住宅项目") && a.text(R.id.tv_company_name).isNotEmpty() }
        assertEquals(listOf(c["companyName"], "服务方-设计院"), listOf(a.text(R.id.tv_company_name), a.text(R.id.tv_service_org_name)))
        a.tap(R.id.iv_share)
        assertEquals("分享", toast())
        a.tap(R.id.rightText)
        assertEquals(listOf(c["companyId"], c["companyNo"]), assertOpens(a, EmployeeMangerActivity::class.java).run { listOf(getStringExtra("companyId"), getStringExtra("companyNo")) })
        a.tap(R.id.iv_edit_bussiness)
        assertOpens(a, EditBusinessInfoActivity::class.java)
        until { a.v<View>(R.id.ll_go_sign).isShown }
        a.tap(R.id.ll_go_sign)
        // The sign entry goes back to MainActivity with type 1.
        assertEquals(1, assertOpens(a, MainActivity::class.java).getIntExtra("type", 0))
    }

    /**
     * Editing company info: an empty name is refused, then a picked logo and new name and
     * abbreviation are saved, and the screen closes.
     */
    @Test
    fun J86_editCompanyInfo() {
        val c = company(newUser()) // no logo yet, as J77 creates it
        val a = start<EditBusinessInfoActivity>("companyId" to c["companyId"])
        until { a.text(R.id.et_company_name) == c["companyName"] }
        a.type(R.id.et_company_name, "")
        a.tap(R.id.tv_save)
        assertEquals("请输入企业名称", toast())
        pickImage(a) { a.tap(R.id.iv_header) }
        until { a.imgPath.isNotEmpty() }
        a.type(R.id.et_company_name, "筑数设计"); a.type(R.id.et_business_abbr, "筑数")
        a.tap(R.id.tv_save, guarded = true)
        until { a.isFinishing }
        assertEquals("操作成功", toast())
        // The server row's attachLink must equal imgPath, the logo path the screen got after the
        // upload.
        assertEquals(listOf("筑数设计", "筑数", a.imgPath), listOf(c["companyName"], c["abbreviation"], c["attachLink"]))
    }

    /** Workbench by companyStatus (the stand-in derives it from the user's companies and applications): Gate G, 创建企业 / 继续认证, Gate R. */
    @Test
    fun companyStatus1to6_workbenchGates() {
        // The user is unverified at first and has no company of its own. other is the company the
        // user's application later targets.
        val u = newUser(verified = false); val other = company(null)
        val mc = launch(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", 3))
        val m = mc.get()
        // Changes server state, then pauses and resumes MainActivity so it fetches the status
        // again. It waits until the stored companyStatus equals [s], taps company management and
        // returns that tap's toast. It clears the toasts so the next call cannot read an older
        // one.
        fun gateG(s: String, change: () -> Unit): String? {
            change(); mc.pause().resume()
            until { sp(m, "companyStatus") == s && m.text(R.id.stv_create).isNotEmpty() }
            m.tap(R.id.tv_company_manger)
            return toast().also { ShadowToast.reset() }
        }
        // No company and no application gives status "1".
        assertEquals("当前账号未认证企业，请先创建或加入企业", gateG("1") {})
        m.tap(R.id.stv_create)
        assertTrue(texts(m).contains(gateR))
        val ap = srv.seed("apply", mapOf("companyId" to other["companyId"], "userId" to u["userId"], "status" to "1"))
        // A pending application gives "4", and a rejected one ("3") gives "5". The own company
        // with status "1" as current company gives "2".
        assertEquals("加入企业审核中，通过后操作查看", gateG("4") {})
        assertEquals("加入企业审核失败，请重新提交", gateG("5") { ap["status"] = "3" })
        val own = company(u, "1")
        assertEquals("企业未认证成功，请重新认证", gateG("2") { u["currentCompany"] = own["companyId"]; u["identityVerificationStatus"] = "1" })
        until { m.text(R.id.tv_company_name) == own["companyName"] && m.text(R.id.stv_create) == "继续认证 >" }
        m.tap(R.id.stv_create)
        assertEquals(own["companyId"], assertOpens(m, CreateBussinessAuthActivity::class.java).getStringExtra("companyId"))
        // Own company status "3" gives "3". Status "2" gives "6", where the tap shows no toast and
        // opens the company details instead.
        assertEquals("认证资料审核失败，请重新提交", gateG("3") { own["status"] = "3" })
        assertEquals(null, gateG("6") { own["status"] = "2" })
        assertEquals(own["companyId"], assertOpens(m, BusinessDetailsActivity::class.java).getStringExtra("companyId"))
    }
}
