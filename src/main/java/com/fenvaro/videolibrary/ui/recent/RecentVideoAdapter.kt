/*
 * Shows a list of VideoItem rows in a RecyclerView, using ListAdapter so that submitted lists are
 * diffed by VideoDiffCallback. A full bind fills every view of a row through bindVideo. A partial
 * bind reads a Bundle payload from getChangePayload and touches only the views whose keys appear
 * in it. Both paths read shared adapter state: mode, keyword, the select-mode string, selectedIds,
 * the optional SelectionTracker and playingId. Row clicks and clicks on the more icon go to the
 * registered OnVideoActionListener, except on the row whose id equals playingId.
 */
package com.fenvaro.videolibrary.ui.recent

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import F8.AdManager
import F8.AdManager2
import res.ColorResources
import res.DrawableRes
import res.IdRes
import res.StringRes
import H8.VideoItemBinding
import androidx.recyclerview.selection.SelectionTracker
import androidx.viewbinding.ViewBinding
import Z8.FormatHelper
import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.media.model.VideoItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Each row uses the same VideoItemBinding layout; mode (default 1) and playingId decide the
 * reported view type and some visibility rules.
 */
class RecentVideoAdapter(
    private val mContext: Activity,
    mode: Int = 1,
) : ListAdapter<VideoItem, RecentVideoAdapter.VideoViewHolder>(VideoDiffCallback()) {
    /**
     * Optional. When set, it decides the checkbox's checked state at the end of every full bind.
     */
    private var tracker: SelectionTracker<VideoItem>? = null
    private var listener: OnVideoActionListener? = null
    /**
     * Compared against 0 and 1 only. 0 allows the custom cover size and 1 always allows the
     * watch-time label.
     */
    private var mode: Int = mode
    /**
     * calendar and dateFormat are reused for every row, so each bind sets the time and the pattern
     * before it formats.
     */
    private val calendar = Calendar.getInstance()
    private val dateFormat = SimpleDateFormat("mm:ss", Locale.US).apply {
        // With GMT+0 a duration in milliseconds formats as elapsed time rather than a clock time
        // in the device's zone.
        timeZone = TimeZone.getTimeZone("GMT+0")
    }
    /**
     * One of "select_mode", "un_select_mode" or any other value, which bindVideo treats as normal
     * mode.
     */
    private var selectModeState = "no_select_mode"
    /**
     * Empty means no highlighting in titles.
     */
    private var keyword = ""
    /**
     * Ids of rows that show the tvAdded label instead of a checkbox while a select mode is active.
     */
    private var selectedIds = mutableListOf<Long>()
    private var adManager: AdManager? = AdManager2.getProvider()?.getAdManager()
    /**
     * The row with this id gets its own view type and ignores clicks. The value matches
     * VideoDiffCallback.emptyId.
     */
    private var playingId = -999L
    // -1 keeps the cover size from the layout
    private var coverHeight = ViewGroup.LayoutParams.MATCH_PARENT
    private var coverWidth = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Callbacks for the row body and the more icon; the position is bindingAdapterPosition at
     * click time.
     */
    interface OnVideoActionListener {
        fun onItemClick(video: VideoItem, position: Int)
        fun onMoreClick(view: View, video: VideoItem, position: Int)
    }

    inner class VideoViewHolder(val mBinding: ViewBinding) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        /**
         * Both the row and its more icon share one listener, and onClick tells them apart by view
         * id.
         */
        init {
            mBinding.root.setOnClickListener(this)
            mBinding.root.findViewById<AppCompatImageView>(IdRes.ivMore)?.setOnClickListener(this)
        }

        /**
         * Clicks are dropped when the holder has no adapter position, when the position is beyond
         * the current list, or when the row is the playing item.
         */
        override fun onClick(v: View) {
            if (bindingAdapterPosition <= itemCount - 1 && bindingAdapterPosition != RecyclerView.NO_POSITION && getItem(
                    bindingAdapterPosition
                )?.id != playingId
            ) {
                if (v.id == IdRes.ivMore) {
                    listener?.onMoreClick(
                        v,
                        getItem(bindingAdapterPosition),
                        bindingAdapterPosition
                    )
                } else {
                    listener?.onItemClick(
                        getItem(bindingAdapterPosition),
                        bindingAdapterPosition
                    )
                }
            }
        }
    }

    /**
     * Full bind of one row. Nullable views are skipped when absent, and the views receive text,
     * visibility, progress, the select-mode state and then the thumbnail, in that order.
     */
    private fun bindVideo(
        video: VideoItem,
        tvTitle: AppCompatTextView,
        tvSize: AppCompatTextView? = null,
        ivNew: AppCompatImageView? = null,
        ivMore: AppCompatImageView? = null,
        tvDuration: AppCompatTextView,
        ivCover: AppCompatImageView,
        pbPlay: ProgressBar,
        cbSelect: AppCompatCheckBox? = null,
        tvProgress: AppCompatTextView? = null,
        tvWatchTime: AppCompatTextView,
        ivBadge: ShapeableImageView? = null,
        tvAdded: AppCompatTextView,
    ) {
        // The cover is resized only when both sizes were changed from MATCH_PARENT and mode is 0.
        // In that case the title is also limited to one line.
        if (coverHeight != ViewGroup.LayoutParams.MATCH_PARENT && coverWidth != ViewGroup.LayoutParams.MATCH_PARENT && mode == 0) {
            val layoutParams = ivCover.layoutParams
            layoutParams.height = coverHeight
            layoutParams.width = coverWidth
            ivCover.layoutParams = layoutParams
            tvTitle.setLines(1)

        }
        tvTitle.text = highlightKeyword(keyword, video.title)
        tvSize?.let {
            // For example 5,767,168 bytes / 1024 = 5632, / 1024f = 5.5, giving "5.5 MB".
            it.text = "${
                String.format(
                    Locale.US,
                    "%.1f MB",
                    video.fileSize / 1024 / 1024f
                )
            }"
        }
        // Long.MIN_VALUE is treated as "no progress", so the new icon shows only for new items
        // that have that value.
        ivNew?.let {
            it.visibility =
                if (video.isNew && video.watchProgress == Long.MIN_VALUE) View.VISIBLE else View.GONE
        }
        ivBadge?.let {
            it.visibility = if (video.isFavorite) View.VISIBLE else View.GONE
        }
        var progress = 0
        if (video.duration > 0) {
            // Percentage of the duration watched. For example 90,000 ms of 600,000 ms gives 15.
            // With no positive duration it stays 0 and the bar is not updated.
            progress = (video.watchProgress.toFloat() / video.duration * 100).toInt()
            pbPlay.progress = progress
            pbPlay.progressDrawable =
                ResourcesCompat.getDrawable(mContext.resources, DrawableRes.progressDrawable, null)
        }
        val progressStr = "${progress}%"
        tvProgress?.let {
            it.text = progressStr
        }

        // Formats the watched position with a pattern FormatHelper picks from the total duration,
        // so both use the same width.
        if (video.duration > 0) {
            val timeFormat = FormatHelper.getTimeFormat(video.duration)
            tvWatchTime.text = String.format(
                mContext.getString(StringRes.watchProgressFormat),
                FormatHelper.formatDate(video.watchProgress, timeFormat)
            )
        }
        // The label needs real progress (neither Long.MIN_VALUE nor 0). It also needs either the
        // default cover size or mode 1.
        tvWatchTime.visibility =
            if (video.watchProgress != Long.MIN_VALUE && video.watchProgress != 0L
                && ((coverHeight == ViewGroup.LayoutParams.MATCH_PARENT && coverWidth == ViewGroup.LayoutParams.MATCH_PARENT) || mode == 1)
            )
                View.VISIBLE else View.GONE
        pbPlay.visibility =
            if (video.watchProgress != Long.MIN_VALUE && video.watchProgress != 0L) View.VISIBLE else View.GONE
        tvProgress?.let {
            it.visibility =
                if (video.watchProgress != Long.MIN_VALUE && video.watchProgress != 0L) View.VISIBLE else View.GONE
        }
        // Durations of 3,600,000 ms (one hour) or more use HH:mm:ss. For example 3,725,000 gives
        // 01:02:05 and 754,000 gives 12:34. Shorter ones drop the hour field.
        calendar.timeInMillis = video.duration
        if (video.duration >= 3600000L) {
            dateFormat.applyPattern("HH:mm:ss")
        } else {
            dateFormat.applyPattern("mm:ss")
        }
        tvDuration.text = dateFormat.format(calendar.time)
        cbSelect?.background =
            ResourcesCompat.getDrawable(mContext.resources, DrawableRes.checkboxBackground, null)
        // In both select modes the more icon is INVISIBLE rather than GONE, so the row layout
        // keeps its space. Rows in selectedIds show tvAdded in place of the checkbox.
        when (selectModeState) {
            "select_mode" -> {
                cbSelect?.visibility = if (!isSelected(video)) View.VISIBLE else View.GONE
                ivMore?.visibility = View.INVISIBLE
                tvAdded.visibility =
                    if (isSelected(video)) View.VISIBLE else View.GONE
            }
            "un_select_mode" -> {
                // un_select_mode clears the checkbox first, but a tracker, if present, overrides
                // this below.
                cbSelect?.isChecked = false
                cbSelect?.visibility = if (!isSelected(video)) View.VISIBLE else View.GONE
                ivMore?.visibility = View.INVISIBLE
                tvAdded.visibility =
                    if (isSelected(video)) View.VISIBLE else View.GONE
            }
            else -> {
                // Normal mode hides all selection views and restores the more icon.
                tvAdded.visibility = View.GONE
                cbSelect?.visibility = View.GONE
                ivMore?.visibility = View.VISIBLE
            }
        }

        // Runs after the when block, so the tracker's selection state is the last one written to
        // the checkbox.
        tracker?.let {
            cbSelect?.isChecked = it.isSelected(video)
        }

        // The same placeholder drawable is shown while loading and when loading fails.
        Glide.with(mContext)
            .load(video.thumbnail)
            .error(ContextCompat.getDrawable(mContext, DrawableRes.placeholderCover))
            .placeholder(ContextCompat.getDrawable(mContext, DrawableRes.placeholderCover))
            .into(ivCover)
    }

    /**
     * Colours only the first case-insensitive match. For example keyword "cat" in "My Cat Video"
     * matches at index 3 and spans 3..6. No match or an empty keyword returns the plain text.
     */
    private fun highlightKeyword(keyword: String, text: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        if (keyword.isEmpty()) return spannableStringBuilder
        val foregroundColorSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(
                mContext.resources, ColorResources.highlight, null
            )
        )

        // Both strings are lowercased with the default locale so that the indexOf comparison
        // ignores case.
        val lowerCaseSourceString =
            text.lowercase(Locale.getDefault())
        val lowerCaseKeyword = keyword.lowercase(Locale.getDefault())

        var start =
            lowerCaseSourceString.indexOf(lowerCaseKeyword, 0)
        if (start < 0) return spannableStringBuilder
        spannableStringBuilder.setSpan(
            foregroundColorSpan,
            start,
            start + keyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableStringBuilder
    }

    fun getMode(): Int {
        return mode
    }

    /**
     * Checks membership in selectedIds by id only; the tracker is not consulted here.
     */
    fun isSelected(video: VideoItem): Boolean {
        return selectedIds.contains(video.id)
    }

    /**
     * viewType is not read; every row inflates the same binding without attaching it to the
     * parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = VideoItemBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return VideoViewHolder(binding)
    }

    fun setOnVideoActionListener(listener: OnVideoActionListener) {
        this.listener = listener
    }

    /**
     * Returns early when the mode is unchanged. Otherwise it rebinds every row with no payload, so
     * bindVideo runs in full for each.
     */
    fun setMode(mode: Int) {
        if (this.mode == mode) return
        this.mode = mode
        notifyItemRangeChanged(0, this.itemCount)

    }

    override fun getItemViewType(position: Int): Int {
        val video = getItem(position)
        // The playing item gets its own view type
        return if (video.id == playingId) {
            // The playing row reports 3 in mode 1 and 2 otherwise, so it never shares a type with
            // normal rows in modes 0 or 1.
            if (mode == 1) 3 else 2
        } else {
            mode
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.mBinding
        // Holders whose binding is not VideoItemBinding are left untouched.
        if (binding is VideoItemBinding) {
            // A full bind updates every view in the row, including the select-mode views.
            bindVideo(
                item,
                binding.tvTitle,
                binding.tvSize,
                binding.ivNew,
                binding.ivMore,
                binding.tvDuration,
                binding.ivCover,
                binding.pbPlay,
                binding.cbSelect,
                null,
                binding.tvWatchTime,
                binding.ivBadge,
                binding.tvAdded
            )
        }
    }

    override fun onBindViewHolder(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the default, which calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads.isEmpty()) return super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is read. Each key present in the Bundle updates just its own
        // views, and unknown keys are ignored.
        if (payloads[0] is Bundle) {
            val item = getItem(position)
            val bundle = payloads[0] as Bundle
            val binding = holder.mBinding
            for (key in bundle.keySet()) {
                when (key) {
                    "title_changed" -> {
                        // The title is set as plain text here, without keyword highlighting.
                        val title = bundle.getString(key, item.title)
                        if (binding is VideoItemBinding) {
                            binding.tvTitle.text =
                                title
                        }
                    }

                    "duration_changed" -> {
                        val duration = bundle.getLong(key, item.duration)
                        calendar.timeInMillis = duration
                        // The pattern is chosen from the current item's duration, while the text
                        // comes from the bundled value.
                        if (item.duration >= 3600000L) {
                            dateFormat.applyPattern("HH:mm:ss")
                        } else {
                            dateFormat.applyPattern("mm:ss")
                        }

                        val durationStr = dateFormat.format(calendar.time)
                        if (binding is VideoItemBinding) {
                            binding.tvDuration.text = durationStr
                        }
                    }

                    "thumbnail_changed" -> {
                        // Same Glide chain as the full bind, but it loads the bundled thumbnail
                        // path and falls back to the item's own.
                        val thumbnail = bundle.getString(key, item.thumbnail)
                        val glideBuilder = Glide.with(mContext).load(thumbnail)
                            .error(
                                ContextCompat.getDrawable(
                                    mContext,
                                    DrawableRes.placeholderCover
                                )
                            )
                            .placeholder(
                                ContextCompat.getDrawable(
                                    mContext,
                                    DrawableRes.placeholderCover
                                )
                            )
                        if (binding is VideoItemBinding) {
                            glideBuilder.into(binding.ivCover)
                        }
                    }

                    "watch_progress_changed" -> {
                        val watchProgress =
                            bundle.getLong(key, item.watchProgress)

                        if (binding is VideoItemBinding) {
                            // Percentage as in bindVideo. For example 300,000 of 1,200,000 ms
                            // gives 25.
                            if (item.duration > 0) {
                                val progress =
                                    (watchProgress.toFloat() / item.duration * 100).toInt()
                                binding.pbPlay.progress = progress
                            }

                            if (item.duration > 0) {
                                val timeFormat = FormatHelper.getTimeFormat(item.duration)
                                binding.tvWatchTime.text = String.format(
                                    mContext.getString(StringRes.watchProgressFormat),
                                    FormatHelper.formatDate(watchProgress, timeFormat)
                                )
                            }

                            binding.ivNew.visibility = if (item.isNew && watchProgress == Long.MIN_VALUE) View.VISIBLE else View.GONE
                            binding.pbPlay.visibility = if (watchProgress != Long.MIN_VALUE && watchProgress != 0L) View.VISIBLE else View.GONE
                            // In this path the label is hidden whenever either cover size differs
                            // from MATCH_PARENT, regardless of mode.
                            binding.tvWatchTime.visibility =
                                if (watchProgress == Long.MIN_VALUE || watchProgress == 0L || coverHeight != ViewGroup.LayoutParams.MATCH_PARENT
                                    || coverWidth != ViewGroup.LayoutParams.MATCH_PARENT
                                ) View.GONE else View.VISIBLE
                        }
                    }

                    "selection_mode" -> {
                        // Reads the state from the bundle, falling back to the adapter's current
                        // state. The local value applies to this row only and the field is not
                        // changed.
                        val selectModeState =
                            bundle.getString(key, selectModeState)
                        if (binding is VideoItemBinding) {
                            if (selectModeState == "select_mode") {
                                binding.ivMore.visibility = View.INVISIBLE
                                binding.cbSelect.visibility = if (!isSelected(item)) View.VISIBLE else View.GONE
                                binding.tvAdded.visibility =
                                    if (isSelected(item)) View.VISIBLE else View.GONE
                            } else if (selectModeState == "un_select_mode") {
                                binding.ivMore.visibility = View.INVISIBLE
                                binding.cbSelect.isChecked = false
                                binding.cbSelect.visibility = if (!isSelected(item)) View.VISIBLE else View.GONE
                                binding.tvAdded.visibility =
                                    if (isSelected(item)) View.VISIBLE else View.GONE
                            } else {
                                // Any other state clears and hides the checkbox and shows the more
                                // icon.
                                binding.cbSelect.isChecked = false
                                binding.cbSelect.visibility = View.GONE
                                binding.ivMore.visibility = View.VISIBLE
                                binding.tvAdded.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } else {
            // Non-Bundle payloads fall back to the default handling, which leads to a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Decides how submitted lists map onto existing rows and builds the Bundle payloads read by
     * the partial bind.
     */
    private class VideoDiffCallback : DiffUtil.ItemCallback<VideoItem>() {
        private val emptyId = -999L


        override fun areItemsTheSame(
            oldItem: VideoItem,
            newItem: VideoItem
        ): Boolean {
            // An item with id -999 on either side matches any other item, so it is treated as a
            // change in place rather than a removal and an insertion.
            return if (oldItem.id == emptyId || newItem.id == emptyId) {
                true
            } else {
                oldItem.id == newItem.id
            }
        }

        override fun areContentsTheSame(
            oldItem: VideoItem,
            newItem: VideoItem
        ): Boolean {
            // Only these ten fields decide whether a row is redrawn.
            return oldItem.duration == newItem.duration
                    && oldItem.width == newItem.width
                    && oldItem.height == newItem.height
                    && TextUtils.equals(oldItem.title, newItem.title)
                    && TextUtils.equals(oldItem.thumbnail, newItem.thumbnail)
                    && oldItem.watchProgress == newItem.watchProgress
                    && oldItem.dateAdded == newItem.dateAdded
                    && oldItem.isFavorite == newItem.isFavorite
                    && oldItem.isNew == newItem.isNew
                    && oldItem.fileSize == newItem.fileSize
        }

        /**
         * For the same id, it records only the changed fields, keyed by the strings the partial
         * bind switches on. For example, a title-only change yields {"title_changed": newTitle}.
         */
        override fun getChangePayload(oldItem: VideoItem, newItem: VideoItem): Any? {
            return if (oldItem.id == newItem.id) {
                val diff = Bundle()
                if (!TextUtils.equals(oldItem.title, newItem.title)) {
                    diff.putString("title_changed", newItem.title)
                }
                if (oldItem.width != newItem.width || oldItem.height != newItem.height) {
                    diff.putString(
                        "resolution_changed",
                        "${newItem.width} x ${newItem.height}"
                    )
                }
                if (oldItem.duration != newItem.duration) {
                    diff.putLong("duration_changed", newItem.duration)
                }
                if (!TextUtils.equals(oldItem.thumbnail, newItem.thumbnail)) {
                    diff.putString("thumbnail_changed", newItem.thumbnail)
                }
                if (oldItem.watchProgress != newItem.watchProgress) {
                    diff.putLong("watch_progress_changed", newItem.watchProgress)
                }

                // If nothing tracked here changed (for example only isFavorite, isNew, dateAdded
                // or fileSize differ), the default payload is returned, which gives a full bind.
                return if (diff.size() == 0) super.getChangePayload(
                    oldItem,
                    newItem
                ) else diff
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    companion object {
    }
}
