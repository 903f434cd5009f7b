/*
 * Runs MainActivity under Robolectric to check the bottom navigation and the banner ad. The first
 * test turns the tips pager to page 6 and visits the result, ranking and statistic tabs. It then
 * returns to tips and expects the same fragment, the same ViewPager and page 6, so tabs are hidden
 * and shown, not rebuilt. The second test counts Ads log lines to check that the banner is
 * requested only when Setting allows advertising, and exactly twice. Each main-looper idle runs
 * the posted navigation work before anything is read.
 */
package app.branorio.southafricafootball

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.branorio.southafricafootball.data.model.Setting
import app.branorio.southafricafootball.ui.prediction.TipFragment
import app.branorio.southafricafootball.ui.ranking.RankingFragment
import app.branorio.southafricafootball.ui.result.ResultFragment
import app.branorio.southafricafootball.ui.statistic.StatisticFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTest() {

    @Test
    fun bottomNavigationSwitchesTabsAndEachTabKeepsItsFragmentAndState() {
        val main = startMain(Setting(isAdvertising = false))
        assertEquals(main.getString(R.string.app_name), main.supportActionBar!!.title)
        // Tab fragments live in the child manager of nav_host_fragment, and its
        // primaryNavigationFragment is the tab on show.
        val tabs = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        val tips = tabs.primaryNavigationFragment as TipFragment
        val pager = tips.requireView().findViewById<ViewPager>(R.id.viewPager)
        // The adapter is set later, so page 6 is chosen only once it exists; 6 then marks the
        // state that must survive the tab switches.
        waitUntil("the tips pages") { pager.adapter != null }
        pager.currentItem = 6

        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        for ((item, screen) in listOf(
            R.id.navigation_result to ResultFragment::class.java,
            R.id.navigation_ranking to RankingFragment::class.java,
            R.id.navigation_statistic to StatisticFragment::class.java
        )) {
            nav.selectedItemId = item
            shadowOf(Looper.getMainLooper()).idle()
            val shown = tabs.primaryNavigationFragment!!
            assertTrue(screen.isInstance(shown))
            assertFalse(shown.isHidden)
            // Tips stays added but hidden while another tab shows.
            assertTrue(tips.isHidden)
        }

        nav.selectedItemId = R.id.navigation_tip
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(tips, tabs.primaryNavigationFragment)
        assertFalse(tips.isHidden)
        assertSame(pager, tips.requireView().findViewById<ViewPager>(R.id.viewPager))
        assertEquals(6, pager.currentItem)
    }

    /**
     * Each Ads-tagged log line asking for this ad unit counts as one banner request.
     */
    private fun bannerRequests() = ShadowLog.getLogsForTag("Ads")
        .count { it.msg == "Ad request for ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" }

    @Test
    fun bannerLoadsOnlyWhenTheSettingAllowsAdsAndRetriesOnce() {
        startMain(Setting(isAdvertising = false))
        // Five seconds of looper time give any delayed load a chance to run, so zero means none
        // was asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, bannerRequests())

        startMain(Setting(isAdvertising = true))
        // AdView.loadAd here always ends in onAdFailedToLoad, so two requests mean the first load
        // and one retry.
        waitUntil("the banner's retry") { bannerRequests() == 2 }
        // Another five seconds with no third request shows the retry happens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, bannerRequests())
    }
}
