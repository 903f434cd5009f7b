/*
 * Shows one league's match results in a list, loaded by that league's URL. newInstance packs the
 * URL and a "pos" string into the fragment arguments, and initData copies them into fields.
 * onLoadData then asks the view model for results by that URL. The observers set up in
 * startObserve send emitted results into the adapter and drive a shared loading indicator. A
 * floating button opens a bottom sheet in its RESULT mode.
 */
package app.branorio.southafricafootball.ui.result

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.ui.base.BaseVMFragment
import app.branorio.southafricafootball.ui.bottomsheet.BottomSheetFragment
import app.branorio.southafricafootball.ui.result.adapter.ResultAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ResultListFragment : BaseVMFragment<ResultViewModel>() {

    companion object {
        /**
         * Both arguments are always set here, which is what the non-null assertions in initData
         * depend on.
         */
        fun newInstance(url: String, pos: String): ResultListFragment {
            val fragment = ResultListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("pos", pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var resultAdapter: ResultAdapter
    /**
     * Stays empty until initData reads the arguments, so onLoadData sends an empty URL if it runs
     * before initData.
     */
    private var url = ""
    private var pos = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_result_list
    }

    override fun onCreateView() {

    }


    override fun initData() {
        arguments?.let {
            // The assertion throws if the arguments lack "url", for example when the fragment is
            // created without newInstance.
            url = it.getString("url")!!
            pos = it.getString("pos")!!
        }

    }

    override fun initView() {

        // Needs the fragment to be attached: a null context makes the assertion throw. The adapter
        // starts empty and is filled by the resultsLiveData observer.
        resultAdapter = context?.let { ResultAdapter(it, arrayListOf()) }!!
        view!!.findViewById<RecyclerView>(R.id.recyclerview_result).apply {
            adapter = resultAdapter
            layoutManager = LinearLayoutManager(context)
            this.addItemDecoration(
                DividerItemDecoration(
                    lifecycleActivity, LinearLayoutManager.VERTICAL
                )
            )
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip
            // re-measuring itself.
            setHasFixedSize(true)
            // Keeps up to 20 off-screen rows bound, so scrolling back to them needs no rebind.
            this.setItemViewCacheSize(20)
        }

        view!!.findViewById<FloatingActionButton>(R.id.floatingAddMedia)
            .setOnClickListener {

                val bottom = BottomSheetFragment.newInstance(BottomSheetFragment.RESULT)
                // The sheet is shown only when the host activity and its fragment manager are both
                // non-null; otherwise the click does nothing.
                lifecycleActivity?.supportFragmentManager?.let { fm ->
                    bottom.show(
                        fm,
                        bottom.tag
                    )
                }

            }

    }


    override fun onLoadData() {
        viewModel.apply {
            this.getResult(url)
        }
    }

    override fun onViewCreated() {

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Fetches again with the same stored URL.
     */
    fun reloadAfterShowAds() {
        onLoadData()
    }


    override fun startObserve() {
        super.startObserve()

        viewModel.apply {

            exception.observe(viewLifecycleOwner) {
                // The loading indicator is hidden first so it does not stay visible behind the
                // error.
                showLoading(false)
                showError(it)
            }

            loadingState.observe(viewLifecycleOwner) { loading ->
                showLoading(loading.isLoading)
            }


            // updateData clears by default, so each emission replaces the list rather than adding
            // to it.
            resultsLiveData.observe(viewLifecycleOwner) { results ->
                resultAdapter.updateData(results)
            }

            // This and loadingState drive the same indicator, so whichever emits last decides
            // whether it shows.
            resultLoadingState.observe(viewLifecycleOwner) { loading ->
                showLoading(loading.isLoading)
            }

        }
    }

}
