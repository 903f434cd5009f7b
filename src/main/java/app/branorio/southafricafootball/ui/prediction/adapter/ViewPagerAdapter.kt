/*
 * Builds the pages of a tabbed pager, keeping fragments and their tab titles in two lists that are
 * filled in step, so index n in each belongs to the same page. Pages come from addFragment or,
 * once setData has stored the leagues, from setListTabFragment, which makes one TipListFragment
 * per league.
 */
package app.branorio.southafricafootball.ui.prediction.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.ui.prediction.TipListFragment

class ViewPagerAdapter(manager: FragmentManager?) : FragmentStatePagerAdapter(manager!!) {

    private val mFragmentList = ArrayList<Fragment>()
    private val mFragmentTitleList: MutableList<String> = ArrayList()
    private var leagues: ArrayList<League> = ArrayList()

    override fun getItem(position: Int): Fragment = mFragmentList[position]

    /**
     * Counts every page held: those added with addFragment and one per league from
     * setListTabFragment.
     */
    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mFragmentTitleList[position]
    }

    /**
     * This appends rather than replaces, so each call adds another set of league pages after the
     * existing ones, built from the leagues given to the latest setData.
     */
    fun setListTabFragment() {
        for (i in 0 until leagues.size) {
            mFragmentList.add(TipListFragment.newInstance(leagues[i].leagueUrl, leagues[i].leagueName))
            mFragmentTitleList.add(leagues[i].leagueName)
        }
    }

    fun setData(leagues: List<League>) {
        this.leagues = ArrayList()
        this.leagues.addAll(leagues)
    }
}
