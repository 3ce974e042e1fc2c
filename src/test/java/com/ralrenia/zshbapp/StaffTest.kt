package com.ralrenia.zshbapp

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.ralrenia.zshbapp.TestApp.tap as click
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.mine.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import zshb.standin.Row
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // room for whole lists
class StaffTest {
    /** A certified company whose creator ("张三", "经理") is logged in with it as current company. */
    private fun boss(): Row = newUser().let { u -> company(u).also { u["currentCompany"] = it["companyId"] } }

    /**
     * Seeds a user and a member row of company c with createBy false, and returns the user row, so
     * callers pass it to member, which matches by userId.
     */
    private fun staff(c: Row, name: String): Row = srv.seed("user", mapOf("phonenumber" to phone(), "nickName" to name)).also {
        srv.seed("member", mapOf("companyId" to c["companyId"], "userId" to it["userId"], "nickName" to name, "postName" to "工程师", "createBy" to false))
    }

    /**
     * Matches on both companyId and userId, so it returns null once the member is deleted; a null
     * u matches only a row whose userId is missing.
     */
    private fun member(c: Row, u: Row?) = srv.rows("member").firstOrNull { it["companyId"] == c["companyId"] && it["userId"] == u?.get("userId") }

    @After
    fun tearDown() = closeAll()

    @Test
    fun J87_employeeList() {
        // The user starts without a company, so the first tap on employee management is refused
        // with a toast.
        val u = newUser()
        val mc = launch(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("type", 3))
        val m = mc.get()
        m.tap(R.id.tv_employee_manager)
        assertEquals("您没有审核通过的企业", until { toast() }) // once the screen's own loading is done
        val c = company(u); staff(c, "王五")
        // This pending application (status "1") is what the count of one in stv_msg_num checks
        // below.
        srv.seed("apply", mapOf("companyId" to c["companyId"], "status" to "1"))
        u["currentCompany"] = c["companyId"]
        // Pausing and resuming makes the main screen load again now that the company is current;
        // the wait on the companyNo value from sp shows that this load has finished before the
        // second tap.
        mc.pause().resume()
        until { sp(m, "companyNo") == c["companyNo"] }
        m.tap(R.id.tv_employee_manager)
        val a = open(m)
        until { texts(a).containsAll(listOf("张三", "经理", "王五", "工程师")) && a.text(R.id.stv_msg_num) == "1" }
        a.tap(R.id.tv_employee_check)
        assertOpens(a, NewEmployeeApplyActivity::class.java)
        click(a, "王五")
        // The applicant's row opens the employee form with type 2, the same type J89 uses to edit
        // a member.
        assertEquals(2, assertOpens(a, AddEmployeeInfoActivity::class.java).getIntExtra("type", 0))
    }

    @Test
    fun J88_addEmployee() {
        val c = boss(); val phone = phone()
        val a = start<AddEmployeeInfoActivity>("type" to 1, "companyId" to c["companyId"])
        a.tap(R.id.ll_post_authority)
        assertEquals("其他权限暂未开放", toast())
        // A seven-digit phone is entered first so that the save fails on the phone check before a
        // valid number is tried.
        a.type(R.id.et_realName, "王五"); a.type(R.id.et_phone, "1390000"); a.type(R.id.et_postName, "工程师")
        a.tap(R.id.tv_save, guarded = true)
        assertEquals("请输入正确的手机号", toast())
        a.type(R.id.et_phone, phone)
        a.tap(R.id.tv_save, guarded = true)
        until { a.isFinishing }
        assertEquals("操作成功", toast())
        // The member is found through the user row the server created for the entered phone; first
        // throws if no such user exists.
        val m = member(c, srv.rows("user").first { it["phonenumber"] == phone })!!
        assertEquals(listOf("王五", "工程师"), listOf(m["nickName"], m["postName"]))
    }

