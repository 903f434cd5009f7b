package app.branorio.southafricafootball

import android.app.Dialog
import android.os.Looper
import android.view.View
import app.branorio.southafricafootball.data.DataHelper
import com.google.firebase.firestore.FirebaseFirestore
import footballsite.FootballSite
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Each test runs the app as Android starts it (App first), with the site stand-in running and the
 * app's site setting pointing at it, and a fresh Firestore stand-in.
 */
abstract class AppTest {
    lateinit var site: FootballSite

    @Before
    fun startStandIns() {
        site = FootballSite.start()
        FirebaseFirestore.getInstance().terminate()
        DataHelper.setting = null
        DataHelper.predictionLeagues = null
        DataHelper.resultLeagues = null
        DataHelper.rankingLeagues = null
        DataHelper.statisticLeagues = null
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper while background work finishes, until the condition holds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun waitForDialog(): Dialog {
        waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** A tap as a person makes it, after the double-tap guard's interval. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
