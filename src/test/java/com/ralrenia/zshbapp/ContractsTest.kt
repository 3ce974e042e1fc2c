/*
 * Robolectric tests for contract management, the contract list and its card actions, seals, the
 * draft screen and the result screen, run against the server held by TestApp. Each test seeds
 * company and contract rows, opens a screen and acts through its views and dialogs. It then checks
 * list data, decoded request text, started intents, toasts and server rows. companies() must run
 * before contract(), because contract rows point at the mine and other rows it fills in. list()
 * opens the contract list and sets frag and rv, which data, card and tapIn read, so those helpers
 * need list() first.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment.DIRECTORY_DOWNLOADS
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.fragment.ContractListFragment
import com.ralrenia.zshbapp.mine.contract.*
import com.ralrenia.zshbapp.workbench.WebViewActivity
import com.ralrenia.zshbapp.wxapi.WXEntryActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import zshb.standin.Row
import java.io.File
import java.net.URL
import java.net.URLDecoder
import java.util.Base64
import java.util.Calendar

/** J64–J74: contract management, the contract list and its actions, seals, the draft and result screens. */
@RunWith(RobolectricTestRunner::class)
class ContractsTest : FundsContractsBase() {
    /**
     * Own and partner company rows set by companies(); contract() uses one as initiator and the
     * other as the only signer.
     */
    private lateinit var mine: Row
    private lateinit var other: Row

    /** Logs in [phone] with its company "华建<phone>"; the partner company is "远景<phone>". */
    private fun companies(phone: String) {
        // The partner company is seeded with status "2" and the number YJ plus the phone.
        other = server.seed("company", mapOf("companyName" to "远景$phone", "companyNo" to "YJ$phone", "status" to "2"))
        mine = company(phone)
    }

    /** Contract "合同<id>" of [type] in [status], from [from] (mine or other) to the other company. */
    private fun contract(id: String, type: Int, status: Int, from: Row = mine, vararg extra: Pair<String, Any?>) = server.seed("contract", mapOf(
        "contractId" to id, "contractNo" to "HT$id", "contractName" to "合同$id", "contractType" to type, "contractStatus" to status,
        "initiatorCompanyId" to from["companyId"], "signerCompanyIds" to listOf((if (from === mine) other else mine)["companyId"]),
        "signUrl" to server.base + "esign/sign/$id", "viewUrl" to server.base + "esign/view/$id", "startTime" to "2024-05-01", "expireTime" to "2024-06-01") + extra)
    /**
     * Seeds a project of the own company with status "6" and returns the projectBaseInfoId read
     * from the seeded row, since the map supplies none.
     */
    private fun project() = server.seed("project", mapOf("projectName" to "滨江项目", "status" to "6", "companyId" to mine["companyId"]))["projectBaseInfoId"]

    /**
     * Set by list() and read by data, card and tapIn.
     */
    private lateinit var frag: ContractListFragment
    private lateinit var rv: RecyclerView

    /** "我的合同" on its first tab (全部). */
    private fun list() = open(MyContractActivity::class.java).also { a ->
        frag = until { a.supportFragmentManager.fragments.filterIsInstance<ContractListFragment>().firstOrNull { it.mCategory == "0" && it.isResumed } }
        // frag is the resumed fragment with mCategory "0", waited for until it has attached; rv is
        // its contract recycler.
        rv = frag.requireView().findViewById(R.id.my_contract_recyclerView)
    }
    /**
     * Empty when the adapter is missing or of another type, so the wait in card retries instead of
     * throwing.
     */
    private fun data() = (rv.adapter as? ContractListFragment.ContractListAdapter)?.data.orEmpty()
    /** The card of contract [id], scrolled into view. */
    private fun card(id: String): View = until { data().indexOfFirst { it.contractId == id }.takeIf { it >= 0 } }.let { i -> rv.scrollToPosition(i); row(rv, i) }
    /**
     * Clicks one button inside the card of contract id.
     */
    private fun tapIn(id: String, button: Int) = card(id).findViewById<View>(button).performClick()
    /**
     * URL-decodes what the server recorded for path, so checks can use plain text such as the
     * search term; when nothing was recorded the result is "", and the checks fail without
     * throwing.
     */
    private fun asked(path: String) = URLDecoder.decode(server.received(path) ?: "", "UTF-8")
    /**
     * Opens the filter dialog and waits for its view, found by its fragment tag.
     */
    private fun filter(a: MyContractActivity): View {
        a.click(R.id.my_contract_stv_select)
        return until { a.supportFragmentManager.findFragmentByTag("ContractFilterDialogFragment")?.view }
    }

