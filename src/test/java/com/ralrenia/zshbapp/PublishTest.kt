/*
 * Robolectric tests walk the publish-project hub and each editor it opens: base info, land,
 * expected outcomes, partners, financing, qualification image, preview, map picker and guide. Each
 * screen is opened by hand from the intent its parent started. When a child finishes, back feeds
 * its result code and intent into the parent, so an editor must pass through back before the
 * parent shows its summary. Saved values are checked both on the hub's text and on the project row
 * the app writes to the server. @Before seeds one dictionary row per type.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.ralrenia.zshbapp.TestApp.clickAfterPause
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.tap
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.login.ApplySucessActivity
import com.ralrenia.zshbapp.workbench.*
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.valtabex.android.common.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PublishTest {
    private val s = Ui.s

    @Before
    fun seed() {
        // Each value uses the i-th letter of tnswi: ph_t1, ph_n1, ph_s1, ph_w1 and ph_i1 for type,
        // nature, stage, cooperation and investment, the codes later tests expect.
        mapOf("project_type" to "PH住宅", "project_nature" to "PH新建", "project_stage" to "PH立项", "cooperate_way" to "PH总包", "invest_way" to "PH股权")
            .entries.forEachIndexed { i, (k, l) -> Ui.dict("zshb_$k", l to "ph_${"tnswi"[i]}1") }
    }

    @After
    fun end() = TestApp.closeAll()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Waits for the newest project row with this name and returns it.
     */
    private fun project(name: String) = until { s.rows("project").lastOrNull { it["projectName"] == name } }

    /** The publish hub as Workbench "发布项目" opens it (Gate G passed), its notice popup closed. */
    private fun hub(n: Int): PublishProjectActivity {
        // Tab 3 opens the workbench, where 发布项目 is tapped by its label.
        val main = TestApp.open(MainActivity::class.java, Ui.login(n, tab = 3))
        TestApp.tap(main, "发布项目") // by its label
        val hub = TestApp.open(nextStarted(main)) as PublishProjectActivity
        assertEquals("发布项目须知", Ui.top<TextView>(hub, R.id.tv_title).text)
        // The notice popup is closed before waiting for the company name on the hub.
        Ui.top<View>(hub, R.id.tv_ok).performClick()
        until { text(hub, R.id.tv_company_name) == "PH公司$n" }
        return hub
    }

    /**
     * Clicks [opener] and opens, by hand, the intent that click started, cast to T. A different
     * screen fails the cast.
     */
    private inline fun <reified T : Activity> child(parent: Activity, opener: Int): T = click(parent, opener).let { TestApp.open(nextStarted(parent)) as T }

    /** [child] has finished: its result goes back to [parent], the screen that opened it for a result. */
    private fun back(parent: Activity, child: Activity) {
        until { child.isFinishing }
        // The result is delivered against the child's own intent, with the code and data the child
        // set.
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    }

    private fun save(a: Activity, parent: Activity) = click(a, R.id.stv_save).also { back(parent, a) }

    /** Types [text] into the one field PublishInfoWriteActivity shows, then "保存". */
    private fun write(parent: Activity, w: PublishInfoWriteActivity, text: String) {
        (Ui.views(w.window.decorView).first { it is EditText } as EditText).setText(text)
        // The text above went into the first EditText that Ui.views meets, the only field on this
        // screen. 保存 then closes the screen, and back hands the text to [parent].
        tap(w, "保存")
        back(parent, w)
    }

    /**
     * First opens the write screen from [opener] on [parent].
     */
    private fun write(parent: Activity, opener: Int, text: String) = write(parent, child(parent, opener), text)

    private fun pickAndSave(b: BaseInfoActivity, parent: Activity) {
        // Each row is clicked and its label picked from the popup that follows. All three labels
        // come from the dictionaries seeded in @Before.
        mapOf(R.id.ll_pro_type to "PH住宅", R.id.ll_pro_nature to "PH新建", R.id.ll_pro_stage to "PH立项").forEach { (id, label) -> click(b, id); tap(b, label) }
        save(b, parent)
    }

    private fun baseInfo(parent: Activity, name: String) = child<BaseInfoActivity>(parent, R.id.rl_base_info).let { write(it, R.id.ll_pro_name, name); pickAndSave(it, parent) }

    /** Relates company 7170nn's seeded parcel through the "复用已有地块" tab. */
    private fun reuseLand(r: RelateLandActivity, parent: Activity, n: Int) {
        // The parcel id is 71730 followed by n, e.g. 7173032 for n = 32. It belongs to company
        // 7170n, the user's own company.
        s.seed("land", mapOf("projectFieldId" to "71730$n", "companyId" to "7170$n", "fieldName" to "PH复用地块", "provinceName" to "山东省",
            "cityName" to "济南市", "districtName" to "历下区", "fieldArea" to "1200"))
        click(r, R.id.tv_tab_reuse)
        // The row label joins name, region and area, with two spaces between the parts.
        tap(r, "PH复用地块  山东省 济南市 历下区  1200㎡")
        click(r, R.id.stv_confirm)
        save(r, parent)
    }

    private fun fillExpect(e: ExpectActivity, parent: Activity) {
        // 5000000 and 8000000 appear on the hub as 500.0万 and 800.0万.
        write(e, R.id.ll_expect_cost, "5000000"); write(e, R.id.ll_expect_income, "8000000")
        clickAfterPause(e.findViewById(R.id.stv_save)); back(parent, e)
    }

    private fun partner(parent: Activity, opener: Int, check: Boolean = false) = child<PartnerActivity>(parent, opener).let { p ->
        tap(p, "PH设计方")
        // Takes the PartnerFragment whose view is shown, the tab for PH设计方.
        val f = until { p.supportFragmentManager.fragments.filterIsInstance<PartnerFragment>().firstOrNull { it.view?.isShown == true } }.requireView()
        // With check set, saving before a target cost is given must be refused with a message
        // naming the partner.
        if (check) { click(p, R.id.stv_save); assertEquals("请填写 PH设计方 目标成本", toast()) }
        f.findViewById<View>(R.id.ll_target_cost).performClick()
        // 2000000 is saved as targetCost 200.0.
        write(p, TestApp.open(nextStarted(p)) as PublishInfoWriteActivity, "2000000")
        f.findViewById<View>(R.id.ll_cooperation_methods).performClick(); tap(p, "PH总包")
        // Picks plan selection 3, which is saved as planSelection.
        f.findViewById<View>(R.id.ll_expect_cost).performClick(); tap(p, "3")
        save(p, parent)
    }

    /** Picks an image in the gallery PictureSelector opens; it is uploaded, then "确定". */
    private fun qualification(hub: Activity) {
        val z = child<ZiZhiCompanyImgActivity>(hub, R.id.tv_upload)
        click(z, R.id.ll_img)
        // Writes a small file named zizhi.png; J24 checks that the saved URL ends with that name.
        val file = File(z.filesDir, "zizhi.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        // Answers the gallery intent with RESULT_OK and the file's path as realPath, in
        // PictureSelector's result format.
        shadowOf(z).receiveResult(nextStarted(z), Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { realPath = file.path })))
        // Submit is clicked only once ll_bottom is shown.
        until { z.findViewById<View>(R.id.ll_bottom).isShown }
        click(z, R.id.stv_submit)
        back(hub, z)
    }

    @Test
    fun J24_publishProjectHub() {
        val hub = hub(30)
        click(hub, R.id.rl_relation_land)
        // Land refuses to open before base info is saved, and submit checks base info first.
        assertEquals("请先填写保存基础信息", toast())
        click(hub, R.id.stv_submit)
        assertEquals("请填写保存基础信息", toast())
        baseInfo(hub, "PH发布项目")
        // Every part but the qualification is filled here, so the next submit fails only on the
        // missing image.
        reuseLand(child(hub, R.id.rl_relation_land), hub, 30); fillExpect(child(hub, R.id.rl_expected_info), hub); partner(hub, R.id.rl_cooperate)
        click(hub, R.id.stv_submit)
        assertEquals("请上传企业资质", toast())
        qualification(hub)
        clickAfterPause(hub.findViewById(R.id.stv_submit))
        until { hub.isFinishing }
        val p = project("PH发布项目")
        // The submitted project has status 2 and belongs to the user's company 717030.
        assertEquals(listOf("2", "717030"), listOf(p["status"], p["companyId"])); assertTrue(p["devAptitudeUrl"].toString().endsWith("zizhi.png"))
    }

    @Test
    fun J25_projectBaseInfo() {
        val hub = hub(31)
        val b = child<BaseInfoActivity>(hub, R.id.rl_base_info)
        val w = child<PublishInfoWriteActivity>(b, R.id.ll_pro_name)
        tap(w, "保存")
        assertEquals("请输入项目名称", toast())
        // Setting 31 characters triggers the 30-character toast as the text is set, before any
        // save.
        w.findViewById<EditText>(R.id.et_pro_name).setText("一".repeat(31))
        assertEquals("输入不能超过30个字符！", toast())
        write(b, w, "PH基础信息")
        click(b, R.id.stv_save)
        assertEquals("请选择项目类型", toast())
        pickAndSave(b, hub)
        assertEquals("PH基础信息、PH住宅、PH新建", text(hub, R.id.tv_base))
        // The stage picked as PH立项 is saved by its code ph_s1.
        assertEquals("ph_s1", project("PH基础信息")["projectStageCode"])
    }

    @Test
    fun J26_relateLand() {
        val hub = hub(32)
        baseInfo(hub, "PH地块项目")
        val r = child<RelateLandActivity>(hub, R.id.rl_relation_land)
        // An empty land form is refused first on its name.
        click(r, R.id.stv_save)
        assertEquals("请输入地块名称", toast())
        reuseLand(r, hub, 32)
        assertEquals("山东省 济南市 历下区 PH复用地块 1200㎡", text(hub, R.id.tv_land))
        // The reused parcel is saved as multiplexFieldId 7173032.
        assertEquals("7173032", (project("PH地块项目")["projectFieldVo"] as Map<*, *>)["multiplexFieldId"])
    }

    @Test
    fun J27_expectedOutcomes() {
        val hub = hub(33)
        baseInfo(hub, "PH预期项目")
        val e = child<ExpectActivity>(hub, R.id.rl_expected_info)
        click(e, R.id.stv_save)
        assertEquals("请输入预期的成本", toast())
        val w = child<PublishInfoWriteActivity>(e, R.id.ll_expect_years)
        val years = w.findViewById<EditText>(R.id.et_years)
        // 120 is above the 1 to 100 range.
        years.setText("120"); tap(w, "保存")
        assertEquals("预期年限在1-100之间，并且最多一位小数", toast())
        years.setText("."); years.text.delete(0, 1); tap(w, "保存") // "." shows as "0.", and its 0 can be deleted
        assertEquals("预期年限在1-100之间，并且最多一位小数", toast())
        write(e, w, "20")
        fillExpect(e, hub)
        // The years stay as typed (20), while cost and income are shown in 万 with one decimal.
        assertEquals("预期成本:500.0万，预期收益:800.0万，预期年限:20", text(hub, R.id.tv_expect))
        assertEquals("800.0", project("PH预期项目")["expectIncome"])
    }

    @Test
    fun J28_partnersNeeded() {
        val hub = hub(34)
        baseInfo(hub, "PH合作方项目")
        partner(hub, R.id.rl_cooperate, check = true)
        assertEquals("需要 PH设计方", text(hub, R.id.tv_cooperate))
        val pt = (project("PH合作方项目")["projectPartnerVoList"] as List<*>).single() as Map<*, *>
        // cooperateWayCode ph_w1 is the PH总包 row, and targetCost 200.0 is 2000000 expressed in 万.
        assertEquals(listOf("717091", "PH设计方", "200.0", "ph_w1", "3"), listOf("partnerCode", "partnerCodeName", "targetCost", "cooperateWayCode", "planSelection").map { pt[it] })
    }

    @Test
    fun J29_financingApplication() {
        val hub = hub(35)
        baseInfo(hub, "PH融资项目")
        val f = child<FinancingApplicationActivity>(hub, R.id.rlInvestor)
        click(f, R.id.stv_save)
        assertEquals("请输入融资金额", toast())
        // 3000000 is shown and saved as 300.0.
        write(f, R.id.ll_expect_price, "3000000"); write(f, R.id.ll_expect_plan, "PH分两期到位")
        click(f, R.id.ll_expect_type); tap(f, "PH股权")
        click(f, R.id.ll_expect_select); tap(f, "2")
        clickAfterPause(f.findViewById(R.id.stv_save)); back(hub, f)
        assertEquals("需融资300.0万", text(hub, R.id.tv_touzi))
        val inv = project("PH融资项目")["projectInvestVo"] as Map<*, *>
        // Invest way PH股权 is saved as ph_i1, with plan selection 2 and the plan text as typed.
        assertEquals(listOf("300.0", "ph_i1", "2", "PH分两期到位"), listOf("investAmount", "investWayCode", "planSelection", "fundingPlan").map { inv[it] })
    }

    @Test
    fun J30_qualificationImage() {
        val hub = hub(36)
        qualification(hub)
        assertTrue(hub.findViewById<View>(R.id.tv_uploaded).isShown && !hub.findViewById<View>(R.id.tv_upload).isShown)
        // hub.imgPath must be the url of the newest oss row.
        assertEquals(s.rows("oss").last()["url"], hub.imgPath)
        val z = child<ZiZhiCompanyImgActivity>(hub, R.id.tv_uploaded)
        // Reopening from tv_uploaded shows that same image with its bottom bar.
        assertTrue(z.findViewById<View>(R.id.iv_logo).isShown && z.findViewById<View>(R.id.ll_bottom).isShown && z.imgPath == hub.imgPath)
    }

    @Test
    fun J31_previewAndSubmit() {
        val hub = hub(37)
        baseInfo(hub, "PH预览项目")
        qualification(hub)
        val pv = child<PreviewPublishActivity>(hub, R.id.stv_preview)
        assertEquals("PH预览项目", text(pv, R.id.tv_pro_name))
        click(pv, R.id.stv_submit)
        // Preview submit checks land before anything else.
        assertEquals("请填写地块信息", toast())
        // The preview opens the same editors as the hub, so the helpers take pv as the parent.
        reuseLand(child(pv, R.id.iv_land_edit), pv, 37); fillExpect(child(pv, R.id.iv_expect_edit), pv); partner(pv, R.id.iv_cooperation)
        assertEquals(listOf("PH复用地块", "500.0万"), listOf(text(pv, R.id.tv_land_name), text(pv, R.id.tv_expect_cost)))
        click(pv, R.id.stv_submit)
        tap(pv, "确定")
        // Success opens ApplySucessActivity with type 3, and the project row reaches status 2.
        assertEquals(3, (TestApp.open(nextStarted(pv)) as ApplySucessActivity).intent.getIntExtra("type", 0))
        assertEquals("2", project("PH预览项目")["status"])
    }

    @Test
    fun J32_pickLocationOnMap() {
        val hub = hub(38)
        baseInfo(hub, "PH位置项目")
        val r = child<RelateLandActivity>(hub, R.id.rl_relation_land)
        val map = child<SelectLocationActivity>(r, R.id.ll_land_area)
        // Setting and then clearing the search text toasts about the empty keyword.
        map.findViewById<EditText>(R.id.etSearchPosition).apply { setText("泉城"); setText("") }
        assertEquals("请输入搜索关键字,查询位置信息", toast())
        click(map, R.id.iv_add) // the camera moves: the centre is geocoded
        until { text(map, R.id.edt_detail_address).isNotEmpty() }
        tap(map, "确定")
        back(r, map)
        val at = shadowOf(map).resultIntent.let { listOf("lat", "lng").map { k -> it.getStringExtra(k)!!.toDouble() } }
        // The result carries lat and lng as strings. The address field must show them with six
        // decimals in US format, joined by a comma.
        assertEquals(text(map, R.id.edt_detail_address), "%.6f,%.6f".format(java.util.Locale.US, at[0], at[1]))
    }

    @Test
    fun J33_publishingGuide() {
        val hub = hub(39)
        tap(hub, "发布指南")
        assertEquals("发布指南", text(TestApp.open(nextStarted(hub)) as TipsActivity, R.id.action_bar_title))
    }

    @Test
    fun hubBackAfterBaseInfoKeepsOrDeletesTheDraft() {
        // The same user runs twice: 确定 keeps the draft row and 取消 deletes it.
        listOf("确定" to "PH草稿保留", "取消" to "PH草稿删除").forEach { (button, name) ->
            val hub = hub(40)
            baseInfo(hub, name)
            // Waits for the draft row to exist before going back.
            project(name)
            click(hub, R.id.back_layout)
            assertTrue("退出会导致编辑内容消失，是否存为草稿箱？" in TestApp.texts(hub))
            tap(hub, button)
            // until yields the condition itself. assertTrue therefore needs a finished hub
            // together with row presence matching the button.
            assertTrue(until { hub.isFinishing && s.rows("project").any { it["projectName"] == name } == (button == "确定") })
        }
    }

    @Test
    fun gateGOnWorkbenchPublish() {
        val main = TestApp.open(MainActivity::class.java, Ui.login(41, tab = 3))
        until { "PH公司41" in TestApp.texts(main) } // the Workbench's own USERINFO has rewritten SP
        listOf("当前账号未认证企业，请先创建或加入企业", "企业未认证成功，请重新认证", "认证资料审核失败，请重新提交", "加入企业审核中，通过后操作查看", "加入企业审核失败，请重新提交")
            .forEachIndexed { i, msg ->
                SPUtils.put(main, "companyStatus", "${i + 1}")
                click(main, R.id.tv_publish_pro)
                assertEquals(msg, toast())
            }
        // None of the five clicks may start a screen.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
