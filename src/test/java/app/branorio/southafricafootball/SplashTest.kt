/*
 * Runs SplashActivity against the Firestore document setting/app and checks where it leads.
 * setting writes that document, startSplash builds the activity, and assertOpensMain waits for it
 * to finish and checks that MainActivity was started next. The cases cover a plain setting,
 * maintenance, a newer version, clearing data, a notice, a missing document and a setting that
 * fails to load. In these cases versionCode 28 leads on to main while 29 shows the update dialog.
 * Each dialog is found with waitForDialog and its buttons pressed with tap.
 */
package app.branorio.southafricafootball

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.SharedPrefsManager
import app.branorio.southafricafootball.ui.splash.SplashActivity
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {

    /**
     * A Firestore set without merge replaces the whole document, so each call leaves only the
     * given fields.
     */
    private fun setting(vararg fields: Pair<String, Any>) {
        FirebaseFirestore.getInstance().collection("setting").document("app").set(mapOf(*fields))
    }

    /**
     * setup() takes the activity through create, start and resume before the test looks at it.
     */
    private fun startSplash(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun assertOpensMain(splash: SplashActivity) {
        waitUntil("main to open") { splash.isFinishing }
        // nextStartedActivity takes the next intent the splash started, or null if there is none.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    private fun prefs() = SharedPrefsManager(RuntimeEnvironment.getApplication())

    @Test
    fun plainSettingOpensMain() {
        setting("versionCode" to 28, "interstitialLimitCount" to 4)
        val splash = startSplash()
        assertOpensMain(splash)
        // The parsed setting is kept in DataHelper.setting, which other screens read.
        assertEquals(4, DataHelper.setting!!.interstitialLimitCount)
    }

    @Test
    fun maintenanceShowsItsMessageAndOkClosesTheApp() {
        setting("isMaintain" to true, "versionCode" to 40, "message" to "Back at noon")
        val splash = startSplash()
        val dialog = waitForDialog()
        assertEquals("Back at noon", dialog.findViewById<TextView>(R.id.message_view).text)
        // an open-app ad that closes after the dialog asks for main again
        splash.startMainActivity()
        tap(dialog.findViewById(R.id.btn_ok))
        // Ok closes the app, and no main intent was queued even though startMainActivity was
        // called while the dialog was up.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun newerVersionOpensTheStore() {
        // A higher versionCode with no maintenance flag gives the update dialog, whose button
        // reads Update.
        setting("versionCode" to 29, "message" to "Please update")
        val splash = startSplash()
        val button = waitForDialog().findViewById<Button>(R.id.btn_ok)
        assertEquals("Update", button.text)
        tap(button)
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().startsWith("market://details?id="))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun clearDataClearsTheCacheThenOpensMain() {
        prefs().savePredictionLeagues("[\"cached\"]")
        setting("isClearData" to true, "versionCode" to 28)
        assertOpensMain(startSplash())
        // Once cleared, the cached prediction leagues read back as an empty string.
        assertEquals("", prefs().getPredictionLeagues())
    }

    @Test
    fun clearDataWithNoticeClearsFirstThenShowsTheMessage() {
        prefs().saveTips("{\"20260101\":[]}")
        setting("isClearData" to true, "isJustNotice" to true, "message" to "Fresh data")
        val splash = startSplash()
        val dialog = waitForDialog()
        // The tips cache is already empty while the dialog shows, and the splash stays open until
        // Ok.
        assertEquals("", prefs().getTips())
        assertFalse(splash.isFinishing)
        tap(dialog.findViewById(R.id.btn_ok))
        assertOpensMain(splash)
    }

    @Test
    fun noticeShowsTheMessageThenMain() {
        setting("isJustNotice" to true, "message" to "New leagues added")
        val splash = startSplash()
        val dialog = waitForDialog()
        assertEquals("New leagues added", dialog.findViewById<TextView>(R.id.message_view).text)
        tap(dialog.findViewById(R.id.btn_ok))
        assertOpensMain(splash)
    }

    @Test
    fun noSettingOkAsksAgain() {
        val splash = startSplash()
        val dialog = waitForDialog()
        assertEquals("OK", dialog.findViewById<Button>(R.id.btn_left).text)
        // The document is written before OK is tapped, so the second try finds it and goes on to
        // main.
        setting("versionCode" to 28)
        tap(dialog.findViewById(R.id.btn_left))
        assertOpensMain(splash)
    }

    @Test
    fun noSettingCancelClosesTheApp() {
        val splash = startSplash()
        val dialog = waitForDialog()
        assertEquals("Cancel", dialog.findViewById<Button>(R.id.btn_right).text)
        tap(dialog.findViewById(R.id.btn_right))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun loadErrorShowsTheRetryDialog() {
        // A string where a number is expected makes loading the setting fail, which leads to the
        // error dialog.
        setting("versionCode" to "not a number")
        val splash = startSplash()
        val dialog = waitForDialog()
        assertEquals("Error occurred,please try again", dialog.findViewById<TextView>(R.id.message_view).text)
        setting("versionCode" to 28)
        // Ok on the error dialog loads again, now with a valid versionCode.
        tap(dialog.findViewById(R.id.btn_ok))
        assertOpensMain(splash)
    }
}