    @Test fun J64_contractOverview() {
        // k64a is an own contract with status 2 and k64b a partner one with status 1, so each
        // overview count should read 1.
        companies("13900520064"); contract("k64a", 1, 2); contract("k64b", 1, 1, other)
        server.seed("contractTemplate", mapOf("id" to "t64", "contractTypeCodeName" to "项目意向合同", "contractFileUrl" to server.base + "oss/t64/yx.pdf"))
        val w = workbench()
        TestApp.tap(w, "合同管理") // by its label
        val a = next(w, ContractManageActivity::class.java)
        // Waits until the company name and the pending count have loaded before checking the rest.
        until { a.text(R.id.contract_manage_tv_company_name) == "华建13900520064" && a.text(R.id.activity_contract_manage_tv_tobesigned_num) == "1" }
        assertEquals("1", a.text(R.id.activity_contract_manage_tv_overContract_num))
        assertTrue(a.findViewById<View>(R.id.activity_contract_manage_img_tobesigned_new).isShown)
        val gv = until { a.findViewById<AdapterView<*>>(R.id.activity_contract_manage_gv_contractTemplate).takeIf { it.adapter != null } }
        // The template is picked by its text, not its position; its file URL travels as the URL
        // extra.
        gv.performItemClick(null, (0 until gv.adapter.count).first { "项目意向合同" in gv.adapter.getItem(it).toString() }, 0)
        assertEquals(server.base + "oss/t64/yx.pdf", TestApp.nextStarted(a).getStringExtra("URL"))
        a.click(R.id.activity_contract_manage_ll_waiteContract)
        // The pending-contract entry opens the list at position 1.
        assertEquals(1, TestApp.nextStarted(a).getIntExtra("position", 0))
    }

    @Test fun J65_browseSearchFilter() {
        // Three contracts: own k65a with status 1, partner k65b with type 3 and status 2, and own
        // k65c with status 3.
        companies("13900520065"); contract("k65a", 1, 1); contract("k65b", 3, 2, other); contract("k65c", 1, 3)
        val a = list()
        // The partner's type 3, status 2 card names the partner as initiator and the own company
        // as party.
        assertTrue(texts(card("k65b")).containsAll(listOf("已完成 >", "发起方：远景13900520065", "参与方：华建13900520065", "项目集成合同")))
        assertEquals(3, data().size)
        // A status 3 card refuses to open and toasts.
        card("k65c").performClick(); says("合同已撤销无法查看")
        // Firing IME_ACTION_SEARCH runs the search, and the request then carries companyName.
        a.findViewById<EditText>(R.id.my_contract_et_search).apply { setText("远景") }.onEditorAction(IME_ACTION_SEARCH)
        until { "companyName=远景" in asked("/zshb/contract/page") }
        val d = filter(a)
        // Row 5 of the status list; the request that follows shows it as contractStatus=2, and
        // only k65b matches.
        row(d.findViewById(R.id.dialog_filter_contract_rv_status), 5).performClick()
        d.findViewById<View>(R.id.dialog_filter_contract_stv_submit).performClick()
        until { data().map { it.contractId } == listOf("k65b") }
        // The filtered request carries both the chosen status and isInitiator=0,1.
        assertTrue(asked("/zshb/contract/page").run { contains("contractStatus=2") && contains("isInitiator=0,1") })
        card("k65b").performClick()
        // Tapping the status 2 card opens details with the id as ContractId.
        assertEquals("k65b", next(a, ContractDetailsActivity::class.java).intent.getStringExtra("ContractId"))
    }

    @Test fun filterAtMostTen() {
        companies("13900520165")
        val d = filter(list())
        // Seven status rows and four type rows make eleven picks against a limit of ten, so the
        // last pick is refused with a toast and the counter stays at 10/10.
        for (i in 1..7) row(d.findViewById(R.id.dialog_filter_contract_rv_status), i).performClick()
        for (i in 1..4) row(d.findViewById(R.id.dialog_filter_contract_rv_type), i).performClick()
        says("最多选择10项"); assertEquals("10/10", texts(d.findViewById<View>(R.id.dialog_filter_contract_tv_select_num)).single())
        // Reset clears every pick, and the counter drops to 0/10.
        d.findViewById<View>(R.id.dialog_filter_contract_stv_reset).performClick()
        assertEquals("0/10", texts(d.findViewById<View>(R.id.dialog_filter_contract_tv_select_num)).single())
    }

