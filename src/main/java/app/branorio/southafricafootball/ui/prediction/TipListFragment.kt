/*
 * Shows the tips for one day in a RecyclerView, fetched with the url and pos passed through
 * newInstance. Tapping a tip counts the view in shared preferences, shows an interstitial once the
 * count reaches the limit from the settings, then opens TipActivity with the match link. An empty
 * result shows the no-data state, the retry button repeats the same fetch, and the floating button
 * opens a BottomSheetFragment in PREDICTION mode.
 */
package app.branorio.southafricafootball.ui.prediction

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.ListViewItemClick
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.Match
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.BottomSheetFragment
import app.branorio.southafricafootball.ui.prediction.adapter.TipListAdapter
import app.branorio.southafricafootball.ui.tip.TipActivity

import kotlinx.android.synthetic.main.fragment_tip_list.*

class TipListFragment : BaseVMFragment<TipViewModel>() {

    lateinit var tipListAdapter: TipListAdapter

    // Filled from arguments in initData; onLoadData and the retry button both fetch with these
    // values.
    private var url = ""
    private var pos = ""

    override fun onCreateView() {

    }

    override fun onViewCreated() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tip_list
    }

    override fun initView() {
        // Needs an attached context: if context is null the adapter is null and the assignment
        // below throws.
        var adapter = context?.let {
            TipListAdapter(arrayListOf(), it, object : ListViewItemClick {
                override fun onItemClick(item: Match) {
                    // With a limit of 3, stored counts 0, 1 and 2 are raised to 1, 2 and 3 with no
                    // ad; at 3 the ad shows and the count is not raised.
                    var counter = sharedPrefsManager!!.getViewedTipCounter()
                    // Show an interstitial once enough tips were viewed, otherwise count this view
                    if (counter >= DataHelper.setting!!.interstitialLimitCount) {
                        App.self!!.showInterstitialAd(getLifecycleActivity()!!, object :
                            App.AdCloseListener {
                            override fun onAdsClose() {
                                // The counter resets only when the ad closes, so until then every
                                // tap at or above the limit tries to show the ad again.
                                sharedPrefsManager!!.resetViewedCounter()
                            }
                        })
                    }else{
                        counter++
                        sharedPrefsManager!!.saveViewedTipCounter(counter)
                    }
                    // The tip opens on every tap, whether or not an ad was shown.
                    val intent = Intent(requireContext(), TipActivity::class.java)
                    intent.putExtra("url", item.matchLink)
                    startActivity(intent)
                }

            })
        }

        tipListAdapter = adapter!!
        recycler_view_fixtures.apply {
            setAdapter(tipListAdapter)
            setLayoutManager(LinearLayoutManager(context))
            addItemDecoration(
                DividerItemDecoration(
                    getLifecycleActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
        btnRetry.setOnClickListener {
            viewModel.fetchTipList(url, pos)
        }
        floatingAddMedia.setOnClickListener {
           val bottomSheetDialog = BottomSheetFragment.newInstance(BottomSheetFragment.PREDICTION)
            getLifecycleActivity()?.supportFragmentManager?.let {
                bottomSheetDialog.show(it, bottomSheetDialog.tag) }
        }

    }

    override fun initData() {
        arguments?.let {
            // Once arguments exist both keys are required, and a missing one makes !! throw;
            // newInstance always sets both.
            url = it.getString("url")!!
            pos = it.getString("pos")!!
        }
    }

    override fun onLoadData() {
        viewModel.fetchTipList(url, pos)
    }

    override fun startObserve() {
        super.startObserve()

        with(viewModel) {
            exception.observe(viewLifecycleOwner) {
                showLoading(false)
                showError(it)
            }

            tipsLiveData.observe(viewLifecycleOwner) {
                isLoaded = true
                // An empty list leaves the adapter's rows as they are and shows the no-data state;
                // isLoaded is set in both cases.
                if (it.isNotEmpty()) {
                    tipListAdapter.updateData(it)
                }else{
                    prepareShowNodata()
                }
            }

            loadingState.observe(viewLifecycleOwner) {
                showLoading(it.isLoading)
            }
        }
    }
    companion object {
        fun newInstance(url: String, pos: String): TipListFragment {
            // The values travel in the arguments Bundle, which the framework restores when it
            // recreates the fragment.
            val fragment = TipListFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("pos", pos)
            fragment.arguments = args
            return fragment
        }
    }
}
