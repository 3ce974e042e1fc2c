/*
 * Robolectric tests that drive the workbench screens through jobs J42 to J51: the project board,
 * sign-up lists, plan review and signing, participated-project tabs, cancelling a sign-up,
 * uploading and editing plans, the board group chat and the integration scheme list. Each test
 * builds its data with helpers inherited from WorkbenchBase, starts or opens an activity, clicks
 * its views, and polls with until until the screen, the toast or the stored rows reach the
 * expected state. Docs serves one picked file, so that the upload flow in J49 can finish without a
 * real picker.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.home.ProjectDetailInfoActivity
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.mine.BusinessDetailsActivity
import com.ralrenia.zshbapp.workbench.LookBoardDateActivity
import com.ralrenia.zshbapp.workbench.ParticipateProjectActivity
import com.ralrenia.zshbapp.workbench.ProjectBoardActivity
import com.ralrenia.zshbapp.workbench.UploadPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs J42–J51 (project board, plans, participated projects, integration schemes) and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class PlanBoardTest : WorkbenchBase() {
    /**
     * Opens the board directly for one project id with type 2 and a fixed proName; J42 expects the
     * title "看板项目·看板", which adds a suffix to that name.
     */
    private fun board(p: String) = start(ProjectBoardActivity::class.java,
        Intent().putExtra("type", 2).putExtra("proName", "看板项目").putExtra("projectBaseInfoId", p))

    /**
     * The type extra picks the opening tab, so J47 opens with 1 and J49 with 2; in
     * participated_tabsAndButtons, tab 1 lists the status-1 sign-up and tab 2 the status-2 one.
     */
    private fun participated(type: Int) = start(ParticipateProjectActivity::class.java, Intent().putExtra("type", type))

    @Test
    fun J42_integrationBoard() {
        // The first click comes before any project exists, so the board must report the empty case
        // with the "暂无数据" toast instead of opening.
        val w = workbench(owner())
        w.findViewById<View>(R.id.tv_jicheng_board).performClick()
        until { toast() == "暂无数据" }
        val p = project("6", "看板项目")
        enroll(p, "2", mapOf("planName" to "方案甲"))
        s.seed("log", mapOf("projectBaseInfoId" to p, "partnerCode" to type, "log" to "乙${k}报名了项目"))
        company("r$k", "丙$k", "2", "w$k")
        w.findViewById<View>(R.id.tv_jicheng_board).performClick()
        val b = open(w)
        until { b.findViewById<TextView>(R.id.action_bar_title).text == "看板项目·看板" }
        // The signed counter must read 1 against a total shown as "/3".
        until { page(b).tv(R.id.tv_signed_num)?.text == "1" && page(b).tv(R.id.tv_select_all).text == "/3" }
        // The plan name, the seeded log line and the listed company must each show up as a card on
        // the board.
        for (t in listOf("方案甲", "乙${k}报名了项目", "丙$k")) card(b, t)
    }

    @Test
    fun J43_inviteCompany() {
        owner()
        val p = project("6", "看板项目")
        company("r$k", "丙$k", "2", "w$k")
        val b = board(p)
        // The invite button on a company card opens a chat and stores one invite row that matches
        // both that company and this project.
        card(b, "丙$k").findViewById<View>(R.id.stv_invite).performClick()
        started(b, ChatMessageActivity::class.java)
        until { s.rows("invite").any { it["companyId"] == "r$k" && it["projectBaseInfoId"] == p } }
    }

    @Test
    fun J44_whoCollectedEnrolledSelected() {
        owner()
        val p = project("6", "看板项目")
        enroll(p, "1")
        (1..10).forEach { company("d$k$it", "丁$it", "2", "x$k$it"); enroll(p, "1", by = "d$k$it") } // two pages of sign-ups
        s.seed("collect", mapOf("projectBaseInfoId" to p, "companyId" to other, "userId" to "v$k"))
        val b = board(p)
        until { page(b).tv(R.id.tv_collect_num)?.text == "1" }
        page(b).findViewById<View>(R.id.rl_signed).performClick()
        val j = open(b)
        card(j, "丁10"); assertEquals(11, data(j).size) // the second page follows the first
        card(j, "乙$k").findViewById<View>(R.id.rl_plan).performClick()
        // The first sign-up was made without a plan, so tapping its plan row gives a toast rather
        // than opening a plan.
        assertEquals("暂未提交方案", toast())
        tab(j, 0)
        // After switching to tab 0, the plan row on that card is hidden.
        until { card(j, "乙$k").findViewById<View>(R.id.rl_plan).visibility == View.GONE }
        card(j, "乙$k").performClick()
        started(j, BusinessDetailsActivity::class.java)
    }

    @Test
    fun J45_reviewPlanAndSelect() {
        owner()
        val p = project("6", "看板项目")
        val e = enroll(p, "2", mapOf("planName" to "方案甲", "planBlurb" to "说明"))
        val b = board(p)
        card(b, "方案甲").performClick()
        val d = open(b)
        until { d.findViewById<TextView>(R.id.tv_plan_name).text.toString() == "方案甲" && d.findViewById<View>(R.id.stv_submit).isShown }
        // Resets the lastClickTime field by reflection so that both rapid clicks below get
        // through; the next assertion then proves that a double submit still yields only one
        // "发起签署" entry.
        Class.forName("com.valtabex.android.common.ExtendsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -9999)
        repeat(2) { d.findViewById<View>(R.id.stv_submit).performClick() }
        until { "发起签署" in texts(d) }
        assertEquals(1, texts(d).count { it == "发起签署" })
        tap(d, "发起签署")
        val url = started(d, H5Activity::class.java).getStringExtra("url")
        // The H5 screen must receive the signUrl of the latest contract row for this enrollment,
        // and the enrollment status must move to "3".
        assertEquals(s.rows("contract").last { it["enrollId"] == e["projectEnrollId"] }["signUrl"], url)
        assertEquals("3", e["enrollStatus"])
    }

    @Test
    fun J46_participatedProjects() {
        val w = workbench(owner())
        enroll(project("6", "报名项目", by = other), "1", by = cid)
        w.findViewById<View>(R.id.tv_signup).performClick()
        val a = open(w)
        card(a, "报名项目").performClick()
        // A detail page opened from the participated list carries fromWhere 3.
        assertEquals(3, started(a, ProjectDetailInfoActivity::class.java).getIntExtra("fromWhere", 0))
    }

    @Test
    fun participated_tabsAndButtons() {
        owner()
        // Makes four sign-ups by cid, with statuses 1, 2, 4 and 6, on projects owned by another
        // company, so that each status has exactly one card.
        for (st in listOf("1", "2", "4", "6")) enroll(project("6", "参与$st", by = other), st, mapOf("planName" to "方案$st"), cid)
        val a = participated(0)
        val buttons = listOf(R.id.stv_continue_reg, R.id.stv_upload_plan, R.id.stv_edit_plan)
        // Status 1 shows continue and upload, status 2 shows continue and edit, and statuses 4 and
        // 6 show no buttons; the status string is the assertion message.
        for ((st, ids) in listOf("1" to buttons.take(2), "2" to listOf(buttons[0], buttons[2]), "4" to listOf(), "6" to listOf()))
            assertEquals(st, ids, buttons.filter { card(a, "参与$st").findViewById<View>(it).isShown })
        // Tabs 1 to 4 map in order to statuses 1, 2, 4 and 6, and each tab must list only its own
        // project.
        for ((i, st) in listOf(1 to "1", 2 to "2", 3 to "4", 4 to "6")) {
            tab(a, i)
            until { data(a).map { (it as ProjectList).projectName } == listOf("参与$st") }
        }
    }

    @Test
    fun J47_cancelSignUp() {
        owner()
        val e = enroll(project("6", "报名项目", by = other), "1", mapOf("securityDeposit" to "500.00"), by = cid)
        row("company", cid)["securityDeposit"] = "500.00"
        val a = participated(1)
        card(a, "报名项目").findViewById<View>(R.id.stv_continue_reg).performClick()
        // The confirm dialog is opened twice: "取消" must leave the sign-up in place, and only "确定"
        // cancels it.
        until { "确认取消报名吗？取消报名后可在项目池中重新报名？" in texts(a) }
        tap(a, "取消")
        card(a, "报名项目").findViewById<View>(R.id.stv_continue_reg).performClick()
        tap(a, "确定")
        until { toast() == "取消报名成功" }
        assertEquals(false, s.rows("enroll").contains(e))
        assertEquals("100500.00" to "0.00", row("company", cid).let { it["buildCoin"] to it["securityDeposit"] }) // the deposit is given back
    }

    @Test
    fun J48_uploadAndEditPlan() {
        owner()
        val e = enroll(project("6", "报名项目", by = other), "1", by = cid)
        val a = participated(1)
        card(a, "报名项目").findViewById<View>(R.id.stv_upload_plan).performClick()
        // The extras sent by the upload button are reused to start UploadPlanActivity directly,
        // and later again with isEdit set to 2 for edit mode.
        val extras = TestApp.nextStarted(a)
        val u = start(UploadPlanActivity::class.java, extras)
        u.findViewById<View>(R.id.stv_submit).performClick()
        // An empty plan name is rejected before anything is sent.
        assertEquals("请输入方案名称", toast())
        u.findViewById<EditText>(R.id.et_plan_name).setText("绿色方案")
        u.findViewById<EditText>(R.id.et_plan_introduce).setText("装配式")
        u.findViewById<View>(R.id.stv_submit).performClick()
        until { e["planName"] == "绿色方案" }
        // Submitting a plan moves the status from "1" to "2" and stores the introduction as
        // planBlurb.
        assertEquals("2" to "装配式", e["enrollStatus"] to e["planBlurb"])
        val edit = start(UploadPlanActivity::class.java, extras.putExtra("isEdit", 2))
        // In edit mode the screen loads the saved plan name.
        until { edit.findViewById<EditText>(R.id.et_plan_name).text.toString() == "绿色方案" }
    }

    /** The document picker's side: serves a PDF the user picks. */
    class Docs : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row whose name is the last path segment and whose size is 8, the byte length
         * of the "%PDF-1.4" text that openFile writes.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, 8)) }
        /**
         * Writes the header into a cache file named after the last path segment on every open,
         * then hands it back read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!).apply { writeText("%PDF-1.4") }, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Writes are never used by the picker flow, so insert, delete and update do nothing.
         */
        override fun insert(uri: Uri, v: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun J49_updateSubmittedPlan() {
        owner()
        // The attachment list starts empty, so after one upload exactly one attachment is
        // expected.
        val e = enroll(project("6", "报名项目", by = other), "2", mapOf("planName" to "方案乙", "attachList" to listOf<Any>()), cid)
        val a = participated(2)
        card(a, "报名项目").findViewById<View>(R.id.rl_project).performClick()
        val d = open(a)
        val name = d.findViewById<EditText>(R.id.tv_plan_name)
        until { name.text.toString() == "方案乙" && d.findViewById<View>(R.id.ll_bottom_upload).isShown }
        name.setText("")
        d.findViewById<View>(R.id.stv_submit_upload).performClick()
        assertEquals("请输入方案名称", toast())
        name.setText("方案乙2")
        // Registers Docs under the authority wb.docs so that the content URI below can be
        // resolved.
        Robolectric.buildContentProvider(Docs::class.java).create("wb.docs")
        d.findViewById<View>(R.id.stv_upload).performClick()
        // Answers the picker request with RESULT_OK and the file URI, after which the file name
        // must show up as a card.
        shadowOf(d).receiveResult(shadowOf(d).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://wb.docs/plan$k.pdf")))
        card(d, "plan$k.pdf")
        d.findViewById<View>(R.id.stv_submit_upload).performClick()
        until { toast() == "上传方案成功" && d.isFinishing }
        // Both the edited name and the new attachment must reach the stored enrollment.
        assertEquals("方案乙2" to 1, e["planName"] to (e["attachList"] as List<*>).size)
    }

    @Test
    fun J50_participatedBoardAndGroupChat() {
        owner()
        val p = project("6", "报名项目", by = other)
        enroll(p, "4", mapOf("planName" to "方案丙"), cid)
        val l = start(LookBoardDateActivity::class.java, Intent().putExtra("projectBaseInfoId", p).putExtra("proName", "报名项目"))
        assertEquals("报名项目·看板", l.findViewById<TextView>(R.id.action_bar_title).text)
        val item = card(l, "建工方")
        // The two counters are joined as text, so "1/2" means one plan against two.
        assertEquals("1/2", item.tv(R.id.tv_plan_num).text.toString() + item.tv(R.id.tv_plan_all_num).text)
        card(l, "方案丙")
        l.findViewById<View>(R.id.stv_group_chat).performClick()
        TestApp.settle()
        // While the project has no imGroupId, the group chat button starts nothing; once it is
        // set, the chat opens with that id as conversationId.
        assertNull(shadowOf(l).nextStartedActivity)
        row("project", p)["imGroupId"] = "g$k"
        l.findViewById<View>(R.id.stv_group_chat).performClick()
        assertEquals("g$k", started(l, ChatMessageActivity::class.java).getStringExtra("conversationId"))
        // An unknown project id must close the board with the "项目不存在" toast.
        val bad = start(LookBoardDateActivity::class.java, Intent().putExtra("projectBaseInfoId", "x$k").putExtra("proName", "x"))
        until { bad.isFinishing && toast() == "项目不存在" }
    }

    @Test
    fun J51_integrationSchemeList() {
        val w = workbench(owner(null))
        w.findViewById<View>(R.id.tv_integration_scheme).performClick()
        // With owner(null) the integration scheme list must hold 21 items.
        assertEquals(21, data(open(w)).size)
    }
}