    /** The details screen of contract [id] with its details popup open. */
    private fun details(id: Any?, status: Int) = open(ContractDetailsActivity::class.java, Intent().putExtra("ContractId", "$id").putExtra("contractStatus", status)).also { a ->
        until { shadowOf(a.findViewById<WebView>(R.id.activity_contract_details_browser_view)).lastLoadedUrl == server.base + "esign/view/$id" }
        a.click(R.id.activity_contract_details_ll_details)
    }

    @Test fun J66_contractDetails() {
        companies("13900520066"); contract("k66", 1, 2)
        val a = details("k66", 2)
        val d = dialog()
        // The popup shows the number, status, company, signer count and sign state of the
        // completed contract.
        assertTrue(texts(d.window!!.decorView).containsAll(listOf("合同编号：HTk66", "已完成", "华建13900520066", "1人签署", "已签署")))
        d.click(R.id.dialog_contract_details_ll_see_contract)
        assertEquals(server.base + "esign/view/k66", next(a, WebViewActivity::class.java).intent.getStringExtra("web_url"))
    }

    @Test fun J67_signPending() {
        // k67x has an empty signUrl, so its sign button must start nothing.
        companies("13900520067"); contract("k67", 1, 1, other); contract("k67x", 1, 1, other, "signUrl" to "")
        val a = list()
        tapIn("k67x", R.id.item_contract_ll_sign)
        assertNull(shadowOf(a).nextStartedActivity)
        tapIn("k67", R.id.item_contract_ll_sign)
        val h = next(a, H5Activity::class.java)
        val web = shadowOf(h.findViewById<WebView>(R.id.web_view))
        assertEquals(server.base + "esign/sign/k67", web.lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the sign page is fetched directly; after that,
        // the refreshed list shows k67 with status 2.
        URL(web.lastLoadedUrl).readText()
        web.webViewClient.shouldOverrideUrlLoading(h.findViewById(R.id.web_view), "esign://demo/signBack"); assertTrue(h.isFinishing)
        // onRefresh reloads the list so the new status can appear.
        frag.onRefresh()
        until { data().first { it.contractId == "k67" }.contractStatus == 2 }
        assertTrue(texts(card("k67")).contains("已完成 >"))
    }

    @Test fun J68_revoke() {
        companies("13900520068"); contract("k68", 1, 1)
        list()
        tapIn("k68", R.id.item_contract_ll_revocation)
        val d = dialog()
        // Submitting without a reason is refused with a toast.
        d.click(R.id.dialog_bottom_edit_tv_submit); says("填写撤回原因")
        d.type(R.id.dialog_bottom_edit_et_reason, "信息有误"); d.click(R.id.dialog_bottom_edit_tv_submit)
        // The card turns to status 3, and the server row keeps the typed reason.
        says("操作成功"); until { data().single().contractStatus == 3 }
        assertTrue(texts(card("k68")).contains("已撤回 >"))
        assertEquals("信息有误", server.rows("contract").first { it["contractId"] == "k68" }["revokeReason"])
    }

    @Test fun J69_rescind() {
        // A completed own contract tied to a project; the dict row supplies one rescission reason
        // whose value is "1".
        companies("13900520069"); contract("k69", 1, 2, mine, "projectBaseInfoId" to project())
        server.seed("dict", mapOf("id" to "rescind1", "dictType" to "zshb_contract_rescission_reason", "dictLabel" to "项目终止", "dictValue" to "1"))
        val a = list()
        tapIn("k69", R.id.item_contract_img_more)
        dialog().click(R.id.dialog_rejected_contract_fl_rescind)
        // The rescind dialog is a child fragment, so each fragment's childFragmentManager is
        // searched for its tag.
        val v = until { a.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("RescindContractDialogFragment") as? DialogFragment }?.view }
        // Next without a reason is refused.
        v.findViewById<View>(R.id.dialog_rescind_contract_tv_next).performClick(); says("请选择解约原因")
        v.findViewById<View>(R.id.dialog_rescind_contract_ll_choice_reason).performClick()
        val reasons = dialog()
        // Picks the only seeded reason; its label then shows in the rescind dialog.
        row(reasons.findViewById(R.id.dialog_cancel_contract_rv_reason), 0).performClick()
        reasons.click(R.id.dialog_cancel_contract_tv_submit)
        assertEquals(listOf("项目终止"), texts(v.findViewById<View>(R.id.dialog_rescind_contract_tv_reason)))
        v.findViewById<View>(R.id.dialog_rescind_contract_tv_next).performClick()
        // Next starts the H5 screen on the signUrl of the newest contract row, so the rescission
        // created a contract.
        val h = TestApp.nextStarted(a)
        assertEquals(H5Activity::class.java.name, h.component?.className)
        assertEquals(server.rows("contract").last()["signUrl"], h.getStringExtra("url"))
        // The request sends the reason's dictValue 1, not its label.
        assertTrue(asked("/zshb/contract/intent/rescind").contains("reason=1"))
        val k = server.rows("contract").last()
        details(k["contractId"], 1)
        assertTrue(texts(dialog().window!!.decorView).contains("${k["contractName"]}.pdf")) // the new contract's file, not "null.pdf"
    }

