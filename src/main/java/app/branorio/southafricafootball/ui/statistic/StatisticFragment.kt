/*
 * Hosts a tabbed statistics screen: a ViewPager of per-league pages linked to a TabLayout, plus a
 * floating button that opens the bottom sheet in its statistic mode. onLoadData asks the view
 * model for leagues, and each leaguesLiveData emission rebuilds the pager from
 * DataHelper.statisticLeagues. An activity-scoped SharedViewModel delivers tab positions that
 * setTab selects. Every page selection counts toward a persisted limit; reaching it shows an
 * interstitial, and closing that resets the count and reloads the selected page.
 */
package app.branorio.southafricafootball.ui.statistic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.BottomSheetFragment
import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import app.branorio.southafricafootball.ui.statistic.adapter.StatisticViewPagerAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class StatisticFragment : BaseVMFragment<StatisticFormViewModel>() {

    /**
     * Scoped to the activity, so every fragment of this activity sees the same instance; assigned
     * in onCreateView, which startObserve relies on having run.
     */
    private lateinit var shareModel: SharedViewModel
    /**
     * Null until setupViewPager first runs, and replaced on every leagues emission; onPageSelected
     * uses it to reach the selected page's fragment.
     */
    var adapter: StatisticViewPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
        shareModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun getLayoutResId() = R.layout.fragment_statistic

    override fun initView() {
        requireView().findViewById<FloatingActionButton>(R.id.floatingAddMedia).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                val modalBottomSheetShort =
                    BottomSheetFragment.newInstance(BottomSheetFragment.STATISTIC)
                // If the fragment is no longer attached when the click arrives, activity is null
                // and no sheet is shown.
                activity?.let { modalBottomSheetShort.show(it.supportFragmentManager, modalBottomSheetShort.tag) }
            }
        })

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Show an interstitial once the viewed-page counter reaches the configured limit
                val viewedStatisticCounter = sharedPrefsManager.getViewedStatisticCounter()
                // Example with limit 3: selections that read stored 0, 1 and 2 save 1, 2 and 3.
                // The fourth reads 3 and shows the ad instead of incrementing. The counter stays
                // at 3 until the ad closes, so later selections keep showing it.
                if (viewedStatisticCounter >= DataHelper.setting!!.interstitialLimitCount) {
                    App.self!!.showInterstitialAd(
                        activity!!,
                        object : App.AdCloseListener {
                            override fun onAdsClose() {
                                // Reset comes first so counting restarts from zero before the page
                                // reloads.
                                sharedPrefsManager.resetViewedCounter()
                                (adapter?.getItem(position) as StatisticListFragment).reloadAfterShowAds()
                            }
                        })
                } else {
                    sharedPrefsManager.saveViewedStatisticCounter(viewedStatisticCounter + 1)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun initData() {

    }

    override fun onLoadData() {
        viewModel.getLeagues()
    }

    fun setTab(tab: Int) {
        // Passing true animates the scroll to the requested page.
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab, true)
    }

    override fun startObserve() {
        viewModel.exception.observe(viewLifecycleOwner) {
            showLoading(false)
            showError(it)
        }
        shareModel.itemStatisticPositionLiveData.observe(viewLifecycleOwner, Observer {
            setTab(it)
        })

        // The emitted data is not used; the pager reads DataHelper.statisticLeagues, which must
        // already be filled when this fires.
        viewModel.leaguesLiveData.observe(viewLifecycleOwner, Observer { data ->
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            setupViewPager(viewPager)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, Observer {
            showLoading(it.isLoading)
        })
    }

    private fun setupViewPager(viewPager: ViewPager) {
        activity?.runOnUiThread {
            // These three posts go onto the main thread's queue in order: show loading, build the
            // pager, then hide loading.
            requireView().findViewById<ConstraintLayout>(R.id.layout_error).post {
                showLoading(true)
            }

            viewPager.post {
                adapter = StatisticViewPagerAdapter(childFragmentManager)
                // When no leagues are stored, the adapter stays empty and no tabs appear.
                DataHelper.statisticLeagues?.let {
                    adapter!!.setData(it)
                    adapter!!.setListTabFragment()
                }

                viewPager.offscreenPageLimit = 0
                viewPager.adapter = adapter
                // Scrollable mode lets any number of league tabs fit without squeezing.
                requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
                // Builds one tab per adapter page and keeps tab and pager selection in sync.
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_error).post {
                showLoading(false)
            }
        }
    }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }
}
