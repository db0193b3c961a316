/*
 * Lists LyricFile items in a RecyclerView with the title on the first line. By displayMode, the
 * second line shows either the folder of the path or the lyric text. A tap passes the item under
 * the row to the function from setItemClickListener, and a null list shows no rows.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lyric.LayoutIds
import app.lyric.ViewIds
import app.lyrics2.LyricFile

class SongAdapter(private var items: List<LyricFile>?, private val displayMode: Int) :
    RecyclerView.Adapter<SongAdapter.SongViewHolder>() {

    private var itemClickListener: ((LyricFile) -> Unit)? = null

    @JvmName("setItems")
    fun setItems(data: List<LyricFile>) {
        // notifyDataSetChanged redraws every row, since no per-item change is computed.
        items = data
        notifyDataSetChanged()
    }

    @JvmName("getItems")
    fun getItems(): List<LyricFile>? = items

    @JvmName("setItemClickListener")
    fun setItemClickListener(itemClick: (LyricFile) -> Unit) {
        this.itemClickListener = itemClick
    }

    private fun bindItem(holder: SongViewHolder, index: Int) {
        try {
            val item = items?.get(index) ?: return
            holder.titleView.text = item.title

            if (displayMode == 0) {
                // Shows only the folder part of the path, including the trailing '/'
                val path = try {
                    // For "/music/a/song.lrc", lastIndexOf gives 8, so substring(0, 9) is
                    // "/music/a/". With no '/', the end is -1 + 1 = 0 and the text is empty.
                    item.path.substring(0, item.path.lastIndexOf('/') + 1)
                } catch (ignored: Exception) {
                    ""
                }
                holder.subtitleView.text = path
            } else {
                holder.subtitleView.text = item.lyricText
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    inner class SongViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val titleView: TextView = rootView.findViewById(ViewIds.title)
        val subtitleView: TextView = rootView.findViewById(ViewIds.subtitle)
        private val durationView: TextView = rootView.findViewById(ViewIds.duration)

        init {
            // Reads the list current at click time, so a tap after setItems resolves against the
            // new data by adapter position.
            rootView.setOnClickListener {
                items?.let { list ->
                    itemClickListener?.invoke(list[adapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.listItem, parent, false)
        return SongViewHolder(view)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) =
        bindItem(holder, position)
}
