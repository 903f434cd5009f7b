/*
 * Drives the view counters with an interstitial limit of 2. On the results, tables and statistics
 * tabs each page change counts a view, and on the tips tab each opened fixture does. The view
 * after the limit must request one interstitial, reset the counter and, on the pager tabs, reload
 * the page.
 */
package app.branorio.southafricafootball

import app.branorio.southafricafootball.data.SharedPrefsManager
import app.branorio.southafricafootball.data.model.Setting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CountersTest : AppTest() {

    /**
     * Each interstitial load logs this line, and App loads again after every show call, so a rise
     * of one marks one show.
     */
    private fun interstitialRequests() =
        ShadowLog.getLogsForTag("Ads").count { it.msg == "Ad request for YOUR_INTERSTITIAL_AD_UNIT_ID" }

    @Test
    fun viewsCountUpToTheLimitThenTheInterstitialResetsTheCountersAndReloadsThePage() {
        val main = startMain(Setting(interstitialLimitCount = 2))
        val prefs = SharedPrefsManager(main)
        for ((item, section, counter) in listOf(
            Triple(R.id.navigation_result, "results", prefs::getViewedResultCounter),
            Triple(R.id.navigation_ranking, "league-tables", prefs::getViewedStandingCounter),
            Triple(R.id.navigation_statistic, "betting-statistics", prefs::getViewedStatisticCounter)
        )) {
            val screen = tab(main, item)
            page(screen, 1)
            page(screen, 2)
            // Two page changes bring the counter to the limit; the next change shows the
            // interstitial.
            assertEquals(2, counter())
            val asked = interstitialRequests()
            val requests = site.requests().size
            page(screen, 1)
            // once as the page shows again, once more as the closed interstitial reloads it
            waitUntil("$section reloaded") {
                site.requests().drop(requests).count { it == "/$section/south-africa/first-division/" } == 2
            }
            assertEquals(asked + 1, interstitialRequests())
            assertEquals(0, counter())
        }

        val today = page(tab(main, R.id.navigation_tip), 0).requireView()
        waitForRows(today, R.id.recycler_view_fixtures)
        val asked = interstitialRequests()
        // Three taps on one fixture: counts 1 and 2, then the third tap passes the limit and
        // resets to 0.
        for (expected in listOf(1, 2, 0)) {
            row(today, R.id.recycler_view_fixtures, 1).itemView.performClick()
            assertEquals(expected, prefs.getViewedTipCounter())
        }
        assertEquals(asked + 1, interstitialRequests())
    }
}
