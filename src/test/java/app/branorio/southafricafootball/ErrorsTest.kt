/*
 * Runs the app while the FootballSite is stopped, or while it serves pages lacking what the
 * parsers read. It checks that each screen shows its own error state with a message, then loads
 * again once the site answers. Every stop is paired with a restart in finally, so later steps and
 * tests find a running site.
 */
package app.branorio.southafricafootball

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.model.Setting
import app.branorio.southafricafootball.ui.tip.TipActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorsTest : AppTest() {

    private val tabs = listOf(R.id.navigation_tip, R.id.navigation_result, R.id.navigation_ranking, R.id.navigation_statistic)

    /** Waits for the view's own error state and returns its message. */
    private fun error(root: View): String {
        waitUntil("the error state") { root.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
        return root.findViewById<TextView>(R.id.tvError).text.toString()
    }

    @Test
    fun withTheSiteDownEachTabShowsItsErrorAndTheNextStartLoads() {
        site.stop()
        try {
            val main = startMain()
            for (item in tabs) {
                // The tab is selected directly rather than through tab(), which would wait for
                // pages that never come while the site is down.
                main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = item
                val screen = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    .childFragmentManager.primaryNavigationFragment!!
                val message = error(screen.requireView())
                // Kotlin templates and String.valueOf turn null into the text "null", so this also
                // rejects a missing message.
                assertTrue(message.isNotEmpty() && message != "null")
            }
            // loading in the other tabs leaves the first tab's error in place
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tabs[0]
            error(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!.requireView())
        } finally {
            // A new instance replaces the stopped one, even when an assertion above has failed.
            site = footballsite.FootballSite.start()
        }
        val main = startMain()
        for (item in tabs) tab(main, item)
    }

    @Test
    fun tipsListAndTipDetailRetryOnceTheSiteAnswers() {
        // The tips tab loads while the site runs, so only the steps after the stop meet the
        // failure.
        val tips = tab(startMain(), R.id.navigation_tip)
        site.stop()
        val today: View
        val tip: TipActivity
        try {
            today = page(tips, 1).requireView()
            error(today)
            val url = "${site.base()}predictions/south-africa/premiership/kaizer-chiefs-v-stellenbosch/"
            tip = Robolectric.buildActivity(TipActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), TipActivity::class.java).putExtra("url", url)).setup().get()
            // The tip screen shows the fixed load-error string, not the exception's text.
            assertEquals(tip.getString(R.string.error_load_data_msg), error(tip.window.decorView))
        } finally {
            site = footballsite.FootballSite.start()
        }
        tap(today.findViewById(R.id.btnRetry))
        // A retry after the restart must fill the list with exactly four fixtures.
        assertEquals(4, waitForRows(today, R.id.recycler_view_fixtures).size)
        tap(tip.findViewById(R.id.btnRetry))
        // Success shows the tip container and hides the error state.
        waitUntil("the tip") { tip.findViewById<View>(R.id.container).visibility == View.VISIBLE }
        assertEquals(View.GONE, tip.findViewById<View>(R.id.layout_error).visibility)
    }

    @Test
    fun pagesWithoutWhatTheParsersReadShowErrorsUntilAReload() {
        val main = startMain()
        for ((item, list) in listOf(
            R.id.navigation_result to R.id.recyclerview_result,
            R.id.navigation_ranking to R.id.recyclerview_ranking,
            R.id.navigation_statistic to R.id.recyclerView
        )) {
            val screen = tab(main, item)
            site.setBroken(true)
            val broken = page(screen, 1).requireView()
            // The parse failure must reach the screen as an error state with a message rather than
            // as a crash.
            assertNotEquals("null", error(broken))
            site.setBroken(false)
            // Leaving page 1 and returning reloads it; with the site repaired its list must get
            // rows.
            page(screen, 0)
            assertTrue(waitForRows(page(screen, 1).requireView(), list).isNotEmpty())
        }

        // Page 0 of the statistics tab holds its own pager, whose page 1 shows one team's
        // statistics.
        val teams = page(tab(main, R.id.navigation_statistic), 0)
        site.setBroken(true)
        val team = page(teams, 1).requireView()
        assertNotEquals("null", error(team))
        site.setBroken(false)
        page(teams, 0)
        page(teams, 1)
        waitUntil("the team's statistics") { team.findViewById<View>(R.id.statisticDetailLayout).visibility == View.VISIBLE }
    }
}
