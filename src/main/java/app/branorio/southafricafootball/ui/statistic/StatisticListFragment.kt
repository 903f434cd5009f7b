/*
 * Shows a list of teams beside a pager of per-team detail pages, and keeps the highlighted row and
 * the visible page in step. The arguments carry url and pos. initData reads them, onLoadData asks
 * the view model for teams at url, and the teams observer fills the row adapter and builds a fresh
 * pager adapter. Tapping a row moves the pager. Selecting a page moves the highlight through
 * oldPos and counts the view toward an interstitial ad.
 */
package app.branorio.southafricafootball.ui.statistic

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.statistic.adapter.StatisticDetailPagerAdapter
import app.branorio.southafricafootball.ui.statistic.adapter.TeamAdapter

class StatisticListFragment : BaseVMFragment<StatisticFormViewModel>() {

    lateinit var teamAdapter: TeamAdapter
    private var adapter: StatisticDetailPagerAdapter? = null
    private var url = ""
    private var pos = ""
    /**
     * Index of the highlighted row; it starts at 0 to match the observer highlighting row 0 on
     * each load.
     */
    private var oldPos = 0
    /**
     * Mirror of the last team emission, so onPageSelected can look up a name by page position; its
     * order must match the pager's pages.
     */
    private var teams = arrayListOf<StatisticTeam>()


    companion object {
        // initData reads both values back with !!, so the fragment must be built through this
        // factory.
        fun newInstance(url: String, pos: String) = StatisticListFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("pos", pos)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_statistic_list
    }

    override fun onViewCreated() {

    }

    override fun onCreateView() {

    }

    override fun initView() {
        // The !! throws if the fragment has no context when initView runs.
        teamAdapter = context?.let {
            TeamAdapter(requireContext(), arrayListOf(), object : TeamAdapter.OnItemClick {
                override fun onItemClick(newPos: Int, oldPos: Int, item: StatisticTeam) {
                    // The oldPos here is supplied by the adapter, not the field; the pager change
                    // that follows goes through onPageSelected, which updates the field.
                    teamAdapter.setNotifyItemChanged(oldPos, newPos, item.teamName)
                    requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(newPos, true)
                }
            })
        }!!

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = teamAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(lifecycleActivity, DividerItemDecoration.VERTICAL))
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // position indexes teams directly, so teams must hold the same list that was given
                // to the pager adapter.
                teamAdapter.setNotifyItemChanged(oldPos, position, teams[position].teamName)
                oldPos = position

                // Show an interstitial once the viewed counter reaches the configured limit
                val viewedStatisticCounter = sharedPrefsManager.getViewedStatisticCounter()
                // With a limit of 3, counters 0, 1 and 2 are incremented, and at 3 the ad is shown
                // instead; in that branch the counter is not incremented and stays at the limit
                // until the ad closes.
                if (viewedStatisticCounter >= DataHelper.setting!!.interstitialLimitCount) {
                    App.self!!.showInterstitialAd(lifecycleActivity!!, object : App.AdCloseListener {
                        override fun onAdsClose() {
                            // After the ad closes, the counter resets and the selected page
                            // reloads; the cast requires getItem to return a
                            // StatisticDetailFragment.
                            sharedPrefsManager.resetViewedCounter()

                            (adapter?.getItem(position) as StatisticDetailFragment).reloadAfterShowAds()
                        }
                    })
                } else {
                    sharedPrefsManager.saveViewedStatisticCounter(viewedStatisticCounter + 1)
                }
            }
        })
    }

    override fun initData() {
        arguments?.let {
            url = it.getString("url")!!
            pos = it.getString("pos")!!
        }
    }

    override fun onLoadData() {
        viewModel.getTeams(url)
    }

    /**
     * Reruns the team fetch, which rebuilds the list and pager when the new teams arrive.
     */
    fun reloadAfterShowAds() {
        onLoadData()
    }

    override fun startObserve() {
        super.startObserve()

        viewModel.apply {
            // The loading indicator is hidden before the error is shown, so the two do not
            // overlap.
            exception.observe(viewLifecycleOwner, Observer<String> {
                showLoading(false)
                showError(it)
            })

            loadingState.observe(viewLifecycleOwner, Observer<LoadingState> {
                showLoading(it.isLoading)
            })

            teamsLiveData.observe(viewLifecycleOwner, Observer<ArrayList<StatisticTeam>> {
                teams.clear()
                teams.addAll(it)
                teamAdapter.updateData(it)
                // Highlights row 0 to match the pager's first page; it[0] requires a non-empty
                // list.
                teamAdapter.setNotifyItemChanged(0, 0, it[0].teamName)

                lifecycleActivity?.runOnUiThread {
                    // Posted to the error layout's queue, so it runs after the current UI work;
                    // the matching hide is posted at the end of this block.
                    requireView().findViewById<ConstraintLayout>(R.id.layout_error).post {
                        showLoading(true)
                    }

                    // Each emission gets a new adapter, which replaces the old one when it is
                    // assigned below.
                    adapter = StatisticDetailPagerAdapter(childFragmentManager)
                    adapter!!.setListTabFragment(it)
                    requireView().findViewById<ViewPager>(R.id.viewPager).apply {
                        // A limit equal to the team count keeps every page alive, so switching
                        // pages does not recreate them.
                        offscreenPageLimit = it.size
                        setCurrentItem(0, true)
                        this.adapter = this@StatisticListFragment.adapter
                    }


                    requireView().findViewById<ConstraintLayout>(R.id.layout_error).post {
                        showLoading(false)
                    }
                }
            })
        }
    }

}
