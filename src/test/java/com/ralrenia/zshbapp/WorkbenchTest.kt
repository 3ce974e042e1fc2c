package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.workbench.MyProjectListActivity
import com.ralrenia.zshbapp.workbench.PublishProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Random

/** The workbench jobs' data (a logged-in user of company [cid], projects, enrollments of [other]) and screen helpers. */
abstract class WorkbenchBase {
    /**
     * A getter, so every use reads TestApp.server, whose lazy start runs once for the whole test
     * process.
     */
    protected val s get() = TestApp.server
    /**
     * nextInt(89999999) gives 0..89999998, so k is always eight digits (10000000..99999998), and
     * "139$k" is an eleven-digit phone.
     */
    protected val k = (10000000 + Random().nextInt(89999999)).toString()
    /**
     * The prefixes keep the own company id, the other company's id and the role type distinct,
     * although they share k.
     */
    protected val cid = "c$k"
    protected val other = "o$k"
    protected val type = "t$k"

    /** Logs in a new user whose current company [cid] has [status] (null: no company); [other] is a certified company of the same role. */
    protected fun owner(status: String? = "2"): Intent {
        // With a null status, currentCompany is null and no company cid is seeded, leaving the
        // user without a company.
        s.seed("user", mapOf("userId" to "u$k", "phonenumber" to "139$k", "nickName" to "用户$k", "identityVerificationStatus" to "1", "currentCompany" to status?.let { cid }))
        if (status != null) company(cid, "甲$k", status, "u$k")
        // other is always certified (status "2"); its creator v$k gets a member row from company,
        // but no user row is seeded for it.
        company(other, "乙$k", "2", "v$k")
        return TestApp.login("139$k")
    }

    protected fun company(id: String, name: String, status: String, by: String) {
        s.seed("companyType", mapOf("id" to "wbRole", "companyTypeId" to type, "parentId" to "0", "name" to "建工方")) // the role the projects ask for: one row, the running test's
        // companyRoleType and companyType both use type, the same code that project puts in
        // partnerCode and that enroll uses.
        s.seed("company", mapOf("companyId" to id, "companyName" to name, "companyNo" to "ZS$id", "status" to status, "createUserId" to by,
            "companyRoleType" to type, "companyType" to type, "buildCoin" to "100000", "payPassword" to "123456"))
        s.seed("member", mapOf("companyId" to id, "userId" to by, "nickName" to "N$by", "createBy" to true))
    }

    /**
     * The base fields are merged with extra, and Map plus keeps the right side's value on a clash,
     * so extra overrides defaults such as status-dependent fields. The function returns the id the
     * server assigned, as a string.
     */
    protected fun project(status: String, name: String = "项目$status", extra: Map<String, Any?> = mapOf(), by: String = cid) = s.seed("project", mapOf(
        "companyId" to by, "status" to status, "projectName" to name, "projectLogo" to "", "partnerList" to listOf("建工方"),
        "projectTypeName" to "住宅", "projectNatureName" to "新建", "projectStageName" to "立项", "expectIncome" to "2",
        "projectFieldVo" to mapOf("provinceName" to "山东省", "cityName" to "济南市"),
        "projectPartnerVoList" to listOf(mapOf("partnerCode" to type, "partnerCodeName" to "建工方", "planSelection" to 2))) + extra)["projectBaseInfoId"].toString()

    /**
     * Enrolls company by (other by default) for the test's role; plan is merged last, so it can
     * add or override fields.
     */
    protected fun enroll(pid: String, status: String, plan: Map<String, Any?> = mapOf(), by: String = other) =
        s.seed("enroll", mapOf("projectBaseInfoId" to pid, "companyId" to by, "partnerCode" to type, "enrollStatus" to status) + plan)

    /**
     * Matches a row that has id in any field, not only its id column; first throws
     * NoSuchElementException when none does.
     */
    protected fun row(kind: String, id: String) = s.rows(kind).first { it.containsValue(id) }

    // ---- screen helpers
    private val started = ArrayList<ActivityController<*>>()

    /**
     * Records each controller so that destroy can end it after the test.
     */
    protected fun <T : Activity> start(c: Class<T>, i: Intent = Intent()): T = Robolectric.buildActivity(c, i).also { started += it }.setup().get()

    /**
     * Reverse order ends the later screens first; runCatching lets the remaining controllers still
     * be destroyed if one throws.
     */
    @After
    fun destroy() = started.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * Starts the class named by the next intent from the source activity, with that same intent,
     * so its extras reach the new screen.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun open(from: Activity): Activity = TestApp.nextStarted(from).let { start(Class.forName(it.component!!.className) as Class<Activity>, it) }

