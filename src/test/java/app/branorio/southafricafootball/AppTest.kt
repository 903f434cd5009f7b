package app.branorio.southafricafootball

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.model.Setting
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import footballsite.FootballSite
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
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

    fun startMain(setting: Setting = Setting()): MainActivity {
        DataHelper.setting = setting
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Selects a bottom navigation tab and returns its fragment once its pager has pages. */
    fun tab(main: MainActivity, item: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = item
        val tab = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        waitUntil("the tab's pages") { (pager(tab).adapter?.count ?: 0) > 0 }
        return tab
    }

    fun pager(fragment: Fragment): ViewPager = fragment.requireView().findViewById(R.id.viewPager)

    /** Moves the fragment's pager to the page and returns the page's fragment. */
    fun page(fragment: Fragment, index: Int): Fragment {
        pager(fragment).currentItem = index
        shadowOf(Looper.getMainLooper()).idle()
        return (pager(fragment).adapter as FragmentStatePagerAdapter).getItem(index)
    }

    /** The list's row at the index, as its adapter creates and binds it. */
    fun row(root: View, list: Int, index: Int): RecyclerView.ViewHolder {
        val view = root.findViewById<RecyclerView>(list)
        @Suppress("UNCHECKED_CAST")
        val adapter = view.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(view, adapter.getItemViewType(index))
        adapter.bindViewHolder(holder, index)
        return holder
    }

    /** Each row of the list: the texts of its views, joined by spaces. */
    fun rows(root: View, list: Int): List<String> =
        (0 until root.findViewById<RecyclerView>(list).adapter!!.itemCount).map { texts(row(root, list, it).itemView) }

    fun waitForRows(root: View, list: Int): List<String> {
        waitUntil("rows") { (root.findViewById<RecyclerView>(list).adapter?.itemCount ?: 0) > 0 }
        return rows(root, list)
    }

    fun tabTitles(fragment: Fragment): List<String> = pager(fragment).adapter!!.let { pages ->
        (0 until pages.count).map { pages.getPageTitle(it).toString() }
    }

    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).map { texts(view.getChildAt(it)) }
            .filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }
}
