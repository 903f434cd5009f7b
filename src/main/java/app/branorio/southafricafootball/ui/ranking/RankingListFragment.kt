/*
 * Shows one league's ranking table. newInstance puts url and pos into the arguments, and initData
 * copies them into fields. onLoadData then asks the view model for the ranking at that url, and
 * rankingLiveData results fill a vertical RecyclerView with dividers through RankingAdapter.
 */
package app.branorio.southafricafootball.ui.ranking

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.ranking.adapter.RankingAdapter
import kotlinx.android.synthetic.main.fragment_ranking_list.*
import kotlinx.android.synthetic.main.fragment_ranking_list.view.*

class RankingListFragment : BaseVMFragment<RankingViewModel>() {
    // Stays empty until initData reads the arguments, and stays empty if the fragment has no
    // arguments; in that case an empty url goes to getRanking.
    private var url = ""
    private var pos = ""
    lateinit var rankingAdapter: RankingAdapter
    override fun getLayoutResId() = R.layout.fragment_ranking_list

    override fun onCreateView() {}
    override fun onViewCreated() {}

    override fun initView() {
        // Needs an attached context; without one, the let yields null and the !! throws.
        rankingAdapter = context?.let {
            RankingAdapter(it)
        }!!
        requireView().recyclerview_ranking.adapter = rankingAdapter
        requireView().recyclerview_ranking.layoutManager = LinearLayoutManager(requireView().recyclerview_ranking.context)
        requireView().recyclerview_ranking.addItemDecoration(
            DividerItemDecoration(
                lifecycleActivity!!,
                DividerItemDecoration.VERTICAL)
        )
        with(recyclerview_ranking) {
            setHasFixedSize(true)
            // Keeps up to 20 off-screen rows bound before they go back to the recycled pool.
            setItemViewCacheSize(20)
        }
    }

    override fun initData() {
        if (arguments != null) {
            // Both keys have to be present whenever arguments is set. newInstance always puts
            // both, and a missing key makes the !! throw.
            url = arguments?.getString("url")!!
            pos = arguments?.getString("pos")!!
        }
    }

    override fun onLoadData() {
        viewModel.getRanking(url)
    }

    // RankingFragment calls this after an interstitial closes, which repeats the fetch for the
    // stored url.
    fun reloadAfterShowAds() {
        onLoadData()
    }

    companion object {
        /**
         * For example, newInstance(u, "2") gives a fragment whose arguments hold url = u and pos =
         * "2".
         */
        fun newInstance(url: String, pos: String): RankingListFragment {
            val fragment =
                RankingListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun startObserve() {
        // The base class's observers are registered before this class's own observers.
        super.startObserve()
       viewModel.exception.observe(viewLifecycleOwner, {
            showLoading(false)
            showError(it)
        })
        viewModel.loadingState.observe(viewLifecycleOwner, {
            showLoading(it.isLoading)
        })
        viewModel.rankingLiveData.observe(viewLifecycleOwner, {
            // A null ranking value makes the !! throw, so the view model must post non-null lists.
            rankingAdapter.setData(it!!)
        })
    }
}
