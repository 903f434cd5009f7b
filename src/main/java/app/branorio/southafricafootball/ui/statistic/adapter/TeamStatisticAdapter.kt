/*
 * Lists teams in a RecyclerView with one row selected by index, starting at row 0. A click on
 * another row moves the selection, redraws every row and then passes the position and team to the
 * callback. setTeamSelected moves the selection from outside in the same way, but without a
 * callback.
 */
package app.branorio.southafricafootball.ui.statistic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam

class TeamStatisticAdapter(
    private val mContext: Context,
    private var callback: OnTeamItemClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val results: MutableList<StatisticTeam> = ArrayList()
    /**
     * This is an index into results, and it is kept across setData calls.
     */
    private var selectedTeam = 0
    fun setCallback(callback: OnTeamItemClick) {
        this.callback = callback
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_team_by_statistic, viewGroup,false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomViewHolder).bindView(position)
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTeamStatistic: TextView = itemView.findViewById(R.id.tvTeamName)
        fun bindView(position: Int) {
            val team = results[position]
            tvTeamStatistic.text = team.teamName
            if (position == selectedTeam) {
                tvTeamStatistic.setTextColor(mContext.resources.getColor(R.color.windowBackground))
                tvTeamStatistic.setBackgroundColor(mContext.resources.getColor(R.color.green))
            } else {
                tvTeamStatistic.setTextColor(mContext.resources.getColor(R.color.blue))
                tvTeamStatistic.setBackgroundColor(mContext.resources.getColor(R.color.grey))
            }
            tvTeamStatistic.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // position is the index from bind time. A full refresh rebinds every row, so
                    // each listener compares against the current selection.
                    if (selectedTeam == position) {
                        return
                    }
                    selectedTeam = position
                    // The previous index was overwritten just above, so a full refresh is what
                    // redraws the old row in its unselected colors.
                    notifyDataSetChanged()
                    callback.onTeamItemClick(position, team)
                }

            })
        }
    }

    fun setTeamSelected(position: Int) {
        selectedTeam = position
        notifyDataSetChanged()
    }

    fun setData(statisticTeams: List<StatisticTeam>?) {
        results.clear()
        // A null list throws through !! after results has already been cleared.
        results.addAll(statisticTeams!!)
        notifyDataSetChanged()
    }

    interface OnTeamItemClick {
        fun onTeamItemClick(position: Int, team: StatisticTeam)
    }

    override fun getItemCount(): Int {
        return results.size
    }

    /**
     * Every row reports CONTENT_TYPE, so onCreateViewHolder always builds a CustomViewHolder and
     * the cast in onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int): Int {
        return CONTENT_TYPE
    }

    companion object {
        private const val AD_TYPE = 0
        private const val CONTENT_TYPE = 1
    }
}
