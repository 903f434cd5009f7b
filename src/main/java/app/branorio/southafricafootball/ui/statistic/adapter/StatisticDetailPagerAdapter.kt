/*
 * Feeds a ViewPager one StatisticDetailFragment per StatisticTeam, each built from that team's
 * statistic URL.
 */
package app.branorio.southafricafootball.ui.statistic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.branorio.southafricafootball.data.crawler.model.StatisticTeam
import app.branorio.southafricafootball.ui.statistic.StatisticDetailFragment

class StatisticDetailPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val listTabFragment: MutableList<Fragment> = ArrayList()
    private var count = 0

    override fun getItem(position: Int): Fragment {
        return listTabFragment[position]
    }

    override fun getCount(): Int {
        return count
    }

    /**
     * Call this before the pager asks for pages. getCount returns results.size, and getItem
     * indexes the fragments appended here.
     */
    fun setListTabFragment(results: ArrayList<StatisticTeam>) {
        count = results.size
        for (i in 0 until count) {
            listTabFragment.add(StatisticDetailFragment.newInstance(results[i].statisticTeamUrl))
        }
    }

    /**
     * POSITION_NONE marks every page as stale, so notifyDataSetChanged rebuilds all pages.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
