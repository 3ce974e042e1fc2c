/*
 * Robolectric tests for the project hall on MainActivity, plus collected projects, project detail,
 * sign-up with deposit, top-up, chat with the owner and the gates for uncertified users. The
 * shared Ui object seeds users, companies and dictionary rows on TestApp.server. It also walks a
 * window's views so that popups added on top can be found by id. A test logs in a numbered user n,
 * whose ids are 7179nn for the user and 7170nn for the company. Every hall project here belongs to
 * user 1 and company 717001. @Before seeds two hall projects and @After closes all opened screens.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.mine.BusinessManagementActivity
import com.ralrenia.zshbapp.mine.CollectionListActivity
import com.ralrenia.zshbapp.utils.IMUtil
import com.ralrenia.zshbapp.workbench.BusinessAccountActivity
import com.ralrenia.zshbapp.workbench.ParticipateProjectActivity
import com.ralrenia.zshbapp.workbench.ProjectDepositActivity
import com.ralrenia.zshbapp.workbench.dialog.RechargePopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Shared by ProjectHallTest and PublishTest: seeded users, companies and dictionaries; views of popups. */
internal object Ui {
    /**
     * A getter, so every use reads whatever TestApp.server is at that moment.
     */
    val s get() = TestApp.server

    /** The shown views of a window, the last added (popups) first. */
    fun views(v: View): Sequence<View> = sequence {
        // An invisible view hides its whole subtree, so nothing under it is yielded.
        if (v.visibility != View.VISIBLE) return@sequence
        // Children are walked last to first, and each child's subtree comes before its parent. A
        // view added last to the window, such as a popup, is therefore met before the content
        // beneath it.
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) yieldAll(views(v.getChildAt(i)))
        yield(v)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> top(a: Activity, id: Int): T = until { views(a.window.decorView).firstOrNull { it.id == id } } as T

    /** Seeds dictionary [type] (label, value) rows: all if it has none yet, else those whose value is missing; gives value -> label of all its rows. */
    fun dict(type: String, vararg lv: Pair<String, String>): Map<String, String> {
        // fresh is computed once before the loop, so for a type with no rows every pair is seeded,
        // duplicates included.
        val fresh = s.rows("dict").none { it["dictType"] == type }
        // Otherwise a pair is seeded only when no row of the type has its value yet. The check
        // runs per pair, so a later duplicate sees the row an earlier pair added. Ids are type
        // plus index, e.g. zshb_top_up_rule0 to zshb_top_up_rule2 for three pairs.
        lv.forEachIndexed { i, (l, v) -> if (fresh || s.rows("dict").none { it["dictType"] == type && it["dictValue"] == v })
            s.seed("dict", mapOf("id" to "$type$i", "dictType" to type, "dictLabel" to l, "dictValue" to v)) }
        // associate keeps the last label for a repeated value. Pairs 50000, 100, 100 on a fresh
        // type give three rows but a map of two entries.
        return s.rows("dict").filter { it["dictType"] == type }.associate { it["dictValue"].toString() to it["dictLabel"].toString() }
    }

    /** Seeds user 7179nn (phone 139717179nn) with, if [company], its certified company 7170nn (type PH设计方); gives the phone. */
    fun user(n: Int, coin: String = "100000", company: Boolean = true, identity: String = "1"): String {
        // n is padded to two digits: n = 6 gives user 717906 and company 717006, the company J21
        // expects in its enroll row.
        val (u, c) = listOf("7179", "7170").map { it + "%02d".format(n) }
        s.seed("companyType", mapOf("id" to "ct717091", "companyTypeId" to "717091", "name" to "PH设计方", "parentId" to "0"))
        // currentCompany is null when [company] is false, which is how the gate test gets a user
        // without a company.
        s.seed("user", mapOf("userId" to u, "phonenumber" to "13971$u", "identityVerificationStatus" to identity, "currentCompany" to c.takeIf { company }))
        // The member row ties the user to the company. The company row carries status 2, buildCoin
        // [coin] and pay password 123456, the password J21 types.
        if (company) s.seed("member", mapOf("id" to "m$u", "companyId" to c, "userId" to u, "createBy" to true)).also {
            s.seed("company", mapOf("companyId" to c, "companyName" to "PH公司$n", "companyNo" to "ZSHB$c", "status" to "2", "createUserId" to u,
                "companyType" to "717091", "companyRoleType" to "717091", "buildCoin" to coin, "payPassword" to "123456")) }
        // For n = 1 the phone is 13971717901.
        return "13971$u"
    }

