/*
 * Shows a mixed list of matches and group headings in a RecyclerView, choosing each row's kind
 * from the item's runtime type. getItemViewType maps an item to a type code, onCreateViewHolder
 * inflates a matching holder, and onBindViewHolder asks for the type again to cast both the holder
 * and the item. updateData replaces or extends the list, then redraws all of it.
 */
package app.branorio.southafricafootball.ui.prediction.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.southafricafootball.ListViewItemClick
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.Match

import com.google.android.gms.ads.formats.UnifiedNativeAd

@Suppress("IMPLICIT_CAST_TO_ANY", "USELESS_IS_CHECK")
class TipListAdapter(private var items: ArrayList<Any> = ArrayList(), private val context: Context, private val listener: ListViewItemClick) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // ADS_TYPE has no layout of its own, so it reaches the else branch and gets a match-row
        // holder.
        val viewHolder = if (viewType == ITEM_TYPE) {
            ViewHolder(inflater, parent)
        } else if (viewType == GROUP_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_group_standing, parent, false)
            GroupViewHolder(view)
        } else {
            ViewHolder(inflater, parent)
        }

        return viewHolder
    }

    /**
     * A Match gives ITEM_TYPE, a String gives GROUP_TYPE, a UnifiedNativeAd gives ADS_TYPE, and
     * any other object falls back to ITEM_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Match) {
            ITEM_TYPE
        } else if (items[position] is String) {
            GROUP_TYPE
        } else if (items[position] is UnifiedNativeAd) {
            return ADS_TYPE
        } else {
            return ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        // Only match rows and heading rows are filled here; an ADS_TYPE holder stays as it was
        // inflated.
        if (type == ITEM_TYPE) {
            (holder as ViewHolder).bind(items[position] as Match, context, listener)
        } else if (type == GROUP_TYPE) {
            // groupItem
            (holder as GroupViewHolder).tvGroupName!!.text = items[position] as String
        }
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_fix, parent, false)) {
        private var tvTeamHome: TextView? = null
        private var tvTeamAway: TextView? = null
        private val layoutItem: LinearLayout

        init {
            tvTeamHome = itemView.findViewById(R.id.tvTeamHome)
            tvTeamAway = itemView.findViewById(R.id.tvTeamAway)
            layoutItem = itemView.findViewById(R.id.layout_item)
        }

        fun bind(match: Match, context: Context, listener: ListViewItemClick) {
            tvTeamHome?.let { it.text = match.teamHome }
            tvTeamAway?.let { it.text = match.teamAway }
            // The listener is set again on every bind, so a recycled row hands its current Match
            // to the listener.
            layoutItem.setOnClickListener { listener.onItemClick(match) }
            Log.d("link: ", match.matchLink)
        }
    }

    inner class GroupViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var tvGroupName: TextView? = this.itemView.findViewById(R.id.tvGroupName)
    }

    /**
     * With clearOldData true, the default, the list is replaced; with false the new items go after
     * the old ones, so 3 items plus 2 gives 5.
     */
    fun updateData(list: List<Any>, clearOldData: Boolean = true) {
        if (clearOldData) {
            items.clear()
        }
        items.addAll(list)
        notifyDataSetChanged()
    }

    companion object {
        val GROUP_TYPE = 1
        val ITEM_TYPE = 2
        val ADS_TYPE = 3
    }
}
