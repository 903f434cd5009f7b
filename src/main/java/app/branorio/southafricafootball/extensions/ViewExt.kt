/*
 * Sets the fixed-size hint and then the adapter, in one call.
 */
package app.branorio.southafricafootball.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setAdapterWithFixedSize(adapter: RecyclerView.Adapter<*>, hasFixedSize: Boolean) {
    setHasFixedSize(hasFixedSize)
    this.adapter = adapter
}
