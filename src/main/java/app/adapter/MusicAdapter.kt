/*
 * A RecyclerView adapter that shows one row per Music item with its title, artist name and album
 * art. The art comes from a URI built by MusicOperations.albumArtUri and is loaded by ArtLoader,
 * with a placeholder drawable. The rows have no click handling. setMusicList refills the list
 * given to the constructor in place, so that list object is shared with the caller.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.ArtLoader
import app.operations.MusicOperations
import app.model.Music
import app.resid.DrawableRes
import app.resid.IdRes
import app.resid.LayoutRes

class MusicAdapter(private val musicList: MutableList<Music>) :
    RecyclerView.Adapter<MusicAdapter.MusicViewHolder>() {

    override fun getItemCount() = musicList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MusicViewHolder(inflater.inflate(LayoutRes.musicItem, parent, false))
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        holder.bindItem(holder, position)
    }

    /**
     * The art URI is built from the item's musicId and albumId plus a final argument of 0, using
     * the title view's context for both the URI and the loader.
     */
    private fun MusicViewHolder.bindItem(holder: MusicViewHolder, position: Int) {
        holder.title.text = musicList[position].title
        holder.artist.text = musicList[position].artistName
        ArtLoader.load(
            holder.title.context,
            MusicOperations.albumArtUri(
                holder.title.context,
                musicList[position].musicId,
                musicList[position].albumId,
                0
            ),
            DrawableRes.albumPlaceholder,
            holder.albumArt
        )
    }

    /**
     * Clears and refills the constructor's list instead of storing the new one.
     */
    fun setMusicList(list: MutableList<Music>) {
        musicList.clear()
        musicList.addAll(list)
        // The size may change, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class MusicViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val title: TextView = rootView.findViewById(IdRes.title)
        val artist: TextView = rootView.findViewById(IdRes.subtitle)
        val albumArt: ImageView = rootView.findViewById(IdRes.albumArt)
    }
}
