/*
 * Builds one RankingListFragment page per league for a ViewPager. setData stores the leagues, then
 * setListTabFragment appends a fragment and a title for each league. getItem and getPageTitle read
 * those two lists by position, while getCount reports the number of leagues. So setData and then
 * setListTabFragment must run before the pager asks for pages. addFragment appends to the same two
 * lists.
 */
package app.branorio.southafricafootball.ui.ranking.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.ui.ranking.RankingListFragment

/**
 * manager!! throws a NullPointerException if a null manager is passed.
 */
class RankingViewPagerAdapter(manager: FragmentManager?) : FragmentStatePagerAdapter(
    manager!!
) {
    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList: MutableList<String> = ArrayList()
    private var leagues: ArrayList<League> = ArrayList()
    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    /**
     * The page count comes from leagues, so the fragment and title lists must hold an entry at
     * each of those positions.
     */
    override fun getCount(): Int {
        return leagues.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    /**
     * Appends rather than replaces, so a second call adds a second set of fragments. Starting from
     * empty lists, league i gets its fragment and title at index i.
     */
    fun setListTabFragment() {
        for (i in leagues.indices) {
            val leagueUrl = leagues[i].leagueUrl
            val leagueName = leagues[i].leagueName
            mFragmentList.add(
               RankingListFragment.newInstance(leagueUrl, leagueName)
            )
            mFragmentTitleList.add(leagues[i].leagueName)
        }
    }

    /**
     * Stores a new ArrayList holding the given leagues and leaves the existing fragments and
     * titles untouched.
     */
    fun setData(leagues: List<League>) {
        this.leagues = ArrayList()
        this.leagues.addAll(leagues)
    }

}