    @Test fun J70_download() {
        companies("13900520070")
        // The file k70 downloads, with its bytes and oss URL.
        server.seed("oss", mapOf("ossId" to "f70", "fileName" to "k70.pdf", "bytes" to "%PDF-1.4 k70".toByteArray(), "url" to server.base + "oss/f70/k70.pdf"))
        // k70 points at that file, while k70x has no fileId.
        contract("k70", 1, 2, mine, "fileId" to "f70"); contract("k70x", 1, 2)
        val a = list()
        // k70x is tapped first; the count check at the end shows it adds no success line.
        tapIn("k70x", R.id.item_contract_ll_download)
        tapIn("k70", R.id.item_contract_ll_download)
        // The download lands in the app's external Downloads folder under the oss fileName.
        val file = File(a.getExternalFilesDir(DIRECTORY_DOWNLOADS), "k70.pdf")
        until { texts(a).containsAll(listOf("下载成功", "文件路径：" + file.path)) }
        until { file.exists() }; assertEquals("%PDF-1.4 k70", file.readText())
        assertEquals(1, texts(a).count { it == "下载成功" })
    }

    @Test fun J71_shareToWeChat() {
        companies("13900520071"); contract("k71", 1, 1)
        val a = list()
        tapIn("k71", R.id.item_contract_ll_share)
        // Without a WeChat app the SDK logs a failed sendReq, and nothing is started.
        until { ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { "sendReq failed" in it.msg } }
        assertNull(shadowOf(a).nextStartedActivity)
        // Each answer gets a fresh entry screen, which toasts its own message and finishes.
        for ((code, tip) in listOf(-2 to "分享失败", 0 to "分享成功")) {
            val w = open(WXEntryActivity::class.java)
            w.onResp(SendMessageToWX.Resp().apply { errCode = code }); says(tip); assertTrue(w.isFinishing)
        }
    }

    @Test fun cardButtonsFollowStatus() {
        companies("13900520171")
        // Six cards: own status 1 cards of type 1 and type 3, a partner status 1 card with
        // signResult "2", a completed card with a project, a status 3 card and a status 9 card.
        contract("s1", 1, 1); contract("s1i", 3, 1); contract("s1r", 1, 1, other, "signResult" to "2")
        contract("s2", 1, 2, mine, "projectBaseInfoId" to project()); contract("s3", 1, 3); contract("s9", 1, 9)
        list()
        val ids = mapOf(R.id.item_contract_ll_revocation to "revoke", R.id.item_contract_ll_sign to "sign", R.id.item_contract_ll_share to "share",
            R.id.item_contract_ll_download to "download", R.id.item_contract_img_more to "more", R.id.item_contract_ll_delete to "delete")
        // shown collects the names of the buttons visible on the card of contract k.
        val shown = { k: String -> ids.filterKeys { card(k).findViewById<View>(it).visibility == View.VISIBLE }.values.toSet() }
        // s1 and s1i differ only in type, and the type 3 card loses revoke.
        assertEquals(setOf("revoke", "sign", "share"), shown("s1")); assertEquals(setOf("sign", "share"), shown("s1i"))
        // The already signed partner card keeps share only, while the completed card swaps revoke
        // and sign for download and more.
        assertEquals(setOf("share"), shown("s1r")); assertEquals(setOf("download", "share", "more"), shown("s2"))
        // Status 3 shows no buttons, and status 9 shows share only.
        assertEquals(setOf<String>(), shown("s3")); assertEquals(setOf("share"), shown("s9"))
    }

