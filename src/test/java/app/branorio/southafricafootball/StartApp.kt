/*
 * Runs the whole start path and prints what each tab shows instead of asserting. It points the
 * firestore.data property at a data file and waits for the splash to finish. MainActivity is built
 * from the intent the splash started. The test then walks the bottom menu in order, printing each
 * tab's titles and the rows of its first page.
 */
package app.branorio.southafricafootball

import app.branorio.southafricafootball.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (README): App, then SplashActivity with the Setting from
 * stubs/firestore/data.json, then MainActivity on the site stand-in. Prints what each tab shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTest() {

    @Test
    fun start() {
        System.setProperty("firestore.data", "stubs/firestore/data.json")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil("the splash screen to hand over") { splash.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().get()
        println("Title: ${main.supportActionBar!!.title}")
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        // These ids follow the menu order, so lists[i] belongs to item i; a reordered menu would
        // wait on the wrong list, and a fifth item would index past the end.
        val lists = listOf(R.id.recycler_view_fixtures, R.id.recyclerview_result, R.id.recyclerview_ranking, R.id.recyclerView)
        for (i in 0 until menu.size()) {
            val tab = tab(main, menu.getItem(i).itemId)
            println("\n[${menu.getItem(i).title}] tabs: ${tabTitles(tab).joinToString(" | ")}")
            waitForRows(page(tab, 0).requireView(), lists[i]).forEach { println("  $it") }
        }
    }
}
