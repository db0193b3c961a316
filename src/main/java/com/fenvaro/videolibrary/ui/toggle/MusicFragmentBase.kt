/*
 * Binds VideoItem rows for a RecyclerView through ListAdapter, whose Diff callback decides which
 * rows change when a new list is submitted. Four pieces of adapter state are read in
 * onBindViewHolder: the mode, the view type, the last played id and the search key. Each setter
 * redraws every row after changing its value. Selection is driven from outside: a SelectionTracker
 * built with Wrapper as key provider and Items as details lookup is handed in through
 * setVideoTracker, and binding only reads it. Clicks go to the VideoClickListener given to
 * setItemClickListener; clicks before that are dropped.
 */
package com.fenvaro.videolibrary.ui.toggle

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.model.VideoItem
import com.bumptech.glide.Glide
import H8.VideoItemBinding
import util.TimeFormatter

/**
 * The video list's adapter: one row per video, as a list (view type 0) or a grid (1), with the last
 * played video marked, the search keyword highlighted in titles, and the selection of the list's
 * SelectionTracker shown by each row's check box while selecting ("select_mode").
 */
class MusicFragmentBase(private val mContext: Context) :
    ListAdapter<VideoItem, MusicFragmentBase.VideoHolder>(Diff()) {

    /**
     * onItemClick fires for a tap on the row itself, onMoreClick for its more button, with that
     * button passed as the view.
     */
    interface VideoClickListener {
        fun onMoreClick(view: View, video: VideoItem, position: Int)
        fun onItemClick(video: VideoItem, position: Int)
    }

    // Grid, as the list's first layout manager; the stored type then switches both.
    var viewType: Int = 1
        private set
    /**
     * Compared with the literal "select_mode" in onBindViewHolder; any other string hides the
     * check boxes and shows the more buttons.
     */
    private var mode = "no_select_mode"
    /**
     * Starts at -1, so no title is marked until setLastPlayedId is called, unless a video's id is
     * itself -1.
     */
    private var lastPlayedId = -1L
    /**
     * Empty means no highlighting; highlight then returns titles unchanged.
     */
    private var searchKey = ""
    /**
     * Null until setVideoTracker is called, and every check box binds unchecked until then.
     */
    private var tracker: SelectionTracker<VideoItem>? = null
    private var listener: VideoClickListener? = null

    fun getMode(): String = mode

    /**
     * Setting the same mode again returns early and saves a rebind of every row; a change rebinds
     * all rows so check boxes and more buttons swap.
     */
    fun setMode(mode: String) {
        if (this.mode == mode) return
        this.mode = mode
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The new value is what getItemViewType reports for every row afterwards; onCreateViewHolder
     * inflates the same binding for either type.
     */
    fun setViewType(viewType: Int) {
        if (this.viewType == viewType) return
        this.viewType = viewType
        notifyItemRangeChanged(0, itemCount)
    }

    fun setLastPlayedId(id: Long) {
        if (lastPlayedId == id) return
        lastPlayedId = id
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Unlike the other setters there is no early return, so setting an unchanged key still rebinds
     * every row.
     */
    fun setSearchKey(key: String) {
        searchKey = key
        notifyItemRangeChanged(0, itemCount)
    }

    fun setVideoTracker(tracker: SelectionTracker<VideoItem>) {
        this.tracker = tracker
    }

    fun setItemClickListener(listener: VideoClickListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHolder =
        VideoHolder(VideoItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: VideoHolder, position: Int) {
        val video = getItem(position)
        val b = holder.binding
        // A null title becomes an empty string, which highlight returns untouched.
        b.tvTitle.text = highlight(video.title ?: "")
        // The title's selected state marks every row whose id equals lastPlayedId.
        b.tvTitle.isSelected = video.id == lastPlayedId
        b.tvSize.text = Formatter.formatShortFileSize(mContext, video.size)
        b.tvDuration.text = TimeFormatter.formatTime(video.duration)
        // Kept at least 1, so a zero duration still gives the bar a range: duration 0 gives max 1.
        b.pbPlay.max = video.duration.toInt().coerceAtLeast(1)
        b.pbPlay.progress = video.lastWatchProgress.toInt()
        // The bar shows only once some progress is stored; a progress of 0 hides it.
        b.pbPlay.visibility = if (video.lastWatchProgress > 0) View.VISIBLE else View.GONE
        b.ivNew.visibility = if (video.isNew) View.VISIBLE else View.GONE
        // While selecting, the check box takes the more button's place, so onMoreClick can't be
        // reached in select mode.
        val selecting = mode == "select_mode"
        b.cbSelect.visibility = if (selecting) View.VISIBLE else View.GONE
        // Compared with true because a missing tracker yields null rather than false.
        b.cbSelect.isChecked = tracker?.isSelected(video) == true
        b.ivMore.visibility = if (selecting) View.GONE else View.VISIBLE
        Glide.with(mContext).load(video.thumbnailUrl()).into(b.ivCover)
    }

    /**
     * Only the first case-insensitive match is coloured; e.g. key "cat" in "Cat and cat" colours
     * characters 0 to 3 only.
     */
    private fun highlight(title: String): CharSequence {
        if (searchKey.isEmpty()) return title
        val start = title.indexOf(searchKey, ignoreCase = true)
        if (start < 0) return title
        val text = SpannableString(title)
        text.setSpan(ForegroundColorSpan(0xFFFF9800.toInt()), start, start + searchKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /**
     * Click listeners are set once per holder and read the holder's current position on each
     * click, so a holder reused for another row reports that row.
     */
    inner class VideoHolder(val binding: VideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // A holder no longer bound to a position reports NO_POSITION; such a click is
                // dropped.
                if (position != RecyclerView.NO_POSITION) listener?.onItemClick(getItem(position), position)
            }
            binding.ivMore.setOnClickListener { view ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener?.onMoreClick(view, getItem(position), position)
            }
        }

        /**
         * Items hands this to the SelectionTracker; the key is the VideoItem at the holder's
         * current position.
         */
        fun details(): ItemDetailsLookup.ItemDetails<VideoItem> = object : ItemDetailsLookup.ItemDetails<VideoItem>() {
            override fun getPosition(): Int = bindingAdapterPosition
            override fun getSelectionKey(): VideoItem? = getItem(bindingAdapterPosition)
        }
    }

    /** The selection keys are the videos themselves. */
    class Wrapper(private val adapter: MusicFragmentBase) : ItemKeyProvider<VideoItem>(SCOPE_MAPPED) {
        /**
         * getOrNull gives null for a position outside the current list instead of throwing.
         */
        override fun getKey(position: Int): VideoItem? = adapter.currentList.getOrNull(position)

        /**
         * Matches by id rather than equality, so a key from an older list still finds the new copy
         * of the same video; -1 when no video has that id.
         */
        override fun getPosition(key: VideoItem): Int = adapter.currentList.indexOfFirst { it.id == key.id }
    }

    /** The row under a touch. */
    class Items(private val recyclerView: RecyclerView) : ItemDetailsLookup<VideoItem>() {
        /**
         * Null for a touch over no row, or over a child whose holder is not a VideoHolder, so the
         * tracker ignores that touch.
         */
        override fun getItemDetails(e: MotionEvent): ItemDetails<VideoItem>? {
            val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
            return (recyclerView.getChildViewHolder(view) as? VideoHolder)?.details()
        }
    }

    private class Diff : DiffUtil.ItemCallback<VideoItem>() {
        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean = oldItem.id == newItem.id

        /**
         * Only title, path, progress and size count: a change to another field, such as isNew or
         * duration, leaves the row as drawn until something else rebinds it.
         */
        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean =
            oldItem.title == newItem.title && oldItem.path == newItem.path &&
                oldItem.lastWatchProgress == newItem.lastWatchProgress && oldItem.size == newItem.size
    }
}
