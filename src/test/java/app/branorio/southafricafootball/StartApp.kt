package app.branorio.southafricafootball

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.branorio.southafricafootball.ui.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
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
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        for (i in 0 until nav.menu.size()) {
            nav.selectedItemId = nav.menu.getItem(i).itemId
            val tab = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!.requireView()
            val pager = tab.findViewById<ViewPager>(R.id.viewPager)
            waitUntil("${nav.menu.getItem(i).title}") { (pager.adapter?.count ?: 0) > 0 }
            val titles = tab.findViewById<TabLayout>(R.id.tab_layout).let { tabs ->
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text }
            }
            println("\n[${nav.menu.getItem(i).title}] tabs: ${titles.joinToString(" | ")}")
            val list = pager.getChildAt(0).findViewById<RecyclerView>(
                listOf(R.id.recycler_view_fixtures, R.id.recyclerview_result, R.id.recyclerview_ranking, R.id.recyclerView)[i]
            )
            waitUntil("rows") { (list.adapter?.itemCount ?: 0) > 0 }
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            for (row in 0 until list.childCount) {
                println("  " + texts(list.getChildAt(row)).joinToString("  "))
            }
        }
    }

    private fun texts(view: android.view.View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
