/*
 * Bottom sheet that lists leagues grouped by area and lets the user pick one, with a live name
 * search. newInstance stores a screen key in the arguments, and onCreate reads it back. The key
 * picks both the DataHelper list shown and the SharedViewModel method that receives the chosen
 * League. The shared model is scoped to the activity, so the screen that opened the sheet can read
 * the selection after the sheet closes. Each DataHelper list that a key uses must be non-null
 * before the sheet is shown, or the !! throws.
 */
package app.branorio.southafricafootball.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var madapter: LeagueByAreaAdapter
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Only the four companion constants have an effect; any other key shows an empty list, and a
     * click just dismisses the sheet.
     */
    private var screenKey: String = ""
    private lateinit var shareModel: SharedViewModel

    companion object {
        const val PREDICTION = "prediction"
        const val RESULT = "result"
        const val STANDING = "standing"
        const val STATISTIC = "statistic"

        fun newInstance(name: String): BottomSheetFragment {
            val args = Bundle()
            // The key is saved in the arguments, not in a field, so it is still there when the
            // system recreates the fragment.
            args.putString("name", name)

            val fragment = BottomSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the arguments lack "name", the !! throws.
            screenKey = arguments?.getString("name")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Uses requireActivity() as the owner, so every fragment in the same activity gets this
        // same SharedViewModel instance.
        shareModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        return inflater.inflate(R.layout.fragment_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before the search listener is set, because onQueryTextChange uses
        // madapter, which is lateinit.
        initRecyclerView()
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<SearchView>(R.id.searchView).apply {
            this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(keyword: String?): Boolean {
                    // Returning false leaves submit handling to SearchView; filtering happens as
                    // the text changes.
                    return false
                }

                override fun onQueryTextChange(keyword: String?): Boolean {
                    // Each keystroke filters again, starting from the full list the adapter holds.
                    madapter.search(keyword)
                    return false
                }

            })
        }
    }

    private fun initRecyclerView() {
        madapter =
            LeagueByAreaAdapter(ArrayList(),
                requireContext(),
                object : LeagueByAreaAdapter.ListViewItemClick {
                    override fun onItemClick(item: League) {
                        // Sends the chosen league to the shared model method for this screen key,
                        // then closes the sheet.
                        when (screenKey) {
                            PREDICTION -> shareModel.getPosition(item)
                            STANDING -> shareModel.getRankingLeaguePosition(item)
                            RESULT -> shareModel.getResultLeaguePosition(item)
                            STATISTIC -> shareModel.getStatisticLeaguePosition(item)
                        }
                        // Unlike dismiss(), this does not throw if the activity has already saved
                        // its state.
                        dismissAllowingStateLoss()
                    }
                })
        requireView().findViewById<RecyclerView>(R.id.recycler_view_league_options).apply {
            adapter = madapter
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(requireActivity(),
                LinearLayoutManager.VERTICAL))
        }

        // Fills the adapter only after the RecyclerView is attached; updateData clears any earlier
        // contents by default.
        when (screenKey) {
            PREDICTION -> madapter.updateData(
                DataHelper.leaguesByArea!!
            )
            STANDING -> madapter.updateData(DataHelper.rankingLeaguesByArea!!)
            RESULT -> madapter.updateData(
                DataHelper.resultLeaguesByArea!!
            )
            STATISTIC -> madapter.updateData(DataHelper.leaguesStatisticByArea!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
