/*
 * Builds league tabs for a ViewPager. setData copies the leagues, then setListTabFragment creates
 * one StatisticListFragment per league and uses the league name as the tab title. The pager reads
 * fragments and titles by the same index, but it takes the page count from the league list rather
 * than the fragment list.
 */
package app.branorio.southafricafootball.ui.statistic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.ui.statistic.StatisticListFragment

class StatisticViewPagerAdapter(manager: FragmentManager) :
    FragmentStatePagerAdapter(manager) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList: MutableList<String> = ArrayList()
    private var leagues: ArrayList<League> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return leagues.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList[position]
    }

    /**
     * Call this after setData. With two leagues it appends fragments and titles at indexes 0 and
     * 1, which matches a getCount of 2.
     */
    fun setListTabFragment() {
        val size = leagues.size
        for (i in 0 until size) {
            mFragmentList.add(
                StatisticListFragment.newInstance(
                    leagues[i].leagueUrl,
                    leagues[i].leagueName
                )
            )
            mFragmentTitleList.add(leagues[i].leagueName)
        }
    }

    fun setData(leagues: List<League>) {
        this.leagues = ArrayList()
        this.leagues.addAll(leagues)
    }

}
