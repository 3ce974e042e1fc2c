/*
 * Robolectric tests that start the file preview and finance screens from intents and check what
 * each one shows or loads. The pdf helper builds PDFActivity with a "URL" extra. The tests then
 * read the action bar title, the latest dialog and toast, or the URL the shadowed WebView last
 * loaded. The PDF test resets TestApp and seeds a file on TestApp.server so the screen has real
 * bytes to fetch.
 */
package com.ralrenia.zshbapp

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.home.OfficeWebViewActivity
import com.ralrenia.zshbapp.workbench.RechargeRecordInfoActivity
import com.ralrenia.zshbapp.workbench.WebViewActivity
import com.ralrenia.zshbapp.workbench.WithDrawInfoActivity
import com.valtabex.android.common.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URLDecoder
import java.util.Base64

/** J110–J113: file previews and the finance pages. The PDF renderer is a stand-in (it takes the document, renders nothing). */
@RunWith(RobolectricTestRunner::class)
class FilesTest {
    /**
     * setup() runs create, start and resume, so the views exist and any load started in those
     * callbacks is under way before get() returns the activity.
     */
    private fun pdf(url: String) = Robolectric.buildActivity(PDFActivity::class.java, Intent().putExtra("URL", url)).setup().get()

    @Test
    fun J110_pdfPreview() {
        // Reset first so server rows and toasts left by earlier tests cannot satisfy the checks
        // below.
        TestApp.reset()
        val file = server.seed("oss", mapOf("fileName" to "方案.pdf", "bytes" to "%PDF-1.4\n%%EOF\n".toByteArray()))
        // The path uses the seeded row's ossId, so the screen downloads the bytes seeded just
        // above.
        val a = pdf(server.base + "oss/" + file["ossId"] + "/plan.pdf")
        assertEquals("预览", a.findViewById<TextView>(R.id.action_bar_title).text.toString())
        // This is read right after setup, so it is this screen's loading dialog; holding the
        // reference keeps the wait on it even when the second screen opens its own dialog.
        val loading = ShadowDialog.getLatestDialog()
        until { !loading.isShowing } // the document is loaded
        pdf("http://127.0.0.1:1/none.pdf") // can't be fetched: the spinner goes and a message says so
        until { toast() == "加载失败" }
        // The latest dialog is now the failing screen's spinner, which must be dismissed once the
        // fetch fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun J111_officePreview() {
        val url = TestApp.server.base + "oss/1/合同.docx"
        val a = Robolectric.buildActivity(OfficeWebViewActivity::class.java,
            Intent().putExtra(OfficeWebViewActivity.EXTRAS_FILEURL, url).putExtra(OfficeWebViewActivity.EXTRAS_FILENAME, "合同.docx")).setup().get()
        assertTrue(texts(a).contains("合同.docx"))
        val loaded = shadowOf(a.findViewById<WebView>(R.id.wb_container)).lastLoadedUrl
        // The id parameter after this prefix is the file URL with fullfilename appended,
        // Base64-encoded and then URL-encoded.
        val prefix = "http://h5.preview-host.example/filePreview?title='合同.docx'&&id="
        assertTrue(loaded.startsWith(prefix))
        // The check undoes both encodings in reverse order. For url ending in oss/1/合同.docx, the
        // decoded id must equal that url followed by ?fullfilename=合同.docx.
        assertEquals("$url?fullfilename=合同.docx", String(Base64.getDecoder().decode(URLDecoder.decode(loaded.removePrefix(prefix), "UTF-8"))))
    }

    @Test
    fun J112_capitalFlowPage() {
        val url = Constant.BASE_FLOWING_URL + "/details/recharge?id=1120" // J54: a recharge record
        val a = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra(WebViewActivity.WEB_URL, url).putExtra(WebViewActivity.WEB_TITLE_TYPE, 1)).setup().get()
        val web = shadowOf(a.findViewById<WebView>(R.id.wv_browser_view))
        assertEquals(url, web.lastLoadedUrl)
        (web.getJavascriptInterface("android") as WebViewActivity.JSH5Interface).back() // the page's own back button
        assertTrue(a.isFinishing)
    }

    @Test
    fun J113_staticFinancePages() {
        // Both activities are built without extras; only their action bar titles are compared, in
        // list order.
        assertEquals(listOf("资金充值", "提现完成"), listOf(RechargeRecordInfoActivity::class.java, WithDrawInfoActivity::class.java).map {
            Robolectric.buildActivity(it).setup().get().findViewById<TextView>(R.id.action_bar_title).text.toString() })
    }
}
