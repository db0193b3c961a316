/*
 * A RecyclerView adapter that shows PathItem rows with a name and a subtitle chosen by the
 * constructor's mode, and reports the tapped PathItem through itemClick. The list may be null, in
 * which case no rows are shown. setData replaces the stored reference instead of copying the
 * items.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PathItem
import app.resid.IdRes
import app.resid.LayoutRes

class PathAdapter(items: List<PathItem>?, private val mode: Int) :
    RecyclerView.Adapter<PathAdapter.PathViewHolder>() {

    /**
     * Only setData can replace the list from outside.
     */
    var items: List<PathItem>? = items
        private set

    var itemClick: ((PathItem) -> Unit)? = null

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PathViewHolder(inflater.inflate(LayoutRes.pathItem, parent, false))
    }

    override fun onBindViewHolder(holder: PathViewHolder, position: Int) {
        holder.bindItem(holder, position)
    }

    /**
     * Any exception during binding is caught and printed, so the row's views keep whatever text
     * they already had. In mode 0, "/a/b/c.mp3" has its last '/' at index 4, giving "/a/b/". A
     * path with no '/' gives lastIndexOf -1 and so an empty subtitle.
     */
    private fun PathViewHolder.bindItem(holder: PathViewHolder, position: Int) {
        try {
            val list = items
            if (list != null) {
                holder.title.text = list[position].name
                // Mode 0 shows the parent folder of the path, other modes show the detail text.
                val subText = if (mode == 0) {
                    try {
                        list[position].path.substring(0, list[position].path.lastIndexOf('/') + 1)
                    } catch (err: Exception) {
                        ""
                    }
                } else {
                    list[position].detail
                }
                holder.subtitle.text = subText
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show on the next
     * bind.
     */
    fun setData(data: List<PathItem>) {
        this.items = data
        // The size may change, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class PathViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val title: TextView = rootView.findViewById(IdRes.pathTitle)
        val subtitle: TextView = rootView.findViewById(IdRes.pathSubtitle)
        private val extraText: TextView = rootView.findViewById(IdRes.extraText)

        init {
            rootView.setOnClickListener {
                notifyClick(this@PathAdapter, this, it)
            }
        }

        /**
         * The list is read from the adapter at tap time, so the tapped item comes from whatever
         * setData last stored.
         */
        private fun notifyClick(adapter: PathAdapter, holder: PathViewHolder, view: View?) {
            val list = adapter.items
            // adapterPosition is -1 while the row is being removed or laid out; such a tap is
            // skipped.
            if (list != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
                adapter.itemClick?.invoke(list[holder.adapterPosition])
            }
        }
    }
}
