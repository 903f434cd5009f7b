/*
 * RecyclerView adapter for a mixed list in which String entries become area header rows and League
 * entries become clickable rows. items is the list on screen. tempItems keeps everything passed
 * through updateData, so search can rebuild items from it. A click on a league row passes that
 * League to the ListViewItemClick given to the constructor.
 */
package app.branorio.southafricafootball.ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.crawler.model.Match
import java.util.Locale

class LeagueByAreaAdapter(
    private var items: ArrayList<Any> = ArrayList(),
    private val context: Context,
    private val listener: ListViewItemClick,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The full list from which search rebuilds items; search itself never changes it.
     */
    var tempItems: ArrayList<Any> = ArrayList()

    companion object {
        val GROUP_TYPE: Int = 1
        val ITEM_TYPE: Int = 2
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_TYPE -> ViewHolder(inflater, parent)
            GROUP_TYPE -> {
                GroupViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_group_standing, parent, false)
                )
            }
            else -> ViewHolder(inflater, parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val obj = items[position]

        // Only Strings become headers; every other object, not just Match, is shown as a league
        // row.
        return when (obj) {
            is Match -> ITEM_TYPE
            is String -> GROUP_TYPE
            else -> ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // League rows are cast to League, so the list may hold only Strings and Leagues.
            ITEM_TYPE -> (holder as ViewHolder).bind(items[position] as League, context, listener)
            GROUP_TYPE -> (holder as GroupViewHolder).tvGroupName!!.text = items[position] as String
        }
    }


    /**
     * tempItems follows items, so search filters from the lists passed in since the last clear.
     */
    fun updateData(list: List<Any>, clearOldData: Boolean = true) {
        // With clearOldData false, the new list is added to the end of both lists.
        if (clearOldData) {
            items.clear()
            tempItems.clear()
        }
        items.addAll(list)
        tempItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * For example, keyword "prem" keeps "Premier League", since both sides are lowercased in the
     * default locale. Header strings never match, so filtered results show no area headers. An
     * empty keyword restores the full list, headers included.
     */
    fun search(keyword: String?) {
        items.clear()
        if (keyword?.isEmpty()!!) {
            items.addAll(tempItems)
            notifyDataSetChanged()
        } else {
            tempItems.forEach {
                if (it is League && it.leagueName.lowercase(Locale.getDefault())
                        .contains(keyword.lowercase(Locale.getDefault()))
                ) {
                    items.add(it)
                }
            }
            notifyDataSetChanged()
        }
    }

    inner class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused every time a header is bound.
         */
        var tvGroupName: TextView? = itemView.findViewById(R.id.tvGroupName)
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_league_by_area, parent, false)) {

        private var tvLeague: TextView? = itemView.findViewById(R.id.tv_league_name)
        private var layoutItem: ConstraintLayout? = itemView.findViewById(R.id.layout_item)

        fun bind(league: League, context: Context, listener: ListViewItemClick) {
            tvLeague?.text = league.leagueName
            // The listener is set again on each bind, so a recycled row reports the league it
            // shows now.
            layoutItem!!.setOnClickListener { listener.onItemClick(league) }
        }
    }

    interface ListViewItemClick {
        fun onItemClick(item: League)
    }

}
