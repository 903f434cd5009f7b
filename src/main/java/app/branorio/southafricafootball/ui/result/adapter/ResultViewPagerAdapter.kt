/*
 * Pager adapter that makes one tab of results per league. setData stores a copy of the leagues,
 * and setListTabFragment builds one ResultListFragment per league, with the league name as its
 * title.
 */
package app.branorio.southafricafootball.ui.result.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.ui.result.ResultListFragment

/**
 * The assertion throws if no FragmentManager is given.
 */
class ResultViewPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    /**
     * Kept index-aligned with the title list: every add puts one entry into each list.
     */
    private val mFragmentList: MutableList<Fragment> = ArrayList<Fragment>()
    private val mFragmentTitleList: MutableList<String> = ArrayList<String>()

    private   var leagues = arrayListOf<League>()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        // The count comes from leagues while getItem reads the fragment list, so
        // setListTabFragment must run after setData to fill each position.
        return leagues.size
    }


    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    fun setListTabFragment() {

        for (i in leagues.indices) {
            // The league name is sent as the fragment's "pos" argument.
            mFragmentList.add(ResultListFragment.newInstance(leagues[i].leagueUrl, leagues[i].leagueName)  )
            mFragmentTitleList.add(leagues[i].leagueName)
        }

    }

    fun setData(leagues: List<League>) {
        // Copies the leagues into a new list, so later changes to the caller's list do not reach
        // the adapter.
        this.leagues = arrayListOf()
        this.leagues.addAll(leagues)
    }

}