    @Test fun J72_seals() {
        // company() seeds the own company, and its companyId is used for the seal.
        val c = company("13900520072")
        server.seed("oss", mapOf("ossId" to "s72", "fileName" to "seal.png",
            "bytes" to Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")))
        // The seal row belongs to the own company and points at the seeded image through its oss
        // URL.
        server.seed("seal", mapOf("sealId" to "s72", "companyId" to c["companyId"], "sealBizTypeDescription" to "合同专用章", "sealImageDownloadUrl" to server.base + "oss/s72/seal.png"))
        val w = workbench()
        TestApp.tap(w, "印章管理") // by its label
        val a = next(w, SignetManageActivity::class.java)
        until { texts(a).containsAll(listOf("华建13900520072", "合同专用章")) }
        // Tapping the first seal opens its preview with the image URL as IMG_URL.
        a.findViewById<AdapterView<*>>(R.id.activity_signet_manage_gv_signet).performItemClick(null, 0, 0)
        val pv = next(a, SignetPreviewActivity::class.java)
        assertEquals(server.base + "oss/s72/seal.png", pv.intent.getStringExtra(SignetPreviewActivity.IMG_URL))
        // Waits until the image has loaded into the preview.
        until { pv.findViewById<ImageView>(R.id.activity_signet_preview_img_signet).drawable }
        val album = Uri.parse("content://media/external/images/media/72"); val saved = ByteArrayOutputStream()
        // The provider answers MediaStore inserts with the album uri, so saving writes into saved.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() { // the phone's album
            override fun insert(uri: Uri, values: ContentValues?) = album
            override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = 1
            override fun onCreate() = true
            override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
            override fun getType(uri: Uri) = null
            override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        })
        shadowOf(pv.contentResolver).registerOutputStream(album, saved)
        // The supplier returns the bytes written so far, so a read-back sees the saved file.
        shadowOf(pv.contentResolver).registerInputStreamSupplier(album) { saved.toByteArray().inputStream() } // it reads back what it saved
        pv.click(R.id.activity_signet_preview_tv_submit); says("下载成功")
        // Bytes 1 to 3 of the saved output must read PNG.
        assertEquals("PNG", String(saved.toByteArray(), 1, 3))
    }

    @Test fun J73_initiateContractDraft() {
        val a = open(InitiateContractActivity::class.java)
        // Waits for the screen's preset texts, including attachment 123.
        until { texts(a).containsAll(listOf("李四", "张三", "王五", "哈哈", "123")) }
        a.click(R.id.activity_initiate_contract_tv_overtime)
        // Accepting the picker unchanged sets today's date.
        dialog().click(R.id.dialog_timepicker_tv_Ok)
        val now = Calendar.getInstance()
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from 0, so May
        // has index 4 and shows as 5月.
        assertEquals("${now[1]}年${now[2] + 1}月${now[5]}日", a.text(R.id.activity_initiate_contract_tv_overtime))
        // Deleting the first attachment removes 123 from the screen.
        row(a.findViewById(R.id.activity_initiate_rv_attachments), 0).findViewById<View>(R.id.item_contract_attachments_img_delete).performClick()
        until { !texts(a).contains("123") }
        a.click(R.id.activity_initiate_contract_img_add_attachments)
        dialog().click(R.id.dialog_select_file_ll_file)
        val pick = TestApp.nextStarted(a)
        // The file option asks the system picker through ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        // Registers PlanBoardTest.Docs under wb.docs so the returned uri can be read.
        Robolectric.buildContentProvider(PlanBoardTest.Docs::class.java).create("wb.docs")
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://wb.docs/补充协议.pdf")))
        // The file name joins the list, and the chooser dialog closes.
        until { texts(a).contains("补充协议.pdf") }; assertFalse(ShadowDialog.getLatestDialog().isShowing)
        a.click(R.id.activity_initiate_contract_img_add_attachments)
        dialog().click(R.id.dialog_select_file_ll_photoalbum) // the album, not the camera
        assertEquals(PictureSelectorSupporterActivity::class.java.name, TestApp.nextStarted(a).component?.className)
    }

    @Test fun J74_contractStatusResult() {
        val ok = open(ContractStatusResultActivity::class.java, Intent().putExtra("status", 1).putExtra("title", "签署成功").putExtra("subTitle", "合同已生效").putExtra("showDownload", true))
        // Status 1 with showDownload shows both texts and the download button.
        assertTrue(texts(ok).containsAll(listOf("签署成功", "合同已生效")) && ok.findViewById<View>(R.id.activity_contract_status_result_tv_download).isShown)
        val fail = open(ContractStatusResultActivity::class.java, Intent().putExtra("status", 0).putExtra("title", "签署失败"))
        // Status 0 without showDownload shows the title and hides the button.
        assertTrue(texts(fail).contains("签署失败")); assertFalse(fail.findViewById<View>(R.id.activity_contract_status_result_tv_download).isShown)
    }
}
