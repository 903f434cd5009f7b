/*
 * Turns a list of Result items into rows of item_result. Each holder looks up its views once when
 * it is created, and bind copies the date, team names and scores into them as text. The adapter
 * keeps the ArrayList passed to its constructor and changes it in place through updateData, then
 * redraws every row.
 */
package app.branorio.southafricafootball.ui.result.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.Result

/**
 * The list is held by reference, so a list supplied by the caller is the same object that
 * updateData clears and fills.
 */
class ResultAdapter(private val context: Context, private val results: ArrayList<Result> = arrayListOf()) :
    RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {
    private var mContext: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ResultViewHolder(inflater, parent)
    }

    class ResultViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.item_result,
                parent, false
            )
        ) {

        private var layoutItem: LinearLayout? = null
        private var tvTeamA: TextView? = null
        private var tvScoreTeamA: TextView? = null
        private var tvScoreTeamB: TextView? = null
        private var tvTeamB: TextView? = null
        private var   imvTeamALogo: ImageView? = null
        private var   imvTeamBLogo: ImageView? = null
        private var tvFixtureDate: TextView? = null
        private var tvStatus: TextView? = null


        /**
         * Lookups run once per holder, not on each bind. An id missing from the layout leaves its
         * field null, and bind's null-checked calls then skip that view.
         */
        init {


            layoutItem = itemView.findViewById(R.id.layout_item)
            tvTeamA = itemView.findViewById(R.id.tvTeamA)
            tvScoreTeamA = itemView.findViewById(R.id.tvScoreTeamA)
            tvScoreTeamB = itemView.findViewById(R.id.tvScoreTeamB)
            tvTeamB = itemView.findViewById(R.id.tvTeamB)
            imvTeamALogo = itemView.findViewById(R.id.imvTeamA)
            imvTeamBLogo = itemView.findViewById(R.id.imvTeamB)
            tvFixtureDate = itemView.findViewById(R.id.tvFixtureDate)
            tvStatus = itemView.findViewById(R.id.tvStatus)

        }

        fun bind(result: Result, context: Context ) {
            tvFixtureDate?.text = result.dateOfMatch
            tvTeamA?.text = result.teamHome
            tvTeamB?.text = result.teamAway
            tvScoreTeamA?.text = result.homeScore
            tvScoreTeamB?.text = result.awayScore


            layoutItem?.setOnClickListener {

            }
        }

    }

    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(results[position], context)
    }

    /**
     * With clearOldData true the list is replaced. With false it is appended to: 3 rows plus a
     * list of 2 gives 5. notifyDataSetChanged rebinds every visible row either way.
     */
    fun updateData(list: ArrayList<Result>, clearOldData: Boolean = true) {
        if (clearOldData) {
            results.clear()
        }
        results.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * mContext has no initializer, so this block is what assigns it.
     */
    init {
        mContext = context
    }
}
