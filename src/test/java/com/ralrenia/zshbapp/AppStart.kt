package com.ralrenia.zshbapp

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralrenia.zshbapp.TestApp.texts
import com.ralrenia.zshbapp.TestApp.until
import com.ralrenia.zshbapp.login.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start on its host here (README: `mvn -B -q test -Dtest=AppStart`): the stand-in backend, then the
 * launcher StartActivity under Robolectric through the privacy popup and the welcome pages to the login screen,
 * printing what each screen shows. Not a test of its own (the job tests cover the same path).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * Prints the screen's class name and its visible texts, then returns the same activity so
     * calls can be chained.
     */
    private fun <T : Activity> show(a: T): T = println("== ${a.javaClass.simpleName}: ${texts(a)}").let { a }

    private fun <T : Activity> open(from: Activity): T {
        // Polls until the screen under test has asked to start another activity, since that
        // request can come after background work.
        val intent = until { shadowOf(from).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return show(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get())
    }

    @Test
    fun start() {
        TestApp.reset()
        println("stand-in backend on 127.0.0.1:${TestApp.server.port}")
        val start = show(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        start.window.decorView.findViewById<View>(R.id.tv_ok).performClick()
        val welcome: Activity = open(start)
        val pager = welcome.findViewById<ViewPager>(R.id.vp_welcome)
        // Index 3 is the last welcome page, the only one where the enter button is expected to
        // show.
        pager.currentItem = 3
        // The ViewPager keeps neighbouring pages as children too, so only the button that is
        // actually shown is tapped.
        until { (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.tv_enterApp) }.firstOrNull { it.isShown } }
            .performClick()
        open<Activity>(welcome)
    }
}
