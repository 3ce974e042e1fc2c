/*
 * Robolectric tests drive the app's company-funds screens against a seeded in-process server, then
 * check what those screens show, start, toast and send. FundsContractsBase holds the shared
 * pieces: activities opened through TestApp and closed after each test, view and dialog helpers,
 * toast polling, and company(), which seeds a user, a certified company and a creator membership,
 * logs in and keeps the launch intent in home. FundsTest builds account fixtures on top of it,
 * such as coins, deposit, pay password, bank card, dictionary rules and flows. Each test seeds
 * rows, opens a screen, taps views and polls with until for the expected state, and some tests
 * change server rows in the middle of a run.
 */
package com.ralrenia.zshbapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralrenia.zshbapp.TestApp.server
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.workbench.*
import com.ralrenia.zshbapp.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.valtabex.android.common.Constant.BASE_FLOWING_URL
import com.valtabex.android.common.utils.SPUtils
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import zshb.standin.*
import okhttp3.OkHttpClient
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Shared by FundsTest and ContractsTest: screens (ended after each test), taps, toasts, dialogs, list rows, a logged-in company. */
abstract class FundsContractsBase {
    /**
     * Only company() or a test assigns this, and workbench() reads it, so workbench() throws until
     * a login has stored the intent.
     */
    protected lateinit var home: Intent

    /**
     * This runs after every test, so activities left open by one test cannot answer taps or toasts
     * in the next.
     */
    @After fun close() = TestApp.closeAll()

