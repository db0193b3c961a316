/*
 * RecyclerView adapter for lyric search results. items may be null until setData, and null counts
 * as zero rows; setData replaces the whole list and redraws every row. Each holder reads its song
 * from the current list at tap time, not from the song it was bound with.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Song
import audioplayer.musicplayer.bassboost.R

/**
 * The rows of the lyric finder: a local lyric file (pageType 0: its name and folder) or a song
 * found on the lyric site (its title and artist). A tap hands the row's song to the listener.
 */
class LyricAdapter(private var items: List<Song>?, private val pageType: Int) :
    RecyclerView.Adapter<LyricAdapter.LyricViewHolder>() {

    var onItemClickListener: ((Song) -> Unit)? = null

    fun setData(data: List<Song>) {
        items = data
        notifyDataSetChanged()
    }

    inner class LyricViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * requireViewById throws if the row layout lacks the id, instead of returning null.
         */
        val titleView: TextView = rootView.requireViewById(R.id.title)
        val subtitleView: TextView = rootView.requireViewById(R.id.subtitle)

        init {
            rootView.setOnClickListener {
                // A row that is being removed reports NO_POSITION (-1), which falls outside
                // list.indices, so taps on it are dropped.
                val position = bindingAdapterPosition
                val list = items ?: return@setOnClickListener
                if (position in list.indices) onItemClickListener?.invoke(list[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LyricViewHolder =
        LyricViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.b4_lyric_item, parent, false))

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: LyricViewHolder, position: Int) {
        val item = items?.get(position) ?: return
        holder.titleView.text = item.title
        holder.subtitleView.text = if (pageType == 0) {
            // Keeps the folder with its trailing slash: "/sdcard/Lyrics/a.lrc" shows
            // "/sdcard/Lyrics/". A path with no slash gives -1 + 1 = 0 and an empty subtitle.
            item.path.substring(0, item.path.lastIndexOf('/') + 1)
        } else {
            item.artist
        }
    }
}
