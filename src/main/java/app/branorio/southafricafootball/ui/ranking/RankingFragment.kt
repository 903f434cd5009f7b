/*
 * Shows a tabbed pager of ranking lists, one page per league, built by RankingViewPagerAdapter
 * from DataHelper.rankingLeagues. A leagues update from the view model rebuilds the adapter and
 * ties the tab layout to the pager. The activity-scoped SharedViewModel delivers tab indexes that
 * move the pager, and the floating button opens a bottom sheet. Each page selection either counts
 * one more viewed standing in shared preferences or, once the count reaches the limit in
 * DataHelper.setting, shows an interstitial ad; closing the ad resets the count and makes that
 * page reload its ranking.
 */
package app.branorio.southafricafootball.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.BottomSheetFragment
import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import app.branorio.southafricafootball.ui.ranking.adapter.RankingViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_ranking.*

class RankingFragment :
    BaseVMFragment<RankingViewModel>() {

    // Fetched from the activity's ViewModelProvider, so every caller in the same activity that
    // asks for SharedViewModel gets this same instance.
    private lateinit var shareModel: SharedViewModel
    // Stays null until setupViewPager's posted work runs, and a new adapter replaces it on every
    // leagues update.
    var adapter: RankingViewPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        // shareModel is lateinit, so it has to be assigned here before startObserve subscribes to
        // it; an earlier read throws UninitializedPropertyAccessException.
        shareModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.fragment_ranking

    override fun onCreateView() {}
    override fun onViewCreated() {}

    override fun initView() {
        floatingAddMedia.setOnClickListener {
            val bottomSheetFragment = BottomSheetFragment.newInstance(BottomSheetFragment.STANDING)
            // With no activity attached, the let block is skipped and the sheet is not shown.
            lifecycleActivity?.supportFragmentManager?.let { it1 ->
                bottomSheetFragment.show(
                    it1, bottomSheetFragment.tag)
            }
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting a page here, or in setTab, calls back into this listener, and each
                // selection counts toward the ad limit.
                viewPager.setCurrentItem(position, true)
                val countTime = sharedPrefsManager.getViewedStandingCounter()
                 // Example: with interstitialLimitCount 3 and a stored count of 0, three
                 // selections raise the count to 3 and the fourth shows the ad. The count does not
                 // grow on that selection. DataHelper.setting must already be loaded.
                 if (countTime >= DataHelper.setting!!.interstitialLimitCount) {
                     App.self!!.showInterstitialAd(lifecycleActivity!!, object :
                         App.AdCloseListener {
                         override fun onAdsClose() {
                             // The counter is reset only once the ad is closed, so until then
                             // every further selection tries to show the ad again.
                             sharedPrefsManager.resetViewedCounter()
                             (adapter?.getItem(position) as RankingListFragment).reloadAfterShowAds()
                         }
                     })
                 } else {
                     sharedPrefsManager.saveViewedStandingCounter(countTime + 1)
                 }

             }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun initData() {

    }

    override fun onLoadData() {
        // The result comes back through leaguesLiveData, which startObserve watches.
        viewModel.getLeagues()
    }
    fun setTab(tab: Int) {
        // Animates to the tab index and goes through onPageSelected like a swipe does.
        viewPager.setCurrentItem(tab, true)
    }

    override fun startObserve() {
        viewModel.exception.observe(viewLifecycleOwner) {
            showLoading(false)
            showError(it)
        }
        // An index posted to the shared view model from anywhere in this activity moves the pager
        // to that page.
        shareModel.itemRankingPositionLiveData.observe(viewLifecycleOwner,
            { integer ->
                setTab(integer)
            })

        // The emitted value is ignored; setupViewPager reads DataHelper.rankingLeagues, so that
        // has to be filled before this fires.
        viewModel.leaguesLiveData.observe(viewLifecycleOwner, {
            setupViewPager(viewPager)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, {
            showLoading(it.isLoading)
        })
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Three runnables are queued in order: show loading, build and attach the adapter, hide
        // loading.
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                layout_error.post(object : Runnable {
                    override fun run() {
                        showLoading(true)
                    }
                })
                viewPager.post(object : Runnable {
                    override fun run() {
                        adapter =
                            RankingViewPagerAdapter(childFragmentManager)
                        // When rankingLeagues is null, the adapter is still attached, just without
                        // data.
                        if (DataHelper.rankingLeagues != null) {
                            adapter!!.setData(DataHelper.rankingLeagues!!)
                            adapter!!.setListTabFragment()
                        }
                        // ViewPager raises limits below 1 to its default of 1, so the neighbouring
                        // pages are still created.
                        viewPager.offscreenPageLimit = 0
                        viewPager.adapter = adapter
                        tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                        // Builds the tabs from the adapter's page titles and keeps tabs and pages
                        // in step.
                        tab_layout.setupWithViewPager(viewPager)
                    }
                })
                layout_error.post(object : Runnable {
                    override fun run() {
                        showLoading(false)
                    }
                })
            }
        })
    }
}
