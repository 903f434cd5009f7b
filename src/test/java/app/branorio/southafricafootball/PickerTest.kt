/*
 * Checks the bottom-sheet league picker on each main tab. openPicker taps a button, waits for a
 * BottomSheetFragment with a view, and returns the only one. The sheet lists each area followed by
 * its leagues, and its search filters that list. Picking Premier League must move that screen's
 * own pager to the league's page and close the sheet.
 */
package app.branorio.southafricafootball

import android.view.View
import androidx.appcompat.widget.SearchView
import app.branorio.southafricafootball.ui.bottomsheet.BottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerTest : AppTest() {

    /**
     * Row indexes count the area rows too, so Premier League is row 4.
     */
    private val byArea = listOf("South Africa", "Premiership", "First Division", "England", "Premier League")

    private fun openPicker(main: MainActivity, button: View): BottomSheetFragment {
        tap(button)
        waitUntil("the league picker") {
            main.supportFragmentManager.fragments.any { it is BottomSheetFragment && it.view != null }
        }
        // single() throws if more than one sheet is attached, so a sheet left over from an earlier
        // open fails the test here.
        return main.supportFragmentManager.fragments.filterIsInstance<BottomSheetFragment>().single()
    }

    @Test
    fun tipsPickerFiltersLeaguesByNameAndMovesToThePickedLeaguesTab() {
        val main = startMain()
        val tips = tab(main, R.id.navigation_tip)
        val today = page(tips, 0).requireView()
        waitForRows(today, R.id.recycler_view_fixtures)
        val picker = openPicker(main, today.findViewById(R.id.floatingAddMedia))
        val sheet = picker.requireView()
        assertEquals(byArea, rows(sheet, R.id.recycler_view_league_options))

        val search = sheet.findViewById<SearchView>(R.id.searchView)
        // The upper-case query still matches Premiership and Premier League and drops the area
        // rows, so matching ignores case; an empty query brings back all five rows.
        search.setQuery("PREM", false)
        assertEquals(listOf("Premiership", "Premier League"), rows(sheet, R.id.recycler_view_league_options))
        search.setQuery("", false)
        assertEquals(byArea, rows(sheet, R.id.recycler_view_league_options))

        row(sheet, R.id.recycler_view_league_options, 4).itemView.performClick()
        // Tips puts five day pages (0 to 4) before the leagues, so Premiership is 5, First
        // Division 6 and Premier League 7.
        waitUntil("the Premier League tab, after the five day tabs") { pager(tips).currentItem == 7 }
        waitUntil("the picker to close") { !picker.isAdded }
    }

    @Test
    fun resultsStandingsAndStatisticsPickersMoveTheirOwnPager() {
        val main = startMain()
        for (item in listOf(R.id.navigation_result, R.id.navigation_ranking, R.id.navigation_statistic)) {
            val screen = tab(main, item)
            // results have the button on each list, standings and statistics on the screen
            val root = if (item == R.id.navigation_result) page(screen, 0).requireView() else screen.requireView()
            val picker = openPicker(main, root.findViewById(R.id.floatingAddMedia))
            assertEquals(byArea, rows(picker.requireView(), R.id.recycler_view_league_options))
            row(picker.requireView(), R.id.recycler_view_league_options, 4).itemView.performClick()
            // With no day pages the leagues start at 0, so Premier League is page 2.
            waitUntil("the Premier League tab") { pager(screen).currentItem == 2 }
            waitUntil("the picker to close") { !picker.isAdded }
            assertFalse(picker.isAdded)
        }
    }
}
