package com.ralrenia.zshbapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.login.CodeLoginActivity
import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.Constant
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import zshb.standin.StandInServer
import java.time.Duration

/** Shared by the job tests: the backend stand-in, a clean start, waiting for the app's calls, logging in. */
object TestApp {
    val server: StandInServer by lazy { StandInServer().start() }

    /** Static state that outlives a Robolectric test (SharedPreferences are reset by Robolectric itself). */
    fun reset() {
        server
        Constant.TOKEN = ""
        App.wxLogin = false
        EMClient.getInstance().logout(true, null)
        unguard()
    }

    /** The app's double-tap guards (isFastClick; PictureSelector's) remember the last tap, across tests too: forget it. */
    fun unguard() = listOf("com.valtabex.android.common.ExtendsKt" to 0L, "com.luck.picture.lib.utils.DoubleUtils" to -1_000_000L)
        .forEach { (cls, t) -> Class.forName(cls).getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, t) }

    /** The dispatcher of the app's one HTTP client (ApiServiceClient): no call running means every answer has reached the main looper. */
    private val calls: Dispatcher by lazy {
        // Reads a private static field by reflection, so it must already be set on first use. The
        // lazy keeps that one dispatcher.
        val retrofit = ApiServiceClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(null) as Retrofit
        (retrofit.callFactory() as OkHttpClient).dispatcher
    }

    /** Runs the main looper (its clock too) until [cond] gives a value other than null or false, read only while no call
     *  of the app to the stand-in is on its way (they run on IO threads): a late answer can't change the screen after the check. */
    fun <T : Any> until(timeoutMs: Long = 8000, cond: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Checked both before and after idling. An answer handled while idling may start a new
            // call, and cond is read only if none did.
            val quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0
            // Advances the looper's clock by 50 ms, so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val v = if (quiet && calls.runningCallsCount() + calls.queuedCallsCount() == 0) cond() else null
            // False counts as not yet, so Boolean conditions work. The timeout is wall-clock time,
            // 8000 ms by default.
            if (v != null && v != false) return v
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Lets the app's calls still on their way answer the screens that made them (before a test ends them). */
    fun settle() { runCatching { until { true } } }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Robolectric removes the intent it returns, so each call yields the next one started.
     */
    fun nextStarted(a: Activity): Intent = until { shadowOf(a).nextStartedActivity }

    /** The texts of the visible TextViews of a screen, in layout order. */
    fun texts(v: View): List<String> = when {
        // An invisible or gone view hides its whole subtree.
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    fun texts(a: Activity) = texts(a.window.decorView)

    /** Taps the text [text] once shown (the topmost one, e.g. a popup's button): the click goes to its nearest clickable holder. */
    fun tap(a: Activity, text: String) {
        // Children are searched last to first, so the view drawn on top wins.
        fun find(v: View): View? = if (v is ViewGroup) (v.childCount - 1 downTo 0).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else v.takeIf { it is TextView && it.isShown && it.text.toString() == text }
        var v = until { find(a.window.decorView) }
        // Climbs to the nearest ancestor with a listener. With none, the root view gets the click.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    /** Starts (up to resumed) the next activity of [cls] that [from] or the screens after it started, with that intent. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(cls, until { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } }).setup()

    /** Logs [phone] in through CodeLoginActivity with the SMS code the stand-in issues; returns the MainActivity intent. */
    fun login(phone: String = "13800000001"): Intent {
        reset()
        val a = Robolectric.buildActivity(CodeLoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.et_phone).setText(phone)
        a.findViewById<View>(R.id.tv_get_code).performClick()
        a.findViewById<EditText>(R.id.et_code).setText(until { StandInServer.smsCode(phone) })
        a.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        a.findViewById<View>(R.id.tv_login).performClick()
        // Only the intent is returned; no MainActivity is started here.
        return nextStarted(a)
    }

    private val opened = ArrayList<ActivityController<out Activity>>()

    /** Starts [cls] with [intent] (the extras its caller passes) as the app would; [closeAll] ends it. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T = Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** Starts the activity an intent the app started names. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Destroys what [open] started and drops the activities left in ActivityCollector (and their EventBus registration) by any test. */
    fun closeAll() {
        // Pending answers arrive first, while their screens still exist.
        settle()
        unguard()
        // Destroys the newest first, and one failing destroy does not stop the rest.
        opened.reversed().forEach { runCatching { it.destroy() } }
        opened.clear()
        // Ends only once removeActivity leaves ActivityCollector with no current activity.
        while (true) ActivityCollector.getCurrentActivity()?.let {
            // Otherwise later events would still reach this ended activity.
            if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it)
            ActivityCollector.removeActivity(it)
        } ?: break
    }

    /** Clicks [v] as a user does after a pause: past the app's double-tap guard. */
    fun clickAfterPause(v: View) {
        unguard()
        v.performClick()
    }
}
