/*
 * Hosts the results screen: a ViewPager with one page per result league and a scrollable
 * TabLayout. onLoadData asks the view model for leagues. When leaguesLiveData emits, a new
 * ResultViewPagerAdapter is built from DataHelper.resultLeagues and attached to the pager and
 * tabs. Each page change raises a counter in sharedPrefsManager, and once the counter reaches the
 * configured limit an interstitial ad is shown. When the ad closes, the counter resets and the
 * selected page's ResultListFragment reloads. An activity-scoped SharedViewModel lets other
 * screens switch tabs through itemResultPositionLiveData.
 */
package app.branorio.southafricafootball.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import app.branorio.southafricafootball.ui.result.adapter.ResultViewPagerAdapter

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_result.view.*

class ResultFragment : BaseVMFragment<ResultViewModel>() {
    var adapter: ResultViewPagerAdapter? = null
    // Assigned in onCreateView, so it must be set before startObserve reads it.
    private lateinit var shareModel: SharedViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutResId(), container, false)
        // Scoping the provider to requireActivity() gives the same SharedViewModel instance that
        // other fragments of this activity receive.
        shareModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        return view
    }

    override fun initData() {
    }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {

        requireView().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {

                var viewedResultCounter = sharedPrefsManager.getViewedResultCounter()

                // Example with a limit of 3: three selections read 0, 1 and 2 and save 1, 2 and 3.
                // The fourth selection reads 3, and since 3 >= 3 it shows the ad. The !! throws if
                // setting or its limit is null.
                if (viewedResultCounter >= DataHelper.setting?.interstitialLimitCount!!) {
                    App.self!!.showInterstitialAd(lifecycleActivity!!, object : App.AdCloseListener {
                        override fun onAdsClose() {
                            // The counter resets only after the ad closes. The page at the
                            // selected position is fetched from the adapter and cast to
                            // ResultListFragment so it can reload.
                            sharedPrefsManager.resetViewedCounter()
                            (adapter?.getItem(position) as ResultListFragment).reloadAfterShowAds()
                        }
                    })
                } else {
                    // Pre-increment saves a value one higher than the one just read.
                    sharedPrefsManager.saveViewedResultCounter(++viewedResultCounter)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onLoadData() {
        viewModel.getLeagues()
    }

    fun setTab(tab: Int) {
        // Passing true makes the pager scroll smoothly to the tab instead of jumping.
        requireView().viewPager.setCurrentItem(tab, true)
    }

    /**
     * Observe all variable and do your implementation
     */
    override fun startObserve() {
        viewModel.exception.observe(viewLifecycleOwner) {
            showLoading(false)
            showError(it)
        }
        // Each index posted by another screen selects that page here.
        shareModel.itemResultPositionLiveData.observe(viewLifecycleOwner,
            Observer<Int> { integer ->
                setTab(integer)
            })
        viewModel.leaguesLiveData.observe(viewLifecycleOwner, Observer<ArrayList<League>> { leagues ->
            if (lifecycleActivity != null) {
                lifecycleActivity?.runOnUiThread {
                    // showLoading is posted to layout_error's queue, so it runs after this block
                    // has set up the pager.
                    requireView().layout_error.post { showLoading(true) }
                    // A new adapter is built on each emission. Using childFragmentManager makes
                    // the page fragments children of this fragment.
                    adapter = ResultViewPagerAdapter(childFragmentManager)
                    // The pages come from DataHelper.resultLeagues, not from the emitted list. If
                    // resultLeagues is null, the adapter has no data and shows no pages.
                    if (DataHelper.resultLeagues != null) {
                        adapter!!.setData(DataHelper.resultLeagues!!)
                        adapter!!.setListTabFragment()
                    }
                    // Setting the offscreen limit to the number of leagues keeps the pages alive,
                    // so swiping back does not recreate them.
                    requireView().viewPager.offscreenPageLimit = leagues.size
                    requireView().viewPager.adapter = adapter
                    requireView().tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                    // Creates one tab per pager page, titled by the adapter's getPageTitle.
                    requireView().tab_layout.setupWithViewPager(requireView().viewPager)
                    requireView().layout_error.post { showLoading(false) }
                }
            }
        })
        // Each LoadingState emission shows or hides the loading view according to isLoading.
        viewModel.loadingState
            .observe(viewLifecycleOwner, Observer<LoadingState> { loadingState -> showLoading(loadingState.isLoading) })
    }



    /**
     * return layout resource id
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_result
    }
}
