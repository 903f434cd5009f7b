/*
 * Checks what the results, standings and statistics tabs of MainActivity show. Each screen's tabs
 * must be exactly the three leagues, and each list row is compared as one string made of its
 * texts. The statistics test also checks the team highlight and the detail pager. The green row
 * background must follow the tapped team, and tapping a team moves the league page's inner pager
 * to that team's page.
 */
package app.branorio.southafricafootball

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {

    private val leagues = listOf("Premiership", "First Division", "Premier League")

    @Test
    fun resultsListEachLeaguesResultsWithDateTeamsAndScores() {
        val results = tab(startMain(), R.id.navigation_result)
        assertEquals(leagues, tabTitles(results))
        // Page 2 is Premier League; its first two of four rows are yesterday's matches.
        val rows = waitForRows(page(results, 2).requireView(), R.id.recyclerview_result)
        // Dates show in English with the full weekday and month names, so the format and locale
        // must match the app's.
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH))
        assertEquals(listOf("$yesterday Chelsea 1 0 Arsenal", "$yesterday Everton 0 2 Liverpool"), rows.take(2))
        assertEquals(4, rows.size)
    }

    @Test
    fun standingsShowEachLeaguesTable() {
        val standings = tab(startMain(), R.id.navigation_ranking)
        assertEquals(leagues, tabTitles(standings))
        // Each row reads position, team, played, won, drawn, lost, two goal columns and points, at
        // 3 a win and 1 a draw: Orlando Pirates' 1 win and 2 draws make 5.
        assertEquals(
            listOf(
                "1 Mamelodi Sundowns 4 4 0 0 8 7 12",
                "2 Orlando Pirates 4 1 2 1 4 0 5",
                "3 Kaizer Chiefs 4 0 2 2 4 -2 2",
                "4 Stellenbosch 4 0 2 2 3 -5 2"
            ),
            waitForRows(page(standings, 0).requireView(), R.id.recyclerview_ranking)
        )
    }

    @Test
    fun statisticsHighlightTheSelectedTeamAndShowItsPage() {
        val main = startMain()
        val statistics = tab(main, R.id.navigation_statistic)
        assertEquals(leagues, tabTitles(statistics))
        val league = page(statistics, 0)
        val list = league.requireView()
        // The statistics list has its own order, unlike the standings, with Kaizer Chiefs first.
        assertEquals(listOf("Kaizer Chiefs", "Orlando Pirates", "Mamelodi Sundowns", "Stellenbosch"), waitForRows(list, R.id.recyclerView))
        val green = ContextCompat.getColor(main, R.color.green)
        // A row counts as highlighted only if its background is a ColorDrawable of R.color.green;
        // any other drawable makes the cast throw.
        fun highlighted(index: Int) = (row(list, R.id.recyclerView, index).itemView.background as ColorDrawable).color == green
        assertEquals(listOf(true, false, false, false), (0..3).map { highlighted(it) })

        // Each league page holds its own pager of team pages, and page 0 belongs to row 0, Kaizer
        // Chiefs.
        val first = page(league, 0).requireView()
        waitUntil("the team's statistics") { first.findViewById<View>(R.id.statisticDetailLayout).visibility == View.VISIBLE }
        // Each child row of the layout becomes one string of its texts.
        fun section(id: Int) = first.findViewById<LinearLayout>(id).let { layout ->
            (0 until layout.childCount).map { texts(layout.getChildAt(it)) }
        }
        // The last column is the result for Kaizer Chiefs: two losses and two draws, whether it
        // played at home or away.
        assertEquals(
            listOf("Mamelodi Sundowns 2 - 1 Kaizer Chiefs L", "Kaizer Chiefs 0 - 1 Mamelodi Sundowns L",
                "Stellenbosch 2 - 2 Kaizer Chiefs D", "Kaizer Chiefs 1 - 1 Orlando Pirates D"),
            section(R.id.layout_statistic_result_and_form)
        )
        assertEquals("Wins 0% 31%", section(R.id.layout_statistic_home_and_away)[0])
        assertEquals("Goals scored per game 0.50 1.38", section(R.id.layout_statistic_home)[1])
        assertEquals("Both teams scored 100% 50%", section(R.id.layout_statistic_away)[3])

        // Tapping row 2 must move both the highlight and the detail pager to index 2.
        row(list, R.id.recyclerView, 2).itemView.performClick()
        waitUntil("the detail pager to move") { pager(league).currentItem == 2 }
        assertEquals(listOf(false, false, true, false), (0..3).map { highlighted(it) })
        // the team selected first can be chosen again
        row(list, R.id.recyclerView, 0).itemView.performClick()
        waitUntil("the detail pager to move back") { pager(league).currentItem == 0 }
    }
}