    fun <T : Activity> open(cls: Class<T>, i: Intent = Intent()): T = TestApp.open(cls, i)
    /**
     * The started intent must name cls before it is launched as-is, so every extra the source
     * screen put in reaches the new screen.
     */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T = open(cls, TestApp.nextStarted(from).also { assertEquals(cls.name, it.component?.className) })
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    fun Dialog.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /** The latest toast's text (utilcodex's ToastUtils shows it in a view of its own). */
    fun msg(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: TestApp.toast()
    /**
     * Polls for up to 4000 ms; when the text never appears, the fallback assertEquals reports the
     * expected text against the actual latest toast instead of a bare timeout.
     */
    fun says(t: String) { runCatching { until(4000) { msg() == t } }.onFailure { assertEquals(t, msg()) } }
    /**
     * Only a dialog that is still showing counts, so a dismissed earlier dialog makes until keep
     * polling rather than return it.
     */
    fun dialog() = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    /**
     * A view holder exists only once the adapter has bound position i, so the lookup is polled
     * instead of read once.
     */
    fun row(rv: RecyclerView, i: Int) = until { rv.findViewHolderForAdapterPosition(i) }.itemView
    /**
     * The extra type 3 is put into home, and the wait ends once tv_safe_center can be found, so
     * the workbench views exist before any tap.
     */
    fun workbench(): Activity = open(MainActivity::class.java, home.putExtra("type", 3)).also { until<View> { it.findViewById<View>(R.id.tv_safe_center) } }

    /** Logs in [phone], creator of the certified company "华建<phone>" (with [extra] fields); returns the company. */
    fun company(phone: String, vararg extra: Pair<String, Any?>): Row {
        // identityVerificationStatus "1" is the state that the gate tests in MineTest treat as a
        // user with a real name.
        val u = server.seed("user", mapOf("phonenumber" to phone, "nickName" to "张三", "identityVerificationStatus" to "1"))
        // The default map comes first in the sum, so any key in extra with the same name replaces
        // the default, for example buildCoin or payPassword from account().
        val c = server.seed("company", mapOf("companyName" to "华建$phone", "companyNo" to "ZS$phone", "status" to "2", "createUserId" to u["userId"]) + extra)
        server.seed("member", mapOf("companyId" to c["companyId"], "userId" to u["userId"], "nickName" to "张三", "createBy" to true))
        // currentCompany is set on the user row before TestApp.login, so the session that starts
        // picks up this company.
        u["currentCompany"] = c["companyId"]; home = TestApp.login(phone); return c
    }
}

/** J52–J63: the company account, recharge, withdrawal, bank card and pay password. */
@RunWith(RobolectricTestRunner::class)
class FundsTest : FundsContractsBase() {
    /**
     * A null pwd still writes a payPassword entry with no value, and payPasswordErrors relies on
     * that to reach its "set a password first" branch; card true also seeds one bank card.
     */
    private fun account(phone: String, coins: String = "500", pwd: String? = null, card: Boolean = false) =
        company(phone, "buildCoin" to coins, "securityDeposit" to "100", "payPassword" to pwd).also { if (card) card(it) }
    private fun card(c: Row) = server.seed("card", mapOf("companyId" to c["companyId"], "bankCardNumber" to "6222020200001234567", "openBankName" to "工商银行"))
    /**
     * Each value becomes one dict row with id type plus its index; "-1=50000" splits into label
     * "-1" and value "50000", while "5000" has no '=' and so gives the same string for label and
     * value.
     */
    private fun dict(type: String, vararg lv: String) = lv.forEachIndexed { i, s ->
        server.seed("dict", mapOf("id" to "$type$i", "dictType" to type, "dictLabel" to s.substringBefore("="), "dictValue" to s.substringAfter("="))) }
    /**
     * Row order sets the ids zshb_cash_out_rule0 to 5, and start and end sit at indexes 3 and 4,
     * which come back in the withdrawal-time texts of withdrawEntryChecks and J56.
     */
    private fun cashRule(start: String = "00:00", end: String = "23:59") = dict("zshb_cash_out_rule", "5000", "100", "100", start, end, "预计2小时内到账")
    /**
     * The third top-up entry, "-1", is the one that J53 and amountChecks tap as row 2 to open the
     * custom-amount dialog.
     */
    private fun rechargeRules() { dict("zshb_top_up_amount", "100=100", "500=500", "-1=50000"); dict("zshb_pay_method", "微信支付=WXPAY"); dict("zshb_top_up_rule", "50000", "100", "100") }
    /**
     * Seeds one finished flow of 100.00; type "1" shows up in the recharge lists and detail URL,
     * and type "2" in the withdraw ones.
     */
    private fun flow(c: Row, type: String) = server.seed("flow", mapOf("companyId" to c["companyId"], "transactionTypeCode" to type, "amount" to "100.00", "status" to "2"))
    private fun webUrl(from: Activity) = TestApp.nextStarted(from).getStringExtra("web_url")
    /** The request lines (method and URL) that the app's HTTP log writes from now on. */
    private fun requestLog() = ArrayList<String>().also { l -> Logger.getLogger(OkHttpClient::class.java.name).addHandler(object : Handler() {
        // Only messages that start with "--> " are kept, so the list holds request start lines and
        // no responses or bodies.
        override fun publish(r: LogRecord) { if (r.message.startsWith("--> ")) l.add(r.message) }
        override fun flush() {}
        override fun close() {} }) }
    /**
     * Several dialogs can be open during a withdrawal, and the pay-password dialog is the one that
     * holds pwd_et.
     */
    private fun payDialog() = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.pwd_et) != null } }

    @Test fun J52_companyAccount() {
        val f = flow(account("13900520052"), "1")
        val w = workbench()
        TestApp.tap(w, "企业账户") // by its label
        val a = next(w, BusinessAccountActivity::class.java)
        // 600.00 equals the seeded 500 coins plus the 100 deposit, and "0" and "100.00" come from
        // the flow list and deposit rows.
        until { texts(a).containsAll(listOf("600.00", "500.00", "0", "100.00")) }
        a.click(R.id.business_account_eyes_iv)
        // After the eye is tapped, all four amounts that were checked above show as "****".
        assertEquals(4, texts(a).count { it == "****" })
        row(a.findViewById(R.id.business_account_info_rv), 0).performClick()
        // Row 0 is the single seeded flow, and its capitalFlowId ends the detail URL that is
        // passed as the web_url extra.
        assertEquals("$BASE_FLOWING_URL/details/recharge?id=${f["capitalFlowId"]}", webUrl(a))
        // account() is called here without card, so the withdraw entry refuses and asks for a bank
        // card.
        a.click(R.id.business_account_withdraw_ll); says("您还没有银行卡，请先去绑定银行卡")
    }

    @Test fun withdrawEntryChecks() {
        val c = account("13900520152", coins = "0")
        cashRule("23:59", "23:59")
        var a = open(BusinessAccountActivity::class.java)
        // The tap waits for the coin text to load; a tap before that would test the screen's empty
        // state instead of the seeded balance.
        val withdraw = { until { a.text(R.id.business_account_build_money_tv).isNotEmpty() }; a.click(R.id.business_account_withdraw_ll) }
        // With buildCoin "0", the empty-balance check fires before the card and time-window
        // checks.
        withdraw(); says("暂无可提现金额")
        // Changing the row plus the refresh event makes the open screen reload, and the card count
        // reaching "1" shows that the reload has arrived.
        c["buildCoin"] = "500"; card(c)
        LiveEventBus.get<String>("refresh_business_account_event").post("")
        until { a.text(R.id.business_account_bank_number_tv) == "1" }
        // Taps repeat until a time-window toast arrives with no "null" in it, which means the rule
        // rows had loaded when that tap was made.
        assertEquals("提现时间在工作日的23:59-23:59", until { withdraw(); msg()?.takeIf { it.startsWith("提现时间") && "null" !in it } })
        cashRule()
        while (java.time.LocalTime.now().run { hour == 0 && minute == 0 }) Thread.sleep(1000) // the window opens after 00:00
        // A freshly opened screen reads the reseeded all-day rule, while the old one could still
        // hold the closed window.
        a = open(BusinessAccountActivity::class.java)
        assertEquals(WithDrawActivity::class.java.name, until { withdraw(); shadowOf(a).nextStartedActivity }.component?.className)
    }

    @Test fun gateG_companyEntries() {
        server.seed("user", mapOf("phonenumber" to "13900520252", "identityVerificationStatus" to "1")); home = TestApp.login("13900520252")
        val w = workbench()
        until { w.findViewById<View>(R.id.ll_no_company)?.isShown }
        listOf("当前账号未认证企业，请先创建或加入企业", "企业未认证成功，请重新认证", "认证资料审核失败，请重新提交", "加入企业审核中，通过后操作查看", "加入企业审核失败，请重新提交")
            .forEachIndexed { i, tip ->
                SPUtils.put(w, "companyStatus", "${i + 1}")
                for (id in listOf(R.id.tv_bussiness_account, R.id.tv_safe_center, R.id.rl_hetong_management, R.id.tv_signet_manager)) {
                    // The toast is reset before each tap, so msg() reads this tap's message and
                    // not the one left by the previous entry.
                    ShadowToast.reset(); w.click(id); assertEquals(tip, msg())
                }
            }
        // None of the 20 taps may leave the workbench.
        assertNull(shadowOf(w).nextStartedActivity)
    }

    @Test fun J53_rechargeCoins() {
        account("13900520053"); rechargeRules()
        val a = open(RechargeActivity::class.java)
        // "￥100" is the first amount entry, selected by default, and 600.00 shows that the balance
        // has also loaded.
        until { a.text(R.id.recharge_amount_tv) == "￥100" && texts(a).contains("600.00") }
        // One tap on the agreement box is enough to get the refusal, so the box starts out agreed,
        // and the next tap restores it.
        a.click(R.id.recharge_select_iv); a.click(R.id.recharge_commit_st); says("请先同意充值协议")
        a.click(R.id.recharge_select_iv)
        row(a.findViewById(R.id.recharge_num_list_rv), 2).performClick()
        dialog().run { type(R.id.input_money_et, "300"); click(R.id.input_money_commit_st) }
        // The entered 300 comes back as the double 300.0 here and in the topUp body.
        assertEquals("预计到账300.0建筑币", a.text(R.id.recharge_construction_currency_tv))
        a.click(R.id.recharge_commit_st)
        until { server.received("/pay/pay/topUp") == """{"amount":"300.0","payWay":"WXPAY","desc":"建筑币充值"}""" }
        // Robolectric has no WeChat installed, so payment stops at the app's log line under tag
        // "===".
        until { ShadowLog.getLogsForTag("===").any { it.msg == "你没有安装微信" } }
    }

    @Test fun J54_rechargeRecords() {
        val f = flow(account("13900520054"), "1"); rechargeRules()
        val r = open(RechargeActivity::class.java)
        TestApp.tap(r, "充值记录")
        val a = next(r, RechargeRecordActivity::class.java)
        row(a.findViewById(R.id.recharge_record_rv), 0).performClick()
        assertEquals("$BASE_FLOWING_URL/details/recharge?id=${f["capitalFlowId"]}", webUrl(a))
        a.click(R.id.recharge_record_date_ll)
        dialog().click(R.id.dialog_timepicker_tv_Ok)
        val now = java.util.Calendar.getInstance()
        // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, so the +1 turns a stored 4
        // into "5", with no zero padding.
        says("${now[1]}-${now[2] + 1}")
    }

    @Test fun J55_returnFromWeChatPay() {
        // Each error code must show its own toast and finish the entry screen; 3 stands for any
        // code other than -2 and -1.
        for ((code, tip) in listOf(-2 to "支付取消", -1 to "支付失败 -1", 3 to "支付失败 other")) {
            val a = open(WXPayEntryActivity::class.java)
            a.onResp(PayResp().apply { errCode = code }); says(tip); assertTrue(a.isFinishing)
        }
        var refreshed = false
        val o = Observer<String> { refreshed = true }
        // The observer is registered before errCode 0 arrives and removed afterwards, so it does
        // not outlive the test.
        LiveEventBus.get<String>("recharge_success_message").observeForever(o)
        val a = open(WXPayEntryActivity::class.java)
        a.onResp(PayResp().apply { errCode = 0 })
        val s = next(a, RechargeSuccessActivity::class.java)
        until { refreshed }; LiveEventBus.get<String>("recharge_success_message").removeObserver(o)
        s.click(R.id.recharge_success_sure_st); assertTrue(s.isFinishing)
    }

    @Test fun J56_withdraw() {
        val c = account("13900520056", pwd = "123456", card = true)
        cashRule(); server.seed("rate", mapOf("id" to "rate", "rate" to "0.01"))
        val a = open(WithDrawActivity::class.java)
        // The card line joins the company name with the card number's last three digits, 567, and
        // ends with a space.
        until { a.text(R.id.with_draw_card_number_tv) == "华建13900520056 (**** 567) " && texts(a).contains("可用余额：500.00") && a.text(R.id.with_draw_dz_tips_tv) == "预计2小时内到账" }
        a.click(R.id.with_draw_commit_tv); says("请输入提现金额")
        a.click(R.id.with_draw_name_tv)
        dialog().run { assertEquals("提现时间：工作日00:00-23:59 最低提现金额：100元", texts(window!!.decorView).take(2).joinToString(" ")); dismiss() }
        a.type(R.id.with_draw_input_num_et, "200"); a.click(R.id.with_draw_commit_tv)
        val d = payDialog()
        // The fee is 200 × rate 0.01 = ￥2.00.
        assertEquals(listOf("200.00", "￥2.00", "0.01"), listOf(R.id.pay_password_amount_tv, R.id.pay_password_fee_amount_tv, R.id.pay_password_rate_tv).map { d.findViewById<TextView>(it).text })
        d.type(R.id.pwd_et, "123456")
        // The sixth digit submits with no button press, and the screen then starts the withdrawal
        // detail page.
        val url = webUrl(a)
        assertEquals("$BASE_FLOWING_URL/details/withdraw?id=${server.rows("flow").last()["capitalFlowId"]}", url)
        // 500 − 200 − 2.00 fee leaves 298.00.
        says("操作成功"); assertEquals("298.00", c["buildCoin"])
    }

    @Test fun amountChecks() {
        account("13900520156", coins = "10000", card = true); rechargeRules(); cashRule()
        val r = open(RechargeActivity::class.java)
        until { r.text(R.id.recharge_amount_tv) == "￥100" }
        row(r.findViewById(R.id.recharge_num_list_rv), 2).performClick()
        val d = dialog()
        // The inputs are checked in turn against empty, zero, above the 50000 maximum and not a
        // multiple of 100; for example 150 fails only the multiple check.
        for ((input, tip) in listOf("" to "请输入充值金额", "0" to "充值金额必须大于0", "60000" to "输入金额大于最大可充值金额", "150" to "请输入数字为100.0的倍数")) {
            d.type(R.id.input_money_et, input); d.click(R.id.input_money_commit_st); says(tip)
        }
        val a = open(WithDrawActivity::class.java)
        val et = a.findViewById<EditText>(R.id.with_draw_input_num_et)
        until { texts(a).containsAll(listOf("可用余额：10000.00", "预计2小时内到账")) }
        // The balance is 10000 and the seeded rule allows 100 to 5000 in steps of 100, so 20000,
        // 50, 6000 and 250 each break exactly one limit.
        for ((input, tip) in listOf("20000" to "提现金额超出可用余额", "50" to "提现金额小于最小限制提现金额", "6000" to "提现金额大于最大限制提现金额", "250" to "请输入数字为100的倍数")) {
            // IME_ACTION_GO runs the same validation as the submit button.
            et.setText(input); et.onEditorAction(IME_ACTION_GO); says(tip)
        }
        // While the user types, the amount line already warns of an over-balance input; the
        // recharge dialog on the other screen is still open.
        et.setText("20000"); assertEquals("输入金额超出可用金额", a.text(R.id.with_draw_amount_tv)); assertTrue(d.isShowing)
        et.setText("."); assertFalse(a.findViewById<View>(R.id.with_draw_commit_tv).isClickable) // a decimal begun with its point
    }

    @Test fun J57_withdrawalRecords() {
        val f = flow(account("13900520057", card = true), "2"); cashRule()
        val w = open(WithDrawActivity::class.java)
        TestApp.tap(w, "提现记录")
        val a = next(w, WithDrawRecordActivity::class.java)
        row(a.findViewById(R.id.with_draw_record_rv), 0).performClick()
        assertEquals("$BASE_FLOWING_URL/details/withdraw?id=${f["capitalFlowId"]}", webUrl(a))
        // The list request carries the type filter as a query parameter, so the type 2 flow is the
        // one listed.
        assertTrue(server.received("/zshb/fund/flow/list")!!.contains("transactionTypeCode=2"))
    }

    @Test fun J58_bankCardManager() {
        val c = account("13900520058")
        val a = open(BankManagerActivity::class.java)
        until { a.findViewById<View>(R.id.bank_manager_add_iv).isShown }
        // With no pay password set, adding a card goes straight to SMS verification.
        a.click(R.id.bank_manager_add_iv); next(a, VerificationCodeActivity::class.java)
        val card = card(c)
        // The card is added on the server side, and the refresh event makes the open list reload
        // it.
        LiveEventBus.get<String>("refresh_bank_List_event").post("")
        until { texts(a).containsAll(listOf("6222020200001234567", "工商银行", "华建13900520058")) }
        a.click(R.id.bank_manager_unbind_st)
        // Unbinding hands the listed card's id to the next screen as a string extra.
        assertEquals(card["bankCardId"], TestApp.nextStarted(a).getStringExtra("bankCardId"))
    }

    @Test fun J59_smsCodeBeforeCard() {
        account("13900520059")
        val a = open(VerificationCodeActivity::class.java)
        val code = until { StandInServer.smsCode("13900520059") }
        // The wait ends while the resend countdown still reads 50 to 59 seconds.
        until { a.text(R.id.verification_code_seconds_tv).matches(Regex("重新获取\\(5\\d\\)")) }
        // Only a six-digit code is accepted, and "12" is refused before any request is made.
        a.type(R.id.verification_code_et, "12"); a.click(R.id.verification_code_commit_tv); says("请输入六位验证码")
        a.type(R.id.verification_code_et, code); a.click(R.id.verification_code_commit_tv)
        next(a, BindCardActivity::class.java); assertTrue(a.isFinishing)
    }

    @Test fun J60_bindCard() {
        val c = account("13900520060")
        val a = open(BindCardActivity::class.java)
        until { a.text(R.id.bind_card_company_tv) == "华建13900520060" }
        a.click(R.id.bind_card_select_card_rl); next(a, BankListActivity::class.java)
        a.click(R.id.bind_card_commit_st); says("请输入银行卡号")
        // The number is typed with spaces, and the stored card number has them removed.
        a.type(R.id.bind_card_number_et, "6222 0202 0000 1234 567"); a.type(R.id.bind_card_name_et, "工商银行")
        a.click(R.id.bind_card_commit_st)
        until { a.isFinishing }
        assertEquals("6222020200001234567", server.rows("card").last { it["companyId"] == c["companyId"] }["bankCardNumber"])
    }

    @Test fun J61_unbindCard() {
        val c = account("13900520061", pwd = "123456", card = true)
        val a = open(UnBindCardActivity::class.java, Intent().putExtra("bankCardId", server.rows("card").last()["bankCardId"].toString()))
        // Six digits submit on their own with no tap, and a wrong password clears the field for a
        // new try.
        a.type(R.id.un_bind_card_et, "654321"); says("支付密码错误")
        until { a.text(R.id.un_bind_card_et).isEmpty() }
        a.type(R.id.un_bind_card_et, "123456")
        until { a.isFinishing }; assertTrue(server.rows("card").none { it["companyId"] == c["companyId"] })
    }

    @Test fun J62_setPayPassword() {
        val c = account("13900520062")
        val w = workbench()
        w.click(R.id.tv_safe_center)
        val s = next(w, SafeCenterActivity::class.java)
        until { texts(s).contains("设置支付密码") }
        s.click(R.id.safe_center_set_pwd_sb)
        val set = next(s, SetPayPasswordActivity::class.java)
        // Each call types 123456 on the set screen, which starts a confirm screen, and then
        // confirms with pwd; a mismatch shows a dialog.
        val confirm = { pwd: String -> set.type(R.id.set_pay_password_et, "123456")
            next(set, ConfirmPasswordActivity::class.java).apply { type(R.id.confirm_password_et, pwd); click(R.id.confirm_password_commit_st) } }
        val wrong = confirm("654321")
        dialog().click(R.id.message_confirm_tv)
        // Dismissing the mismatch dialog empties the first entry and closes that confirm screen.
        until { set.text(R.id.set_pay_password_et).isEmpty() && wrong.isFinishing }
        val right = confirm("123456")
        // A match closes both screens and stores the password on the company row.
        until { right.isFinishing && set.isFinishing }; assertEquals("123456", c["payPassword"])
    }

    @Test fun J63_changePayPassword() {
        val c = account("13900520063", pwd = "123456")
        // The logger handler is attached before any screen opens, so every request made by this
        // flow is recorded.
        val log = requestLog()
        val s = open(SafeCenterActivity::class.java)
        until { texts(s).contains("修改支付密码") }
        s.click(R.id.safe_center_update_pwd_sb)
        val self = next(s, CheckSelfInfoActivity::class.java)
        self.click(R.id.check_self_info_next_st)
        val set = next(self, SetPayPasswordActivity::class.java)
        set.type(R.id.set_pay_password_et, "654321")
        next(set, ConfirmPasswordActivity::class.java).run { type(R.id.confirm_password_et, "654321"); click(R.id.confirm_password_commit_st) }
        until { c["payPassword"] == "654321" }; assertNotNull(server.received("/zshb/bank/card/update/password"))
        // Once a password exists, the set button first asks for the current one.
        s.click(R.id.safe_center_set_pwd_sb)
        val check = next(s, CheckPayPasswordActivity::class.java)
        // Two digits leave the commit button disabled.
        check.type(R.id.check_pay_password_et, "65"); assertFalse(check.findViewById<View>(R.id.check_pay_password_commit_st).isEnabled)
        check.type(R.id.check_pay_password_et, "123456"); check.click(R.id.check_pay_password_commit_st); says("支付密码错误")
        check.type(R.id.check_pay_password_et, "654321"); check.click(R.id.check_pay_password_commit_st)
        next(check, SetPayPasswordActivity::class.java)
        assertTrue(log.any { "/check/password" in it } && log.none { "password=" in it }) // the passwords go in the body, not the URL
    }

    @Test fun payPasswordErrors() {
        val c = account("13900520163")
        val s = open(SafeCenterActivity::class.java)
        until { texts(s).contains("设置支付密码") }
        // Changing the password is refused while the company has none.
        s.click(R.id.safe_center_update_pwd_sb); says("请先设置支付密码")
        // The password is set directly on the row, and the screens below read it from the server.
        c["payPassword"] = "123456"
        val b = open(BankManagerActivity::class.java)
        until { b.findViewById<View>(R.id.bank_manager_add_iv).isShown }; b.click(R.id.bank_manager_add_iv)
        val check = next(b, CheckPayPasswordActivity::class.java)
        // Once a password is set, adding a card needs that password first, and only then SMS
        // verification.
        check.type(R.id.check_pay_password_et, "123456"); check.click(R.id.check_pay_password_commit_st)
        next(check, VerificationCodeActivity::class.java)
        card(c); cashRule(); server.seed("rate", mapOf("id" to "rate", "rate" to "0.01"))
        val w = open(WithDrawActivity::class.java)
        until { texts(w).containsAll(listOf("可用余额：500.00", "预计2小时内到账")) }
        w.type(R.id.with_draw_input_num_et, "100"); w.click(R.id.with_draw_commit_tv)
        payDialog().type(R.id.pwd_et, "111111")
        // The wrong password leaves the string balance exactly "500", so nothing was deducted.
        says("支付密码错误"); assertEquals("500", c["buildCoin"])
    }
}
