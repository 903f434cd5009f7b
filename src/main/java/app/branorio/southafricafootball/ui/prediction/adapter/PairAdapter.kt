/*
 * Shows a list of Pairs in a RecyclerView, one item_pair row per entry, with the key in one text
 * view and the value beside it. Each ViewHolder looks up its two text views once, and each bind
 * writes the pair at that position into them.
 */
package app.branorio.southafricafootball.ui.prediction.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.branorio.southafricafootball.ListViewItemClick
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.Pairs

class PairAdapter(private var items: ArrayList<Pairs> = ArrayList(), private val context: Context, private val listener: ListViewItemClick ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(items[position], context, listener)
    }

    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_pair, parent, false)) {
        private var tvKey: TextView
        private var tvValue: TextView

        init {
            // The views are looked up once here, so rebinding a recycled row only has to set the
            // text.
            tvKey = itemView.findViewById(R.id.tvKey)
            tvValue = itemView.findViewById(R.id.tvValue)
        }

        fun bind(pair: Pairs, context: Context, listener: ListViewItemClick) {
            tvKey.text = pair.key
            tvValue.text = pair.value
        }
    }
}
