/*
 * Lists teams in a RecyclerView and highlights every row whose name equals selectTeam. A click on
 * an unselected row reports its position, the holder's remembered selected position and the team
 * to OnItemClick. setNotifyItemChanged takes those two positions and a new name, stores the name
 * and redraws just those two rows.
 */
package app.branorio.southafricafootball.ui.statistic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam

class TeamAdapter(
    private val context: Context,
    private val teams: ArrayList<StatisticTeam> = ArrayList(),
    private val listener: OnItemClick
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context = context
    var tempTeams: ArrayList<Any> = ArrayList()

    /**
     * This is matched against teamName, not position, so two teams with the same name would both
     * be highlighted.
     */
    var selectTeam: String = ""

    class TeamViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater.inflate(R.layout.item_team_by_statistic, parent, false)
        ) {

        private val layoutItem: ConstraintLayout? = itemView.findViewById(R.id.layout_item)
        private val tvTeam: TextView? = itemView.findViewById(R.id.tvTeamName)
        private var teamName = ""
        /**
         * Each holder keeps its own oldPos. It is set only when this holder binds the selected
         * team and otherwise keeps its last value, starting at 0.
         */
        var oldPos = 0

        fun bind(
            selectTeam: String,
            position: Int,
            item: StatisticTeam,
            context: Context,
            listener: OnItemClick?
        ) {
            tvTeam?.text = item.teamName
            if (selectTeam == item.teamName) {
                oldPos = position
                layoutItem?.setBackgroundColor(context.resources.getColor(R.color.green))
                tvTeam?.setTextColor(context.resources.getColor(R.color.windowBackground))
            } else {
                layoutItem?.setBackgroundColor(context.resources.getColor(R.color.gnt_white))
                tvTeam?.setTextColor(context.resources.getColor(R.color.black))
            }
            // The listener captures selectTeam and position from this bind. A row only sees a new
            // selection after it is rebound.
            layoutItem?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Clicking the already selected team does nothing
                    if (selectTeam == item.teamName) {
                        return
                    }
                    listener?.onItemClick(position, oldPos, item)
                }

            })
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return TeamViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun getItemCount(): Int {
        return teams.size
    }

    fun updateData(list: ArrayList<StatisticTeam>, clearOldData: Boolean = true) {
        if (clearOldData) {
            this.teams.clear()
        }
        this.teams.addAll(list)
        // tempTeams keeps growing on every call, even when clearOldData clears teams.
        this.tempTeams.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only newPos and oldPos are rebound. With oldPos 0 and newPos 3, rows 0 and 3 redraw under
     * the new name, while the other rows keep listeners that hold the previous name.
     */
    fun setNotifyItemChanged(oldPos: Int, newPos: Int, teamName: String) {
        selectTeam = teamName
        notifyItemChanged(newPos)
        notifyItemChanged(oldPos)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh: TeamViewHolder = holder as TeamViewHolder
        // teams may be the list passed to the constructor, because updateData clears and refills
        // it in place.
        vh.bind(selectTeam, position, teams[position], context, listener)
    }

    interface OnItemClick {
        fun onItemClick(newPos: Int, oldPos: Int, item: StatisticTeam)
    }

}
