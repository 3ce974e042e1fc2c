/*
 * Runs the Home tab of MainActivity under Robolectric against the in-process server from TestApp.
 * Each test seeds server rows, logs a phone in with TestApp.login and builds the activity. It then
 * checks laid-out texts, started intents, WebView state, toasts or dialogs. setUp resets TestApp
 * and closes every open screen before each test, and tearDown closes them again, so no test sees
 * screens left by another.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrenia.zshbapp.TestApp.closeAll
import com.ralrenia.zshbapp.TestApp.nextStarted
import com.ralrenia.zshbapp.TestApp.open
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.clickAfterPause
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.toast
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.fragment.WorkbenchFragment
import com.ralrenia.zshbapp.home.InformaitonActivity
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.ralrenia.zshbapp.mine.AboutUsActivity
import com.valtabex.android.common.Constant
import com.valtabex.android.common.richtext.RichTextActivity
import com.valtabex.android.common.utils.SPUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs J12–J16 (Home tab) of jobs.md. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The cast throws ClassCastException if open hands back any activity other than MainActivity.
     */
    private fun home(phone: String) = open(TestApp.login(phone)) as MainActivity
    private fun Activity.tapOn(id: Int) = clickAfterPause(findViewById(id))
    /**
     * Only children that are currently attached are scanned, so a row scrolled out of the laid-out
     * range is not found. firstOrNull gives null until a child whose texts contain the string has
     * been bound.
     */
    private fun RecyclerView.item(text: String) = until { (0 until childCount).map { getChildAt(it) }.firstOrNull { v -> texts(v).any { text in it } } }

    @Before fun setUp() { TestApp.reset(); closeAll() }
    @After fun tearDown() = closeAll()

    /**
     * The activity is built here directly, not through home, because the controller is needed
     * later for pause, resume and destroy.
     */
    @Test fun J12_readRecommendedNews() {
        server.seed("news", mapOf("id" to "n12", "title" to "示例资讯十二", "levelOneName" to "行业动态", "content" to "<p>正文十二</p>", "createTime" to "2024-03-12 10:00:00",
            "coverLink" to server.base + "oss/none", "levelOne" to "1636282443407937538", "levelTwo" to "1636282810858328066", "recommend" to "Y"))
        val home = Robolectric.buildActivity(MainActivity::class.java, TestApp.login("13900000212")).setup()
        val main = home.get()
        val item = main.findViewById<RecyclerView>(R.id.recyclerView).item("示例资讯十二")
        assertTrue(texts(item).containsAll(listOf("行业动态", "2024-03-12 10:00:00")))
        // The plain performClick on the next line is the second tap, and the assertNull further
        // down proves it started nothing.
        clickAfterPause(item)
        item.performClick() // Check: a second tap at once is ignored
        val open = nextStarted(main)
        assertEquals(listOf(RichTextActivity::class.java.name, "示例资讯十二", "<p>正文十二</p>"),
            listOf(open.component!!.className, open.getStringExtra("title"), open.getStringExtra("content")))
        assertNull(shadowOf(main).nextStartedActivity)
        // A second matching row is added while the first page is on screen, so a reload that
        // appended a page would make the list longer than the expected count.
        server.seed("news", mapOf("id" to "n12b", "title" to "示例资讯十二续", "levelOne" to "1636282443407937538", "levelTwo" to "1636282810858328066", "recommend" to "Y"))
        home.pause().resume() // back from reading: the list is the first page again, not the next page added
        until { true }
        // A row counts as recommended when levelOne, levelTwo and recommend each either equal the
        // seeded value or are absent, because null passes.
        val recommended = server.rows("news").filter { n -> listOf("levelOne" to "1636282443407937538", "levelTwo" to "1636282810858328066", "recommend" to "Y").all { (k, v) -> n[k] == null || n[k] == v } }
        // coerceAtMost(10) caps the expectation at one page: with 13 matching rows the adapter
        // must hold exactly 10.
        assertEquals(recommended.size.coerceAtMost(10), (main.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data.size)
        // Destroyed by hand because this controller was not created through open.
        home.destroy()
    }

    @Test fun J13_openH5Channel() {
        val main = home("13900000213")
        main.findViewById<View>(R.id.rl_area_fenxi).performClick() // Check: no location permission → the explanation first
        assertTrue(texts(main).containsAll(listOf("权限获取说明", "我们需要定位权限来获取您设备的位置信息，用于您选择地址")))
        main.tapOn(R.id.tv_bossBank)
        val h5 = open(nextStarted(main)) as InformaitonActivity
        // The activity's WebView is reached through its Robolectric shadow, which records the last
        // loaded URL and the registered JavaScript interfaces.
        val web = shadowOf(h5.findViewById<WebView>(R.id.webview))
        assertEquals(Constant.BASE_H5_URL + "/bossBank", web.lastLoadedUrl)
        // The default passed to SPUtils.get is "", so when no "tokenH5" value is stored the
        // expected suffix starts with "token=&".
        assertTrue(h5.findViewById<WebView>(R.id.webview).settings.userAgentString
            .endsWith("token=" + SPUtils.get(h5, "tokenH5", "") + "&source=zshb"))
        // The page reaches the bridge under the name "android". getToken must return the global
        // Constant.TOKEN, and toLogin must start the code-login screen from the web activity.
        val js = web.getJavascriptInterface("android") as InformaitonActivity.JSInterface
        assertEquals(Constant.TOKEN, js.getToken("h5"))
        js.toLogin()
        assertEquals(CodeLoginActivity::class.java.name, nextStarted(h5).component!!.className)
    }

    @Test fun J14_browseCompanyLists() {
        server.seed("company", mapOf("companyId" to "co214", "companyNo" to "ZSHB21400001", "companyName" to "戊建设", "status" to "2"))
        // This is the first certified row in the server's order, which need not be the company
        // seeded just above.
        val first = server.rows("company").first { it["status"] == "2" }["companyName"].toString()
        val main = home("13900000214")
        main.tapOn(R.id.tv_find_bussiness)
        val all = open(nextStarted(main))
        assertTrue("企业列表" in texts(all))
        assertTrue(texts(all.findViewById<RecyclerView>(R.id.rv_collect).item(first)).any { it.startsWith("优势领域：") })
        main.tapOn(R.id.tv_find_touzi)
        val invest = open(nextStarted(main))
        assertTrue("投资列表" in texts(invest))
        // until polls until the server has recorded this path. The request must ask for page 1.
        assertTrue(until { server.received("/zshb/projectBaseInfo/company/page/invest") }.contains("pageNum=1"))
    }

    @Test fun J15_jumpToWorkbench() {
        val main = home("13900000215")
        // This button swaps the fragment in main_container and starts no activity, so the test
        // polls the fragment manager instead of reading a started intent.
        main.findViewById<View>(R.id.tv_find_project).performClick()
        until { main.supportFragmentManager.findFragmentById(R.id.main_container) is WorkbenchFragment }
        assertTrue(main.findViewById<View>(R.id.main_tab_workbench).isSelected)
    }

    @Test fun J16_checkForUpdate() {
        open(AboutUsActivity::class.java)
        assertEquals("已是最新版本", until { toast() }) // Check: nothing newer
        // The row is removed in finally, so later tests again see no newer version even when an
        // assertion here fails.
        server.seed("appVer", mapOf("id" to "v216", "newVersionCode" to 99999, "newVersion" to "9.9.9", "newContent" to "修复若干问题",
            "newUrl" to server.base + "oss/zshb.apk", "flag" to 1))
        try {
            home("13900000216")
            // takeIf drops a dialog that is no longer showing, so an earlier, dismissed dialog
            // cannot satisfy the wait.
            val d = until { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            assertEquals("发现新版本 9.9.9" to "修复若干问题", shadowOf(d).title.toString() to shadowOf(d).message.toString())
            assertFalse(shadowOf(d).isCancelable) // flag 1: a forced update
        } finally {
            server.rows("appVer").removeIf { it["id"] == "v216" }
        }
    }
}
