/*
 * Shows league standings as rows in a RecyclerView. setData replaces the adapter's own list with
 * the caller's entries and redraws everything. onCreateViewHolder inflates one row layout and
 * wraps it in a CustomViewHolder, which finds its child views once. onBindViewHolder then copies
 * one entry's fields into those views by position. The row count follows the list size, so binding
 * only reads indexes the list holds.
 */
package app.branorio.southafricafootball.ui.ranking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.LeagueTable

class RankingAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own list, filled only by setData, so later changes to the caller's list do not
     * change what is shown.
     */
    private val standings = ArrayList<LeagueTable>()
    private var callback: OnItemClick? = null
    private var tab = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_team_standing, parent, false)
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holderType: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CustomViewHolder, the single
        // view type used here.
        val holder = holderType as CustomViewHolder
        val s = standings[position]
        holder.tvClub.text = s.teamName
        // rank is turned into text with toString, while the other fields are assigned to the views
        // as they are.
        holder.tvClubNo.text = s.rank.toString()
        holder.tvPoints.text = s.totalPoints
        holder.tvTotalGame.text = s.totalGames
        holder.tvWin.text = s.numberWin
        holder.tvDraw.text = s.numberDraw
        holder.tvLose.text = s.numberLost
        holder.tvGoal.text = s.numberGoalScored
        holder.tvFA.text = s.hieusobanthangthua
    }

    override fun getItemCount(): Int {
        return standings.size
    }


    fun setCallback(callback: OnItemClick?) {
        this.callback = callback
    }

    /**
     * Clearing before addAll makes each call replace the rows rather than append to them. An empty
     * list gives zero rows. notifyDataSetChanged redraws every row because no per-item difference
     * is worked out.
     */
    fun setData(standings: ArrayList<LeagueTable>) {
        tab = 0
        this.standings.clear()
        this.standings.addAll(standings)
        notifyDataSetChanged()
    }

    interface OnItemClick {
        fun onItemClick(teamId: Int)
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only assigns text and
     * does no view searches.
     */
    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvClubNo: TextView
        var tvClub: TextView
        var tvTotalGame: TextView
        var tvWin: TextView
        var tvDraw: TextView
        var tvLose: TextView
        var tvGoal: TextView
        var tvPoints: TextView
        var tvFA: TextView
        var ivClub: ImageView
        var layoutClubContent: ConstraintLayout

        init {
            tvClubNo = itemView.findViewById(R.id.tvNo)
            tvClub = itemView.findViewById(R.id.tvTeamName)
            tvTotalGame = itemView.findViewById(R.id.tvTotalMatches)
            tvWin = itemView.findViewById(R.id.tvWin)
            tvDraw = itemView.findViewById(R.id.tvDraw)
            tvLose = itemView.findViewById(R.id.tvLost)
            tvGoal = itemView.findViewById(R.id.tvGoal)
            tvPoints = itemView.findViewById(R.id.tvPoints)
            tvFA = itemView.findViewById(R.id.tvFA)
            ivClub = itemView.findViewById(R.id.imvLogo)
            layoutClubContent = itemView.findViewById(R.id.layouTeam)
        }
    }

}
