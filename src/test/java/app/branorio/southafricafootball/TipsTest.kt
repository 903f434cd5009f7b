/*
 * Checks the tips tab and TipActivity against the pages the site object serves. day formats a date
 * some days from today in English, for the expected tab titles, cache keys and match times. The
 * tests cover the day and league tabs and the caching of tip lists and the league menu across
 * launches until clearData. They also cover opening a fixture's tip and a tip whose odds are
 * missing. site.requests() lists the paths the app asked for, so slicing it shows which pages each
 * launch fetched.
 */
package app.branorio.southafricafootball

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.SharedPrefsManager
import app.branorio.southafricafootball.data.model.Setting
import app.branorio.southafricafootball.ui.tip.TipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TipsTest : AppTest() {

    private fun day(days: Long, pattern: String) =
        LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))

    @Test
    fun dayTabsThenLeagueTabsEachListingItsFixtures() {
        val tips = tab(startMain(), R.id.navigation_tip)
        // Titles 0 and 1 are fixed words, 2 to 4 are dates as dd MMM, then one tab follows per
        // league.
        assertEquals(
            listOf("Today", "Tomorow", day(2, "dd MMM"), day(3, "dd MMM"), day(4, "dd MMM"),
                "Premiership", "First Division", "Premier League"),
            tabTitles(tips)
        )
        // Today's page puts a league heading row before that league's matches, so headings and
        // matches alternate.
        assertEquals(
            listOf("South-africa - premiership", "Kaizer Chiefs Stellenbosch",
                "South-africa - first division", "Durban City Cape Town Spurs"),
            waitForRows(page(tips, 0).requireView(), R.id.recycler_view_fixtures)
        )
        // The Premier League page lists its matches with no heading row.
        assertEquals(
            listOf("Arsenal Liverpool", "Chelsea Everton"),
            waitForRows(page(tips, 7).requireView(), R.id.recycler_view_fixtures)
        )
        // Four days ahead there are no fixtures, so the page must show the error layout with No
        // data.
        val empty = page(tips, 4).requireView()
        waitUntil("the no-data state") { empty.findViewById<View>(R.id.layout_error).visibility == View.VISIBLE }
        assertEquals("No data", empty.findViewById<TextView>(R.id.tvError).text)
    }

    @Test
    fun tipsAndLeagueListsComeFromTheCacheUntilDataIsCleared() {
        // Tips is visited last, after the other tabs, and is the one kept from the map.
        val tabs = listOf(R.id.navigation_result, R.id.navigation_ranking, R.id.navigation_statistic, R.id.navigation_tip)
        val first = startMain()
        val tips = tabs.map { tab(first, it) }.last()
        // Six lists load: four day keys and the two South African leagues. Digits sort before
        // letters, so today's key comes first in sorted order and is the one dropped, leaving
        // five.
        for (index in listOf(0, 1, 2, 3, 5, 6)) waitForRows(page(tips, index).requireView(), R.id.recycler_view_fixtures)
        val cached = SharedPrefsManager(RuntimeEnvironment.getApplication()).getTips()
        // at most five lists are kept: the first key in sorted order, today's, was dropped
        for (days in 1L..3L) assertTrue(cached.contains("\"${day(days, "yyyyMMdd")}\""))
        assertTrue(cached.contains("\"Premiership\"") && cached.contains("\"First Division\""))
        assertTrue(!cached.contains("\"${day(0, "yyyyMMdd")}\""))

        // asked marks the end of the first launch's requests, so later checks see only what came
        // after.
        val asked = site.requests().size
        val second = startMain()
        val again = tabs.map { tab(second, it) }.last()
        // Tomorrow's list comes from the cache and holds both the South African and the English
        // fixtures.
        assertEquals(
            listOf("South-africa - premiership", "Orlando Pirates Kaizer Chiefs",
                "England - premier league", "Arsenal Liverpool"),
            waitForRows(page(again, 1).requireView(), R.id.recycler_view_fixtures)
        )
        // no league menu nor a cached tips page was asked for again; today's tips were not kept
        val askedAgain = site.requests().drop(asked)
        assertTrue(askedAgain.none { it in listOf("/", "/results/", "/league-tables/", "/betting-statistics/", "/predictions/tomorrow/") })
        // Today's list was not cached, so it must be fetched again.
        assertTrue("/predictions/" in askedAgain)

        SharedPrefsManager(RuntimeEnvironment.getApplication()).clearData()
        tab(startMain(), R.id.navigation_tip)
        // The second launch never asked for /, so a / after asked can only come from this third
        // launch after clearData.
        assertTrue(site.requests().drop(asked).contains("/"))
    }

    @Test
    fun tappingAFixtureOpensItsTip() {
        val main = startMain()
        val today = page(tab(main, R.id.navigation_tip), 0).requireView()
        waitForRows(today, R.id.recycler_view_fixtures)
        // Row 0 is the league heading, so row 1 is the first match, Kaizer Chiefs against
        // Stellenbosch.
        row(today, R.id.recycler_view_fixtures, 1).itemView.performClick()
        // Robolectric only records the started intent, so TipActivity is built from it here.
        val tip = Robolectric.buildActivity(TipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("the tip") { tip.findViewById<View>(R.id.container).visibility == View.VISIBLE }

        fun text(id: Int) = tip.findViewById<TextView>(id).text.toString()
        assertEquals("KAIZER CHIEFS - STELLENBOSCH", text(R.id.tv_tip_match))
        // The match time shows the short weekday and month, then the kick-off time.
        assertEquals("${day(0, "EEE d MMM yyyy")} 19:30", text(R.id.tv_tip_match_time))
        // Score and team sit in separate views and are joined here for one check.
        assertEquals("2-0 Kaizer Chiefs", text(R.id.tv_prediction_score) + " " + text(R.id.tv_prediction_team))
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.layout_featured_bet).visibility)
        assertEquals(
            "Correct Score 2-0 8.50 Under 2.5 Goals 1.70 Stellenbosch Under 1.5 Goals 1.25 Both Teams To Score: No 1.72",
            texts(tip.findViewById(R.id.layout_featured_bet))
        )
        // The values follow the order of the ids listed below.
        assertEquals(
            listOf("1.85", "3.30", "4.20", "2.05", "1.72", "2.10", "1.70", "1.40", "2.90"),
            listOf(R.id.tv_home_odd, R.id.tv_draw_odd, R.id.tv_away_odd, R.id.tv_btts_yes, R.id.tv_btts_no,
                R.id.tv_over_goals, R.id.tv_under_goals, R.id.tv_home_win, R.id.tv_away_win).map { text(it) }
        )
        val root = tip.window.decorView
        assertEquals(listOf("Home/Home 3.10", "Draw/Home 4.60", "Draw/Draw 4.75", "Away/Away 7.50"),
            rows(root, R.id.recycler_view_halftime_fulltime_odds))
        assertEquals(3, rows(root, R.id.recycler_view_result_and_btts_odds).size)
        assertEquals("Draw and Under 2.5 4.10", rows(root, R.id.recycler_view_result_and_over_under_odds)[2])
    }

    @Test
    fun emptyOddsShowTheNoDataLabel() {
        // This match's page has odds missing, which drives the No data labels.
        val intent = Intent(RuntimeEnvironment.getApplication(), TipActivity::class.java)
            .putExtra("url", "${site.base()}predictions/south-africa/premiership/orlando-pirates-v-kaizer-chiefs/")
        // TipActivity starts without the splash here, so DataHelper.setting is filled by hand
        // first.
        DataHelper.setting = Setting()
        val tip = Robolectric.buildActivity(TipActivity::class.java, intent).setup().get()
        waitUntil("the tip") { tip.findViewById<View>(R.id.container).visibility == View.VISIBLE }
        assertEquals("2.30", tip.findViewById<TextView>(R.id.tv_home_odd).text)
        for (id in listOf(R.id.tv_over_goals, R.id.tv_under_goals, R.id.tv_home_win, R.id.tv_away_win)) {
            assertEquals("No data", tip.findViewById<TextView>(id).text)
        }
        // With no featured bet the whole layout is gone.
        assertEquals(View.GONE, tip.findViewById<View>(R.id.layout_featured_bet).visibility)
        // a match name without the separator
        val detail = tip.viewModel.tipDetailLiveData.value!!
        detail.predictScore.matchName = "Cape Town derby"
        // Setting the value again makes the observer redraw with the edited name, which is then
        // upper-cased whole.
        tip.viewModel.tipDetailLiveData.value = detail
        assertEquals("CAPE TOWN DERBY", tip.findViewById<TextView>(R.id.tv_tip_match).text)
    }
}