    @Test
    fun J89_editOrDeleteEmployee() {
        val c = boss(); val e = staff(c, "王五")
        // edit waits until the name field is filled from the server, so the assertions after it
        // read loaded data rather than an empty form.
        fun edit() = start<AddEmployeeInfoActivity>("type" to 2, "companyId" to c["companyId"], "userId" to e["userId"], "createBy" to false)
            .also { a -> until<Boolean> { a.text(R.id.et_realName) == "王五" } }
        val a = edit()
        assertEquals(listOf(e["phonenumber"], "工程师", "项目经理"), listOf(R.id.et_phone, R.id.et_postName, R.id.tv_post_authority).map { a.text(it) })
        // Clearing the name must stop the save with the required-name toast.
        a.type(R.id.et_realName, "")
        a.tap(R.id.tv_save)
        assertEquals("请输入真实姓名", toast())
        a.type(R.id.et_realName, "王五"); a.type(R.id.et_postName, "主任工程师")
        a.tap(R.id.tv_save, guarded = true)
        until { a.isFinishing }
        assertEquals("主任工程师", member(c, e)!!["postName"])
        // A second form is opened because the first is finishing after its save.
        val b = edit()
        click(b, "删除员工")
        click(b, "是")
        until { b.isFinishing }
        assertEquals(null, member(c, e))
    }

    @Test
    fun J90_approveOrRefuseApplications() {
        val c = boss()
        // Two pending applications (status "1"), each for a newly seeded user; the test reads x
        // and y again inside until, so it relies on seed returning the stored rows that the app's
        // calls change.
        val (x, y) = listOf("赵六", "钱七").map { n ->
            srv.seed("apply", mapOf("companyId" to c["companyId"], "userId" to srv.seed("user", mapOf("phonenumber" to phone(), "nickName" to n))["userId"],
                "realName" to n, "reason" to "负责项目设计", "source" to "1", "status" to "1"))
        }
        val a = start<NewEmployeeApplyActivity>("companyId" to c["companyId"])
        assertTrue(texts(row(a, "赵六")).containsAll(listOf(c["companyName"], "负责项目设计", "扫描二维码加入")))
        row(a, "赵六").findViewById<View>(R.id.stv_agree).performClick()
        // Approval must set status "2" and also create the member row.
        until { x["status"] == "2" && member(c, x) != null }
        row(a, "钱七").findViewById<View>(R.id.stv_refuse).performClick()
        // Confirming with an empty reason must be rejected with a toast.
        click(a, a.getString(android.R.string.ok))
        assertEquals("请填写拒绝理由", toast())
        // The reason field is found by its hint among all views under the decor view.
        views(a.window.decorView).filterIsInstance<EditText>().first { it.hint == "请输入拒绝理由" }.setText("暂不招聘")
        click(a, a.getString(android.R.string.ok))
        until { y["status"] == "3" && y["auditContent"] == "暂不招聘" }
        // The second page of the pager is expected to list the handled applications with both
        // outcome labels.
        a.v<ViewPager>(R.id.viewPager).currentItem = 1
        until { texts(a).containsAll(listOf("已同意", "不通过")) }
    }

    @Test
    fun J91_inviteEmployees() {
        val c = boss()
        val a = start<InviteActivity>("companyId" to c["companyId"], "companyNo" to c["companyNo"])
        until { a.text(R.id.tv_company_name) == c["companyName"] }
        // Only the suffix is compared, so the host part is not fixed; sName is empty, and the
        // company name is URL-encoded as UTF-8.
        assertTrue(a.url.endsWith("/invite?sName=&cName=${URLEncoder.encode(c["companyName"].toString(), "UTF-8")}&cNo=${c["companyNo"]}"))
        assertNotNull(a.v<ImageView>(R.id.iv_scan).drawable)
        // The dialog count is taken before the taps so that exactly one new dialog, from the
        // invite tap, is asserted.
        val dialogs = ShadowDialog.getShownDialogs().size
        a.tap(R.id.tv_company_no, guarded = true)
        a.tap(R.id.tv_company_invite)
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
        assertEquals(c["companyNo"], a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        a.tap(R.id.tv_mob_add)
        // The mobile-add entry opens the form with type 3; types 1, 2 and 3 of
        // AddEmployeeInfoActivity are each used across these tests.
        assertEquals(3, assertOpens(a, AddEmployeeInfoActivity::class.java).getIntExtra("type", 0))
    }
}