    /** Logs user [n] in; gives the intent to MainActivity on [tab]. */
    fun login(n: Int, coin: String = "100000", company: Boolean = true, identity: String = "1", tab: Int = 1) =
        TestApp.login(user(n, coin, company, identity)).putExtra("type", tab)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ProjectHallTest {
    private val s = Ui.s
    /**
     * Maps a type label to its dictionary value, e.g. PH住宅 to ph_t1.
     */
    private lateinit var types: Map<String, String>

    @Before
    fun seed() {
        // Ui.dict gives value to label, so the entries are flipped to look values up by label.
        types = Ui.dict("zshb_project_type", "PH住宅" to "ph_t1", "PH商业" to "ph_t2").entries.associate { it.value to it.key }
        // 717101 keeps the defaults, PH住宅 with volume 500. 717102 is PH商业 with volume 2000, the
        // only project inside J17's scale range of 1000 to 3000.
        project("717101", "PH大厅住宅")
        project("717102", "PH大厅商业", "PH商业", "2000")
    }

    @After
    fun end() = TestApp.closeAll()

    /**
     * Every project belongs to company 717001 and user 717901, has status 6 and has one PH设计方
     * partner. That partner's target cost of 200 is what the deposit check multiplies.
     */
    private fun project(id: String, name: String, type: String = "PH住宅", volume: String = "500") = s.seed("project", mapOf(
        "projectBaseInfoId" to id, "projectName" to name, "companyId" to "717001", "createBy" to "717901", "status" to "6",
        "projectTypeCode" to types[type], "projectTypeName" to type, "projectNatureName" to "新建", "projectStageName" to "立项", "expectVolume" to volume, "expectIncome" to "800",
        "projectFieldVo" to mapOf("fieldName" to "PH地块", "provinceName" to "山东省", "cityName" to "济南市", "districtName" to "历下区"),
        "projectPartnerVoList" to listOf(mapOf("partnerCode" to "717091", "partnerCodeName" to "PH设计方", "targetCost" to "200"))))
        .also { Ui.user(1) } // the owner company 717001

    private fun hall(n: Int, keyword: String): Activity {
        val main = TestApp.open(MainActivity::class.java, Ui.login(n))
        // Waits for the first page before searching. It then waits until every card contains the
        // keyword, so cards left from before the search are not read.
        until { cards(main).isNotEmpty() }
        // The search is fired through the IME search action.
        main.findViewById<EditText>(R.id.et_keyword).apply { setText(keyword) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until { cards(main).isNotEmpty() && cards(main).all { it.contains(keyword) } }
        return main
    }

    private fun adapter(main: Activity) = main.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
    private fun cards(main: Activity) = adapter(main).data.map { (it as ProjectList).projectName }
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).isShown

    /** A project's detail as the hall opens it (fromWhere 1), for user [n]. */
    private fun detail(n: Int, id: String = "717101", coin: String = "100000"): ProjectDetailInfoActivity {
        Ui.login(n, coin)
        return TestApp.open(ProjectDetailInfoActivity::class.java, Intent().putExtra("fromWhere", 1).putExtra("companyId", "717001").putExtra("projectBaseInfoId", id))
    }

    @Test
    fun J17_browseSearchFilterSortHall() {
        // Incomes become 1500 for 工业, 300 for 商业 and 800 for 住宅, giving the descending order 工业,
        // 住宅, 商业. The second seed carries only the id and expectIncome.
        project("717103", "PH大厅工业")["expectIncome"] = "1500"; s.seed("project", mapOf("projectBaseInfoId" to "717102", "expectIncome" to "300"))
        val main = hall(2, "PH大厅")
        assertEquals(setOf("PH大厅住宅", "PH大厅商业", "PH大厅工业"), cards(main).toSet())
        val rv = main.findViewById<RecyclerView>(R.id.recyclerView) // a hall card shows no participant buttons
        // Waits until the recycler shows hall text, then expects none of the participant labels
        // among it.
        assertEquals(listOf<String>(), until { texts(rv).takeIf { it.any { t -> t.startsWith("PH大厅") } } }.filter { it in listOf("方案", "取消报名", "编辑方案", "上传方案", "看板") })
        click(main, R.id.tv_sort); tap(main, "预期收益降序")
        until { cards(main) == listOf("PH大厅工业", "PH大厅住宅", "PH大厅商业") }
        click(main, R.id.tv_sort); tap(main, "预期收益升序")
        until { cards(main) == listOf("PH大厅商业", "PH大厅住宅", "PH大厅工业") }
        click(main, R.id.tv_type); until { "全部类型" in texts(main) }; tap(main, "PH商业")
        until { cards(main) == listOf("PH大厅商业") }
        click(main, R.id.tv_type); tap(main, "全部类型")
        until { cards(main).size == 3 }
        click(main, R.id.stv_select)
        // A minimum of 1000 above a maximum of 100 is refused. With a maximum of 3000, only 717102
        // at 2000 lies in range, since the others have 500.
        Ui.top<EditText>(main, R.id.et_min_scale).setText("1000"); Ui.top<EditText>(main, R.id.et_max_scale).setText("100")
        Ui.top<View>(main, R.id.stv_submit).performClick()
        assertEquals("最高规模不能小于最低规模", toast())
        Ui.top<EditText>(main, R.id.et_max_scale).setText("3000"); Ui.top<View>(main, R.id.stv_submit).performClick()
        until { cards(main) == listOf("PH大厅商业") }
        click(main, R.id.tv_sort); tap(main, "发布日期降序")
        // This sort is checked on the orderBy=2 in the request, not on the order of the cards.
        until { s.received("/zshb/projectBaseInfo/recommendationList")!!.contains("orderBy=2") }
        click(main, R.id.tv_area); tap(main, "济南")
        assertEquals("济南", main.findViewById<TextView>(R.id.tv_area).text.toString())
        tap(main, "PH大厅商业")
        // The tapped card's intent is opened by hand, and the detail must carry fromWhere 1 and id
        // 717102.
        val d = TestApp.open(nextStarted(main)) as ProjectDetailInfoActivity
        assertEquals(1 to "717102", d.fromWhere to d.projectBaseInfoId)
    }

    @Test
    fun J18_collectedProjects() {
        Ui.login(3)
        val a = TestApp.open(CollectionListActivity::class.java)
        val list = a.findViewById<RecyclerView>(R.id.rv_collect).adapter as BaseQuickAdapter<*, *>
        // With no collect row, the adapter holds only its empty view, so itemCount is 1.
        until { s.received("/zshb/project/join/collected/page") != null && list.hasEmptyView() && list.itemCount == 1 }
        s.seed("collect", mapOf("id" to "c717903", "projectBaseInfoId" to "717101", "userId" to "717903"))
        // onRefresh reloads the list after the seed, and the collected project must then appear.
        a.onRefresh()
        tap(a, "PH大厅住宅")
        assertEquals("717101", (TestApp.open(nextStarted(a)) as ProjectDetailInfoActivity).projectBaseInfoId)
    }

    @Test
    fun J19_projectDetail() {
        // Reads the views column afresh on each call, as 0 when the row has none.
        val views = { s.rows("project").first { it["projectBaseInfoId"] == "717101" }["views"]?.toString()?.toInt() ?: 0 }
        val before = views()
        val a = detail(4)
        until { shown(a, R.id.tv_signup) && shown(a, R.id.stv_chat) }
        // Expects volume 500万, income 800万, and the partner's target cost 200 shown as both 200万
        // and ¥200万.
        assertTrue(texts(a).containsAll(listOf("PH大厅住宅", "PH地块", "500万", "800万", "PH设计方", "200万", "¥200万")))
        until { views() == before + 1 }
        detail(4, "717199")
        until { toast() == "项目不存在" }
    }

    @Test
    fun J20_collectProject() {
        val a = detail(5)
        val collect = a.findViewById<TextView>(R.id.tv_collect)
        collect.performClick()
        until { collect.text == "已收藏" }
        assertEquals("收藏成功", toast())
        collect.performClick()
        until { collect.text == "收藏" }
        assertEquals("取消收藏成功", toast())
    }

    /** J21 up to the deposit page: sign-up check, confirm popup, deposit = partner target cost × partner rate (万 → 元). */
    private fun deposit(n: Int, coin: String): ProjectDepositActivity {
        // rates are the dictionary labels in row order, so rates[1] is 0.02 when this type is
        // seeded fresh.
        val rates = Ui.dict("security_deposit_rate", "0.01" to "0.01", "0.02" to "0.02", "0.03" to "0.03").values.toList()
        val a = detail(n, coin = coin)
        // companyBean must be loaded before the sign-up button is clicked.
        until { a.companyBean != null && shown(a, R.id.tv_signup) }
        click(a, R.id.tv_signup)
        Ui.top<View>(a, R.id.tv_ok).performClick()
        val d = TestApp.open(nextStarted(a)) as ProjectDepositActivity
        until { d.findViewById<TextView>(R.id.tv_bi_balance).text.isNotEmpty() }
        // 200 × 0.02 × 10000 = 40000, scaled to two places rounding up, gives 40000.00.
        val money = ("200".toBigDecimal() * rates[1].toBigDecimal() * "10000".toBigDecimal()).setScale(2, java.math.RoundingMode.UP)
        assertEquals(money.toPlainString(), d.findViewById<TextView>(R.id.tv_money_bz).text.toString())
        return d
    }

    @Test
    fun J21_signUpAndFreezeDeposit() {
        val d = deposit(6, "100000")
        val frozen = d.findViewById<TextView>(R.id.tv_money_bz).text.toString()
        click(d, R.id.stv_submit)
        // Submitting without the agreement box checked only toasts. The checked submit then asks
        // for the pay password.
        assertEquals("请勾选筑数合宝筑数合宝项目保证金协议", toast())
        d.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(d, R.id.stv_submit)
        // Typing 123456, the company's payPassword, into the dialog completes the sign-up.
        until { ShadowDialog.getLatestDialog() }.findViewById<EditText>(R.id.pwd_et).setText("123456")
        until { toast() == "报名成功" }
        // Success leads to participated projects on tab 0.
        assertEquals(0, (TestApp.open(nextStarted(d)) as ParticipateProjectActivity).intent.getIntExtra("type", -1))
        assertTrue(s.rows("enroll").any { it["projectBaseInfoId"] == "717101" && it["companyId"] == "717006" })
        val account = TestApp.open(BusinessAccountActivity::class.java) // coins less the deposit, the deposit frozen
        // With the default rate, the account shows 100000 − 40000.00 = 60000.00 available and
        // 40000.00 frozen.
        until { texts(account).containsAll(listOf(("100000".toBigDecimal() - frozen.toBigDecimal()).toPlainString(), frozen)) }
    }

    @Test
    fun J22_topUpShortfall() {
        // Maps value to label, so pay["BANKCARD"] is 银行卡.
        val pay = Ui.dict("zshb_pay_method", "微信支付" to "WXPAY", "银行卡" to "BANKCARD", "支付宝" to "ZFBPAY")
        // On a fresh type the repeated 100 pair seeds two rows; see Ui.dict.
        Ui.dict("zshb_top_up_rule", "50000" to "50000", "100" to "100", "100" to "100")
        // A balance of 100 is below the 40000.00 deposit, so submit asks for a top-up first.
        val d = deposit(7, "100")
        d.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(d, R.id.stv_submit)
        assertEquals("建筑币余额不足，请先充值！", toast())
        until { d.payTypeList != null }
        click(d, R.id.tv_gocharge)
        val popup = until { Ui.views(d.window.decorView).filterIsInstance<RechargePopup>().firstOrNull() }
        until { RechargePopup::class.java.getDeclaredField("maxNum").apply { isAccessible = true }.get(popup) != "" } // its top-up rule loaded
        tap(d, pay["BANKCARD"]!!)
        // Bank card payment is refused with a toast.
        assertEquals("暂不支持银行卡支付", toast())
        tap(d, pay["WXPAY"]!!)
        // The WeChat choice must send /pay/pay/topUp with 保证金充值 in the request.
        until { s.received("/pay/pay/topUp")?.contains("保证金充值") == true }
        assertTrue(s.received("/pay/pay/topUp")!!.contains("0.01"))
    }

    @Test
    fun J23_chatWithOwner() {
        val a = detail(8)
        until { shown(a, R.id.stv_chat) }
        click(a, R.id.stv_chat)
        val chat = nextStarted(a)
        assertEquals(ChatMessageActivity::class.java.name, chat.component!!.className)
        // The conversation id is built from the owner company's number ZSHB717001 and the owner
        // user 717901.
        assertEquals(IMUtil.getIMId("ZSHB717001", "717901"), chat.getStringExtra("conversationId"))
    }

    @Test
    fun detailActionsFollowEnrollStatus() {
        // Status 3 for user 9's company 717009 must show 选定中 and hide both chat and sign-up.
        s.seed("enroll", mapOf("projectEnrollId" to "717209", "projectBaseInfoId" to "717102", "companyId" to "717009", "enrollStatus" to "3"))
        var a = detail(9, "717102")
        until { a.findViewById<TextView>(R.id.stv_fangan_nosel).let { it.isShown && it.text == "选定中" } }
        assertTrue(!shown(a, R.id.stv_chat) && !shown(a, R.id.tv_signup))
        // Only the id and status are seeded again. Status 4 shows the board button and brings chat
        // back.
        s.seed("enroll", mapOf("projectEnrollId" to "717209", "enrollStatus" to "4"))
        a = detail(9, "717102")
        until { shown(a, R.id.tv_look_board) && shown(a, R.id.stv_chat) }
    }

    @Test
    fun gatesOfUncertifiedUsers() {
        // Gate G (no company) on iv_transport; Gate R (identity "0") on stv_create: real-name popup → e-sign page
        val main = TestApp.open(MainActivity::class.java, Ui.login(10, company = false, identity = "0"))
        until { shown(main, R.id.ll_bussinewss_no_renzheng) }
        click(main, R.id.iv_transport)
        assertEquals("当前账号未认证企业，请先创建或加入企业", toast())
        click(main, R.id.stv_create)
        tap(main, "前往认证")
        // User 10 has id 717910, so the real-name link ends in esign/psn/717910.
        assertEquals(s.base + "esign/psn/717910", nextStarted(main).getStringExtra("url"))
        // User 11 keeps identity 1 but has no company. Create then leads straight to business
        // management, without the real-name popup.
        val other = TestApp.open(MainActivity::class.java, Ui.login(11, company = false))
        until { shown(other, R.id.ll_bussinewss_no_renzheng) }
        click(other, R.id.stv_create)
        assertEquals(BusinessManagementActivity::class.java.name, nextStarted(other).component!!.className)
    }

    @Test
    fun hallPagingStopsAtLastPage() {
        (1..12).forEach { project("7171%02d".format(20 + it), "PH分页%02d".format(it)) }
        val main = hall(12, "PH分页")
        assertEquals(10, cards(main).size)
        // Triggers load-more directly. Once page 2 has arrived, the module must report End.
        adapter(main).loadMoreModule.loadMoreToLoading()
        until { cards(main).size == 12 }
        assertTrue(s.received("/zshb/projectBaseInfo/recommendationList")!!.contains("pageNum=2"))
        assertEquals(LoadMoreStatus.End, adapter(main).loadMoreModule.loadMoreStatus)
    }
}