    /**
     * Pre-order: the view itself, then each child's subtree in child order.
     */
    protected fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: listOf())

    /**
     * Uses the last resumed fragment that has a view, so lists in hidden tab fragments are
     * skipped; otherwise it falls back to the whole window.
     */
    protected fun page(a: Activity): View = (a as? FragmentActivity)?.supportFragmentManager?.fragments?.lastOrNull { it.isResumed && it.view != null }?.view ?: a.window.decorView

    private fun lists(a: Activity) = all(page(a)).filter { it is RecyclerView && it.isShown && it.adapter != null }.map { it as RecyclerView }

    protected fun list(a: Activity) = until { lists(a).firstOrNull() }

    /** The list item of the current page that shows [text], scrolling the lists to find it. */
    protected fun card(a: Activity, text: String): View {
        // n counts the failed lookups and picks the next scroll position.
        var n = 0
        return until {
            val lists = lists(a)
            // Only direct children of a list count as items. On a miss, each list scrolls to n
            // modulo its item count, with the count floored at 1 so an empty adapter does not
            // divide by zero. For example, with 5 items the tries go to positions 1, 2, 3, 4, 0,
            // which binds other items into the rows.
            lists.flatMap { rv -> all(rv).filter { it.parent == rv } }.firstOrNull { text in texts(it) }
                ?: null.also { n++; lists.forEach { it.scrollToPosition(n % it.adapter!!.itemCount.coerceAtLeast(1)) } }
        }
    }

    /** Taps tab [i] of the screen's tab bar. */
    protected fun tab(a: Activity, i: Int) = ((a.findViewById<View>(R.id.tabLayout) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(i).performClick()

    /**
     * The data of the first shown list's BaseQuickAdapter, which waits through list until a list
     * exists.
     */
    protected fun data(a: Activity) = (list(a).adapter as BaseQuickAdapter<*, *>).data

    protected fun started(a: Activity, c: Class<*>) = TestApp.nextStarted(a).also { assertEquals(c.name, it.component!!.className) }
    protected fun View.tv(id: Int) = findViewById<TextView>(id)
    protected fun myProjects() = start(MyProjectListActivity::class.java)
    /**
     * putExtra changes main itself, so later uses of the same intent carry type 3 too.
     */
    protected fun workbench(main: Intent) = start(MainActivity::class.java, main.putExtra("type", 3))
}

/** Jobs J34–J41 (workbench, my published projects and their actions) and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class WorkbenchTest : WorkbenchBase() {
    @Test
    fun J34_workbenchDashboard() {
        val main = owner()
        project("1")
        // Another company's project in status "6", which cid joins through the enrollment below.
        s.seed("project", mapOf("projectBaseInfoId" to "p$k", "companyId" to other, "status" to "6"))
        // enroll defaults to other, so the stored row's companyId is rewritten to make cid the
        // enrollee.
        enroll("p$k", "1").also { it["companyId"] = cid }
        s.seed("contract", mapOf("initiatorCompanyId" to cid, "contractStatus" to 1, "projectBaseInfoId" to "p$k"))
        val a = workbench(main)
        val w = a.window.decorView
        // "100000.00" is the seeded buildCoin of 100000 shown with two decimals.
        until { w.tv(R.id.tv_company_name).text == "甲$k" && w.tv(R.id.tv_pro_collect).text == "100000.00" }
        until { w.tv(R.id.tv_hetong_management_contract_num).text == "待签署1" }
        // One own project and one joined project.
        assertEquals(listOf("1", "1"), listOf(w.tv(R.id.tv_mine_pro).text.toString(), w.tv(R.id.tv_pro_join).text.toString()))
        w.findViewById<View>(R.id.tv_godeal).performClick()
        assertEquals(1, TestApp.nextStarted(a).getIntExtra("position", 0))
    }

    @Test
    fun workbenchStates_gateG() {
        val main = owner(null)
        var w = workbench(main)
        until { w.window.decorView.tv(R.id.stv_create).text == "创建企业" }
        w.findViewById<View>(R.id.tv_my_pro).performClick()
        assertEquals("当前账号未认证企业，请先创建或加入企业", toast())
        // The company is added only after the first screen has shown the no-company state, and a
        // new workbench is started to load the uncertified state.
        company(cid, "甲$k", "1", "u$k")
        row("user", "u$k")["currentCompany"] = cid
        w = workbench(main)
        until { w.window.decorView.tv(R.id.stv_create).text == "继续认证 >" }
        w.findViewById<View>(R.id.tv_publish_pro).performClick()
        assertEquals("企业未认证成功，请重新认证", toast())
    }

    @Test
    fun J35_myProjectList() {
        val w = workbench(owner())
        // The projects are seeded after the workbench starts; the list screen opened next loads
        // them itself.
        for (st in listOf("1", "5", "6", "12")) project(st)
        w.findViewById<View>(R.id.tv_my_pro).performClick()
        val a = open(w)
        for (st in listOf("1", "5", "6", "12")) card(a, "项目$st")
        tab(a, 1)
        // Tab 1 narrows the list to one item, the status-"5" project tapped next.
        until { data(a).size == 1 }
        card(a, "项目5").performClick()
        assertEquals(2, started(a, ProjectDetailInfoActivity::class.java).getIntExtra("fromWhere", 0))
    }

    @Test
    fun projectList_statusBranches() {
        owner()
        // Each project status maps to the buttons expected visible on its card, in the order of
        // buttons below; status "8" shows none.
        val shown = mapOf("1" to listOf(R.id.stv_del_pause, R.id.stv_edit, R.id.stv_publish_check), "3" to listOf(R.id.stv_del_pause, R.id.stv_edit, R.id.stv_publish_check),
            "5" to listOf(R.id.stv_publish), "6" to listOf(R.id.stv_extra2_1), "7" to listOf(R.id.stv_extra2_2), "8" to listOf(),
            "9" to listOf(R.id.stv_extra2_3, R.id.stv_look_fangan), "12" to listOf(R.id.stv_look_fangan))
        shown.keys.forEach { project(it) }
        // A status-"6" project with an enrollment in status "4" must show no buttons, unlike the
        // plain status-"6" card.
        enroll(project("6", "已选"), "4")
        val a = myProjects()
        val buttons = listOf(R.id.stv_del_pause, R.id.stv_edit, R.id.stv_publish, R.id.stv_publish_check, R.id.stv_extra2_1, R.id.stv_extra2_2, R.id.stv_extra2_3, R.id.stv_look_fangan)
        for ((st, ids) in shown + ("已选" to listOf())) {
            val c = card(a, if (st == "已选") st else "项目$st")
            // st is the assertion message, so a failure names the status whose buttons differ.
            assertEquals(st, ids, buttons.filter { c.findViewById<View>(it).visibility == View.VISIBLE })
        }
    }

    @Test
    fun projectList_paging() {
        owner()
        // Twelve projects: the first page holds 10, and scrolling to the end loads page 2 with the
        // remaining 2.
        repeat(12) { project("1", "分页$it") }
        val a = myProjects()
        val rv = list(a)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        until { adapter.data.size == 10 }
        // The scroll runs inside the condition, so every retry scrolls to the current last item.
        until { rv.scrollToPosition(adapter.itemCount - 1); adapter.data.size == 12 }
        assertTrue(s.received("/zshb/projectBaseInfo/list")!!.contains("pageNum=2"))
        until { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
    }

    @Test
    fun J36_editResubmitDelete() {
        owner()
        val p1 = project("1", "草稿")
        // content is expected on the card as the rejection note, next to the resubmit label.
        val p3 = project("3", "驳回", mapOf("content" to "资料不全"))
        val a = myProjects()
        assertTrue(texts(card(a, "驳回")).containsAll(listOf("资料不全", "重新提交")))
        // Both the edit of a draft and the resubmit of a rejected project must open
        // PublishProjectActivity with that project's id and flag 1.
        for ((name, id, pid) in listOf(Triple("草稿", R.id.stv_edit, p1), Triple("驳回", R.id.stv_publish_check, p3))) {
            card(a, name).findViewById<View>(id).performClick()
            val i = started(a, PublishProjectActivity::class.java)
            assertEquals(pid to 1, i.getStringExtra("projectBaseInfoId") to i.getIntExtra("flag", 0))
        }
        card(a, "草稿").findViewById<View>(R.id.stv_del_pause).performClick()
        until { "确认删除该项目？" in texts(a) }
        tap(a, "确定")
        until { s.rows("project").none { it["projectBaseInfoId"] == p1 } }
    }

    @Test
    fun J37_publishByFreezingDeposit() {
        owner()
        // The deposit-rate dictionary is seeded only when it is absent, because the server's rows
        // outlive a single test.
        if (s.rows("dict").none { it["dictType"] == "security_deposit_rate" })
            listOf("0.01", "0.02", "0.03").forEach { s.seed("dict", mapOf("dictType" to "security_deposit_rate", "dictLabel" to it, "dictValue" to it)) }
        val p = project("5", "待发布")
        val a = myProjects()
        card(a, "待发布").findViewById<View>(R.id.stv_publish).performClick()
        val d = open(a)
        // Waits for the balance and for the password-check request before reading the deposit
        // text, which is kept for comparison with the stored securityDeposit.
        val money = until { d.findViewById<TextView>(R.id.tv_bi_balance).text.isNotEmpty() && s.received("/zshb/bank/card/check/isPassword") != null }
            .let { d.findViewById<TextView>(R.id.tv_money_bz).text.toString() }
        d.findViewById<View>(R.id.stv_submit).performClick()
        // Submitting without ticking the agreement must be refused.
        assertEquals("请勾选筑数合宝筑数合宝项目保证金协议", toast())
        d.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        d.findViewById<View>(R.id.stv_submit).performClick()
        // The entered password matches the payPassword seeded by company.
        until { ShadowDialog.getLatestDialog() }.findViewById<EditText>(R.id.pwd_et).setText("123456")
        until { d.isFinishing }
        // Publishing must move the project to status "6" and freeze the amount the screen showed
        // as the company's deposit.
        assertEquals("6" to money, row("project", p)["status"] to row("company", cid)["securityDeposit"])
    }

    @Test
    fun J38_cancelPublication() {
        owner()
        val p = project("6", "集成", mapOf("earnestMoney" to "200.00"))
        // The deposit matches earnestMoney, so cancelling is expected to return it to "0.00".
        row("company", cid)["securityDeposit"] = "200.00"
        enroll(project("6", "已选"), "4")
        val a = myProjects()
        // An enrolled status-"6" project hides the cancel button.
        assertEquals(View.GONE, card(a, "已选").findViewById<View>(R.id.stv_extra2_1).visibility)
        card(a, "集成").findViewById<View>(R.id.stv_extra2_1).performClick()
        tap(a, "确定")
        until { row("project", p)["status"] == "1" }
        assertEquals("0.00", row("company", cid)["securityDeposit"])
    }

    @Test
    fun J39_applyIntegration() {
        owner()
        val p = project("7", "已集成", mapOf("integrationPlanApplyDeadline" to "2030-01-01"))
        val a = myProjects()
        assertTrue("申请到期时间:2030-01-01" in texts(card(a, "已集成")))
        // The server row changes to "8" while the card still shows status "7", so the tap reaches
        // the server's state check and toasts.
        row("project", p)["status"] = "8"
        card(a, "已集成").findViewById<View>(R.id.stv_extra2_2).performClick()
        until { toast() == "当前状态不能申请集成" }
        row("project", p)["status"] = "7"
        card(a, "已集成").findViewById<View>(R.id.stv_extra2_2).performClick()
        // After a successful application, the card shows the applied label and the server row
        // holds status "8".
        until { card(a, "已集成").tv(R.id.stv6).text == "已申请" }
        assertEquals("8", row("project", p)["status"])
    }

    @Test
    fun J40_integrationContract() {
        owner()
        val p = project("9", "待确认")
        enroll(p, "4")
        val a = myProjects()
        card(a, "待确认").findViewById<View>(R.id.stv_extra2_3).performClick()
        val url = started(a, H5Activity::class.java).getStringExtra("url")
        // The last contract for the project is the one the tap created; its signUrl must be the
        // URL opened in H5Activity.
        val contract = s.rows("contract").last { it["projectBaseInfoId"] == p }
        assertEquals(contract["signUrl"], url)
        assertEquals(listOf(other), contract["signerCompanyIds"])
    }

    @Test
    fun J41_schemesAndDownload() {
        owner()
        val p = project("9", "待确认")
        // The file's bytes are stored in the server, and the attachment URL points at that oss
        // entry so the download fetches them.
        val oss = s.seed("oss", mapOf("fileName" to "plan$k.pdf", "bytes" to "%PDF-1.4".toByteArray()))
        enroll(p, "4", mapOf("attachList" to listOf(mapOf("fileName" to "plan$k.pdf", "url" to s.base + "oss/${oss["ossId"]}/plan$k.pdf"))))
        val a = myProjects()
        card(a, "待确认").findViewById<View>(R.id.stv_look_fangan).performClick()
        val l = open(a)
        card(l, "plan$k.pdf").performClick()
        tap(l, "下载方案")
        // The success toast uses a custom view, so its first text is read instead of the plain
        // toast text.
        until { ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }?.startsWith("下载成功，文件路径：") }
        // The file must land in the app's external downloads directory under its original name.
        until { File(l.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "plan$k.pdf").exists() }
    }
}
