/*
 * Shows a scrollable tab strip over a pager of prediction lists, one TipListFragment per day for
 * five days, each pointed at its own URL. onLoadData asks the view model for leagues, and each
 * leaguesLiveData emission rebuilds the pager adapter, adding league data from DataHelper when
 * present. An activity-scoped SharedViewModel can also change the tab. Loading and error states
 * are forwarded to showLoading and showError.
 */
package app.branorio.southafricafootball.ui.prediction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.branorio.southafricafootball.BuildConfig
import app.branorio.southafricafootball.DateTimeUtil
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import app.branorio.southafricafootball.ui.prediction.adapter.ViewPagerAdapter

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_tip.*

class TipFragment : BaseVMFragment<TipViewModel>() {

    // Assigned in onCreateView; startObserve reads it, so observing must start after the view is
    // created.
    private lateinit var shareModel: SharedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(getLayoutResId(), container, false)
        // Scoped to the hosting activity, so every fragment of that activity asking for
        // SharedViewModel this way gets this same instance.
        shareModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tip
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onLoadData() {
        viewModel.getLeagues()
    }

    // Passing true makes the pager animate to page index tab instead of jumping.
    fun setTab(tab: Int) {
        viewPager.setCurrentItem(tab, true)
    }

    override fun startObserve() {

        with(shareModel) {
            itemPositionLiveData.observe(viewLifecycleOwner) {
                setTab(it)
            }

        }

        with(viewModel) {
            exception.observe(viewLifecycleOwner) {
                showLoading(false)
                showError(it)
            }

            loadingState.observe(viewLifecycleOwner) {
                showLoading(it.isLoading)
            }

            // The emitted value is not read; the adapter is rebuilt from scratch on every emission
            // and reads league data from DataHelper.
            leaguesLiveData.observe(viewLifecycleOwner) {
                setupViewPager(viewPager)

            }
        }
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // Nothing runs when there is no lifecycle activity. On the UI thread runOnUiThread runs
        // the block at once, and both posted showLoading calls run after the block, in the order
        // posted.
        getLifecycleActivity()?.runOnUiThread {
            layout_error.post {
                showLoading(true)
            }
                // childFragmentManager nests the page fragments inside this fragment.
                val adapter = ViewPagerAdapter(childFragmentManager)
                // Day offsets 0 to 4 give each page its yyyyMMdd string; pages three to five reuse
                // offsets 2 to 4 formatted as dd MMM for their tab titles.
                val today = DateTimeUtil.getDate(0, "yyyyMMdd")
                val tomorrow = DateTimeUtil.getDate(1, "yyyyMMdd")
                val dayAfter = DateTimeUtil.getDate(2, "yyyyMMdd")
                val dayAfter2 = DateTimeUtil.getDate(3, "yyyyMMdd")
                val dayAfter3 = DateTimeUtil.getDate(4, "yyyyMMdd")

            val dayAfterTitle = DateTimeUtil.getDate(2, "dd MMM")
            val dayAfter2Title = DateTimeUtil.getDate(3, "dd MMM")
            val dayAfter3Title = DateTimeUtil.getDate(4, "dd MMM")
                // The first two pages use fixed paths under predictions/, while later pages put
                // their yyyyMMdd string in the path followed by a slash.
                adapter.addFragment(
                    TipListFragment.newInstance(
                        BuildConfig.PREDICTION_BASE_URL + "predictions/",
                        today
                    ), "Today"
                )
                adapter.addFragment(
                    TipListFragment.newInstance(
                        BuildConfig.PREDICTION_BASE_URL + "predictions/tomorrow/",
                        tomorrow
                    ), "Tomorow"
                )
                adapter.addFragment(
                    TipListFragment.newInstance(
                        BuildConfig.PREDICTION_BASE_URL + "predictions/" + dayAfter + "/",
                        dayAfter
                    ), dayAfterTitle
                )

                adapter.addFragment(
                    TipListFragment.newInstance(
                        BuildConfig.PREDICTION_BASE_URL + "predictions/" + dayAfter2 + "/",
                        dayAfter2
                    ), dayAfter2Title
                )
                adapter.addFragment(
                    TipListFragment.newInstance(
                        BuildConfig.PREDICTION_BASE_URL + "predictions/" + dayAfter3 + "/",
                        dayAfter3
                    ), dayAfter3Title
                )

                // When predictionLeagues is null, setData and setListTabFragment are skipped and
                // the adapter keeps only the five date pages added above.
                DataHelper.predictionLeagues?.let {
                    adapter.setData(it)
                    adapter.setListTabFragment()

                }

                // Retains up to five pages on each side of the current one, so all five date pages
                // stay alive once created.
                viewPager.offscreenPageLimit = 5
                viewPager.adapter = adapter
                tab_layout.tabMode = TabLayout.MODE_SCROLLABLE
                // Runs after the adapter is set, so the tabs take their titles from the adapter's
                // pages.
                tab_layout.setupWithViewPager(viewPager)
                    layout_error.post {
                        showLoading(false)
                    }
                }


        }
    }
