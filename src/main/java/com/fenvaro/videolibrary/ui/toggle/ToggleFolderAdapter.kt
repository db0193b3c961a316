/*
 * Displays video folder items in a RecyclerView as list rows or grid cells, chosen by spanCount,
 * and renders any item whose id is -999 as a banner ad (list layout) or native ad (grid layout).
 * New lists go through ListAdapter's DiffUtil with FolderDiffCallback, which matches items by
 * folderPath and packs each changed field into a Bundle payload. The payload overload of
 * onBindViewHolder applies those fields piece by piece, while full binds go through bindFolder.
 * Multi-select relies on a SelectionTracker keyed by folderPath, fed by FolderItemDetailsLookup
 * and FolderKeyProvider, and selectionMode pushes its own Bundle payload to switch checkbox
 * visibility on every row.
 */
package com.fenvaro.videolibrary.ui.toggle

import F8.AdManager2
import res.ColorResources
import res.DrawableRes
import res.IdRes
import res.PluralsRes
import databinding.BannerAdItemBinding
import databinding.FolderGridItemBinding
import databinding.FolderItemBinding
import databinding.NativeAdItemBinding
import app.media.model.VideoItem
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide

/**
 * 视频文件夹列表适配器。
 *
 * @param mContext 上下文
 * @param spanCount 布局类型（1=列表，0=网格）
 */
class ToggleFolderAdapter(
    private val mContext: Context,
    spanCount: Int = 1,
) : ListAdapter<VideoItem, ToggleFolderAdapter.FolderViewHolder>(FolderDiffCallback()) {

    /** 视频选择跟踪器 */
    private var tracker: SelectionTracker<String>? = null

    /** 视频列表点击监听 */
    private var listener: OnFolderClickListener? = null

    /**
     * 设置视频列表布局类型，变化时触发布局重刷。
     *
     * @param value 布局类型
     */
    var spanCount: Int = spanCount
        set(value) {
            // Skipping an unchanged value avoids rebinding every row; a real change rebinds all
            // rows, and because getItemViewType returns spanCount, RecyclerView then builds
            // holders of the other layout.
            if (field == value) return
            field = value
            // No payload is passed, so each row goes through the full onBindViewHolder and
            // bindFolder path.
            notifyItemRangeChanged(0, itemCount)
        }

    /** 最近播放视频所在文件夹路径，用于高亮标题 */
    private var lastVideoFolderPath: String = ""

    /**
     * 设置最近播放的文件夹路径，并刷新列表以更新高亮状态。
     *
     * @param lastPlayerVideoFolderPath 最近播放文件夹路径
     */
    fun setLastVideoFolderPath(lastPlayerVideoFolderPath: String) {
        // Only bindFolder reads lastVideoFolderPath, so a full rebind without payload is needed to
        // recolour titles.
        if (lastVideoFolderPath == lastPlayerVideoFolderPath) return
        lastVideoFolderPath = lastPlayerVideoFolderPath
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * 当前选择模式
     *
     * no_select_mode 无选择模式（默认）
     * select_mode 选择
     *  un_select_mode 取消选择
     */
    var selectionMode: String = NO_SELECTION_MODE
        set(value) {
            // Unlike spanCount, this setter notifies even when the value is unchanged, so
            // assigning the same mode still re-applies checkbox visibility and unchecking.
            field = value
            val payload = Bundle()
            payload.putString(KEY_SELECTING_MODE, value)
            // The Bundle holds only KEY_SELECTING_MODE; the payload onBindViewHolder reads it and
            // touches just the checkbox and more button, leaving title, count and cover as bound.
            notifyItemRangeChanged(0, itemCount, payload)
        }

    /** 广告管理 */
    private var guideHelper = AdManager2.getProvider()?.getAdManager()

    /** 广告占位项的 id */
    private var adItemId = -999L

    /**
     * 设置监听
     */
    fun setListener(listener: OnFolderClickListener)  {
        this.listener = listener
    }

    /**
     * The tracker is only read in bindFolder; until it is set, checkbox checked state is driven by
     * selectionMode alone.
     */
    fun setTracker(tracker: SelectionTracker<String>) {
        this.tracker = tracker
    }

    /**
     * The value of spanCount doubles as the view type, since ITEM_TYPE_LIST is 1 and
     * ITEM_TYPE_GRID is 0; for example, with spanCount 0 a normal folder gets type 0 and the ad
     * item gets ITEM_TYPE_NATIVE_AD (2).
     */
    override fun getItemViewType(position: Int): Int {
        val folder = getItem(position)
        return if (folder.id == adItemId) {
            if (spanCount == 1) ITEM_TYPE_BANNER_AD else ITEM_TYPE_NATIVE_AD
        } else {
            spanCount
        }
    }

    /**
     * Any view type other than list, native ad or banner ad falls through to the grid layout,
     * including spanCount values other than 0 or 1.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = when (viewType) {
            ITEM_TYPE_LIST -> {
                FolderItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            }

            ITEM_TYPE_NATIVE_AD -> {
                NativeAdItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            }

            ITEM_TYPE_BANNER_AD -> {
                BannerAdItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            }

            else -> { ///ITEM_TYPE_GRID
                FolderGridItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            }
        }
        return FolderViewHolder(binding, viewType)
    }

    /**
     * Full bind, reached directly or via the payload overload when no usable Bundle payload is
     * present.
     */
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val viewHolder = holder
        val folder = getItem(position)
        // The tag combines position and AD_TAG; it is only written here and marks an ad view as
        // already attached.
        val adTag = "${position}$AD_TAG"
        when (val binding = viewHolder.mBinding) {
            is FolderItemBinding -> {
                bindFolder(
                    folder,
                    binding.tvTitle,
                    binding.tvNum,
                    binding.ivNew,
                    binding.ivMore,
                    binding.ivCover,
                    binding.cbSelect,
                    false,
                    null
                )
            }

            is FolderGridItemBinding -> {
                bindFolder(
                    folder,
                    binding.tvTitle,
                    binding.tvNum,
                    binding.ivNew,
                    binding.ivMore,
                    binding.ivCover,
                    binding.cbSelect,
                    true,
                    binding.tvBadge
                )
            }

            is NativeAdItemBinding -> {
                // Because the tag is set right after, attach runs once per item view; a recycled
                // ad view that already carries a tag is not attached again.
                if (viewHolder.itemView.tag == null && viewHolder.itemView.tag != adTag) {
                    viewHolder.itemView.tag = adTag
                    guideHelper?.attach(
                        mContext as Activity,
                        binding.root,
                        viewHolder.itemView
                    ) {}
                }
            }

            is BannerAdItemBinding -> {
                if (viewHolder.itemView.tag == null && viewHolder.itemView.tag != adTag) {
                    viewHolder.itemView.tag = adTag
                    guideHelper?.attach(
                        mContext as Activity,
                        binding.root,
                        viewHolder.itemView
                    ) {}
                }
            }
        }
    }

    /**
     * Partial bind: handles only the first payload, and only when it is a Bundle from the
     * selectionMode setter or FolderDiffCallback.getChangePayload.
     */
    override fun onBindViewHolder(
        holder: FolderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the base implementation, which calls the
        // two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        // Later payloads in the list are ignored, so when several notifications merge before a
        // bind, only the first Bundle's keys are applied.
        val payload = payloads[0]
        if (payload is Bundle) {
            val folder = getItem(position)
            val viewHolder = holder
            val data = payload
            val keys = data.keySet()
            for (key in keys) {
                when (key) {
                    KEY_SELECTING_MODE -> {
                        // The current selectionMode is used only if the key maps to no string; ad
                        // bindings match no branch and are left untouched.
                        data.getString(key, selectionMode).also {
                            when (val binding = viewHolder.mBinding) {
                                is FolderItemBinding -> {
                                    // Same three-way rule as in bindFolder, except the
                                    // no-selection branch here also clears the checkbox.
                                    if (it == SELECTION_MODE) {
                                        binding.ivMore.visibility = View.INVISIBLE
                                        binding.cbSelect.visibility = View.VISIBLE
                                    } else if (it == UN_SELECTION_MODE) {
                                        binding.ivMore.visibility = View.INVISIBLE
                                        binding.cbSelect.isChecked = false
                                        binding.cbSelect.visibility = View.VISIBLE
                                    } else {
                                        binding.ivMore.visibility = View.VISIBLE
                                        binding.cbSelect.isChecked = false
                                        binding.cbSelect.visibility = View.GONE
                                    }
                                }

                                is FolderGridItemBinding -> {
                                    if (it == SELECTION_MODE) {
                                        binding.ivMore.visibility = View.INVISIBLE
                                        binding.cbSelect.visibility = View.VISIBLE
                                    } else if (it == UN_SELECTION_MODE) {
                                        binding.cbSelect.isChecked = false
                                        binding.ivMore.visibility = View.INVISIBLE
                                        binding.cbSelect.visibility = View.VISIBLE
                                    } else {
                                        binding.cbSelect.isChecked = false
                                        binding.ivMore.visibility = View.VISIBLE
                                        binding.cbSelect.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }

                    // Name, count, thumbnail and recent-added keys come only from
                    // getChangePayload, which writes a key only when that field changed.
                    VIDEO_FOLDER_NAME_PAYLOAD -> {
                        val folderName = data.getString(key, folder.folderName)
                        when (val binding = viewHolder.mBinding) {
                            is FolderItemBinding -> {
                                binding.tvTitle.text = folderName
                            }

                            is FolderGridItemBinding -> {
                                binding.tvTitle.text = folderName
                            }
                        }

                    }

                    // Example: a count change from 3 to 5 arrives as VIDEO_COUNT_PAYLOAD=5, and
                    // the quantity string is chosen and formatted with 5.
                    VIDEO_COUNT_PAYLOAD -> {
                        val videoCount = data.getInt(key, folder.videoCount)
                        val videoCountText =
                            mContext.resources.getQuantityString(
                                PluralsRes.video_count,
                                videoCount,
                                videoCount
                            )
                        when (val binding = viewHolder.mBinding) {
                            is FolderItemBinding -> {
                                binding.tvNum.text = videoCountText
                            }

                            is FolderGridItemBinding -> {
                                binding.tvNum.text = videoCountText
                            }
                        }

                    }

                    // List rows reload the thumbnail through Glide with the placeholder drawable
                    // for loading and error states.
                    THUMBNAIL_PAYLOAD -> {
                        val thumbNail = data.getString(key, folder.thumbnailPath)
                        when (val binding = viewHolder.mBinding) {
                            is FolderItemBinding -> {
                                binding.ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
                                Glide.with(mContext).load(thumbNail)
                                    .error(
                                        ContextCompat.getDrawable(
                                            mContext,
                                            DrawableRes.coverPlaceholder
                                        )
                                    )
                                    .placeholder(
                                        ContextCompat.getDrawable(
                                            mContext,
                                            DrawableRes.coverPlaceholder
                                        )
                                    )
                                    .into(
                                        binding.ivCover
                                    )
                            }

                            is FolderGridItemBinding -> {
                                // Grid cells ignore the new thumbnail path and re-show the folder
                                // icon, here with FIT_XY while bindFolder uses FIT_CENTER.
                                binding.ivCover.scaleType = ImageView.ScaleType.FIT_XY
                                binding.ivCover.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        mContext,
                                        DrawableRes.folderIcon
                                    )
                                )
                            }
                        }

                    }

                    // Only whether the count is above zero matters; for example, a change from 2
                    // to 1 leaves ivNew visible.
                    RECENT_ADDED_VIDEO_PAYLOAD -> {
                        val hasRecentAdd = data.getInt(key, folder.recentAddedCount) > 0
                        when (val binding = viewHolder.mBinding) {
                            is FolderItemBinding -> {
                                binding.ivNew.visibility =
                                    if (hasRecentAdd) View.VISIBLE else View.GONE
                            }

                            is FolderGridItemBinding -> {
                                binding.ivNew.visibility =
                                    if (hasRecentAdd) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Shared full-bind routine for list and grid rows; tvBadge is passed for grid rows and not
     * used in this body.
     */
    private fun bindFolder(
        folder: VideoItem,
        title: AppCompatTextView,
        tvNum: AppCompatTextView,
        ivNew: AppCompatImageView,
        ivMore: AppCompatImageView,
        ivCover: AppCompatImageView,
        cbSelect: AppCompatCheckBox,
        isGrid: Boolean,
        tvBadge: AppCompatTextView?,
    ) {
        title.text = folder.folderName
        val videoCountText = mContext.resources.getQuantityString(
            PluralsRes.video_count,
            folder.videoCount,
            folder.videoCount
        )
        tvNum.text = videoCountText
        ivNew.visibility = if (folder.recentAddedCount > 0) View.VISIBLE else View.GONE
        // A null folderPath never highlights, even when lastVideoFolderPath is empty.
        if (folder.folderPath != null && TextUtils.equals(
                lastVideoFolderPath,
                folder.folderPath
            )
        ) {
            title.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    ColorResources.selectedTitle
                )
            )
        } else {
            title.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    ColorResources.normalTitle
                )
            )
        }

        // In no-selection mode the checkbox is hidden but not unchecked here; the tracker step
        // below decides its checked state when a tracker is set.
        if (selectionMode == SELECTION_MODE) {
            ivMore.visibility = View.INVISIBLE
            cbSelect.visibility = View.VISIBLE
        } else if (selectionMode == UN_SELECTION_MODE) {
            cbSelect.isChecked = false
            ivMore.visibility = View.INVISIBLE
            cbSelect.visibility = View.VISIBLE
        } else {
            ivMore.visibility = View.VISIBLE
            cbSelect.visibility = View.GONE
        }

        // Runs after the mode block, so a selected key re-checks the box even in
        // UN_SELECTION_MODE, which just unchecked it.
        tracker?.let {
            cbSelect.isChecked = it.isSelected(folder.folderPath)
        }

        // Grid cells always show the folder icon instead of a thumbnail; only list rows load the
        // folder's thumbnailPath.
        if (isGrid) {
            ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
            ivCover.setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    DrawableRes.folderIcon
                )
            )

        } else {
            ivCover.scaleType = ImageView.ScaleType.CENTER_CROP
            // When the Activity is destroyed the Glide load is skipped and the cover keeps
            // whatever drawable it showed before.
            if ((mContext as Activity).isDestroyed) {
                return
            }
            Glide.with(mContext).load(folder.thumbnailPath)
                .error(
                    ContextCompat.getDrawable(
                        mContext,
                        DrawableRes.coverPlaceholder
                    )
                )
                .placeholder(
                    ContextCompat.getDrawable(
                        mContext,
                        DrawableRes.coverPlaceholder
                    )
                )
                .into(
                    ivCover
                )
        }

    }

    /**
     * viewType decides whether click listeners are installed; ad holders get none.
     */
    inner class FolderViewHolder(val mBinding: ViewBinding, viewType: Int) :
        RecyclerView.ViewHolder(mBinding.root), View.OnClickListener {

        init {
            // Both the whole row and its ivMore button, if the layout has one, route to onClick.
            if (viewType == ITEM_TYPE_GRID || viewType == ITEM_TYPE_LIST) {
                mBinding.root.setOnClickListener(this)
                mBinding.root.findViewById<AppCompatImageView>(IdRes.ivMore)
                    ?.setOnClickListener(this)
            }
        }

        override fun onClick(v: View) {
            // Clicks are dropped when the position is stale or unknown, the list is empty, or the
            // item is the ad placeholder.
            if (adapterPosition > (itemCount - 1) || adapterPosition == RecyclerView.NO_POSITION || itemCount <= 0 || getItem(
                    adapterPosition
                ) == null
                || getItem(adapterPosition).id == adItemId
            ) {
                return
            }

            // ivMore reports onItemClick with the clicked view; any other click, meaning the row
            // itself, reports onItemLongClick.
            if (v.id == IdRes.ivMore) {
                listener?.onItemClick(v, getItem(adapterPosition), adapterPosition)
            } else {
                listener?.onItemLongClick(getItem(adapterPosition), adapterPosition)
            }
        }

        /**
         * 创建选择详情（用于 RecyclerView 的多选）。
         */
        fun createItemDetails(): ItemDetailsLookup.ItemDetails<String> {
            // Position and key are read when the selection library asks, so they follow the
            // holder's current adapter position.
            return object : ItemDetailsLookup.ItemDetails<String>() {
                override fun getPosition(): Int = adapterPosition

                /**
                 * The key is the folder path, matching FolderKeyProvider, so one path maps to one
                 * selectable row.
                 */
                override fun getSelectionKey(): String =
                    getItem(adapterPosition).folderPath
            }
        }

    }

    /**
     * 根据触摸位置查找选择详情
     */
    class FolderItemDetailsLookup(private val mRecyclerView: RecyclerView) :
        ItemDetailsLookup<String>() {
        /**
         * Maps a touch point to the item under it, or to a placeholder details object when the
         * touch lands on no child.
         */
        override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
            val view = mRecyclerView.findChildViewUnder(e.x, e.y)
            return if (view != null) {
                (mRecyclerView.getChildViewHolder(view) as FolderViewHolder).createItemDetails()
            } else {
                // Returning a non-null empty details object keeps empty-area touches on a fixed
                // position and key rather than on no item at all.
                createEmptyDetails()
            }
        }

        private fun createEmptyDetails(): ItemDetails<String> {
            return EmptyFolderItemDetails()
        }

        /**
         * Int.MAX_VALUE and the fixed key pair with FolderKeyProvider, which maps that position
         * back to the same key.
         */
        private class EmptyFolderItemDetails : ItemDetails<String>() {
            override fun getPosition(): Int = Int.MAX_VALUE
            override fun getSelectionKey(): String = "video_empty_path"
        }
    }

    /**
     *  视频列表key
     */
    class FolderKeyProvider(private val mAdapter: ToggleFolderAdapter) :
        ItemKeyProvider<String>(ItemKeyProvider.SCOPE_CACHED) {

        /**
         * Every real position must hold a non-null folderPath; a null path throws because of the
         * non-null assertion.
         */
        override fun getKey(position: Int): String? {
            return if (position == Int.MAX_VALUE) {
                "video_empty_path"
            } else mAdapter.getItem(position).folderPath!!
        }

        /**
         * Uses a linear scan over currentList; an unknown key yields -1, the same value as
         * RecyclerView.NO_POSITION.
         */
        override fun getPosition(key: String): Int {
            return mAdapter.currentList.indexOfFirst { TextUtils.equals(it.folderPath, key) }
        }
    }

    /**
     * Identity is the folder path; displayed content is name, thumbnail, video count and
     * recent-added count.
     */
    private class FolderDiffCallback : DiffUtil.ItemCallback<VideoItem>() {
        private val excludedId = -999L

        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            // Any pair involving the ad placeholder id counts as the same item, regardless of
            // folderPath.
            return if (oldItem.id == excludedId || newItem.id == excludedId) {
                true
            } else {
                TextUtils.equals(oldItem.folderPath, newItem.folderPath)
            }
        }

        /**
         * id and folderPath are not compared here, so two items differing only in those count as
         * unchanged content.
         */
        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return TextUtils.equals(oldItem.folderName, newItem.folderName)
                    && TextUtils.equals(oldItem.thumbnailPath, newItem.thumbnailPath)
                    && oldItem.videoCount == newItem.videoCount
                    && oldItem.recentAddedCount == newItem.recentAddedCount
        }

        /**
         * Only called for pairs judged the same item with different contents; one Bundle key is
         * written per changed field.
         */
        override fun getChangePayload(oldItem: VideoItem, newItem: VideoItem): Any? {
            if (TextUtils.equals(oldItem.folderPath, newItem.folderPath)) {
                val bundle = Bundle()
                if (!TextUtils.equals(oldItem.folderName, newItem.folderName)) {
                    bundle.putString(VIDEO_FOLDER_NAME_PAYLOAD, newItem.folderName)
                }

                if (oldItem.videoCount != newItem.videoCount) {
                    bundle.putInt(VIDEO_COUNT_PAYLOAD, newItem.videoCount)
                }

                if (!TextUtils.equals(oldItem.thumbnailPath, newItem.thumbnailPath)) {
                    bundle.putString(THUMBNAIL_PAYLOAD, newItem.thumbnailPath)
                }

                if (oldItem.recentAddedCount != newItem.recentAddedCount) {
                    bundle.putInt(RECENT_ADDED_VIDEO_PAYLOAD, newItem.recentAddedCount)
                }

                // If nothing tracked differs, the base callback's result is returned instead of an
                // empty Bundle, and the adapter then does a full bind.
                return if (bundle.size() == 0) super.getChangePayload(
                    oldItem,
                    newItem
                ) else bundle
            }

            // Pairs with different paths, such as the ad placeholder matched against a folder, get
            // no Bundle and fall back to the base result.
            return super.getChangePayload(oldItem, newItem)
        }
    }

    interface OnFolderClickListener {
        /**
         * 菜单按钮点击回调。
         *
         * @param view 被点击的菜单按钮
         * @param folder 点击的视频文件夹数据
         * @param position 点击项在列表中的位置
         */
        fun onItemClick(view: View, folder: VideoItem, position: Int)

        /**
         * 视频项点击回调（点击卡片）。
         */
        fun onItemLongClick(folder: VideoItem, position: Int)
    }

    /**
     * The mode strings are compared with == against selectionMode and the Bundle value, and the
     * payload keys must match those written in getChangePayload.
     */
    companion object {
        const val NO_SELECTION_MODE = "no_select_mode"
        const val SELECTION_MODE = "select_mode"
        const val UN_SELECTION_MODE = "un_select_mode"
        const val KEY_SELECTING_MODE = "selection_mode"

        const val VIDEO_FOLDER_NAME_PAYLOAD = "folder_name_changed"
        const val VIDEO_COUNT_PAYLOAD = "video_count_changed"
        const val THUMBNAIL_PAYLOAD = "thumbnail_changed"
        const val RECENT_ADDED_VIDEO_PAYLOAD = "recent_added_video_changed"

        const val AD_TAG = "folderTag"

        /**
         * ITEM_TYPE_GRID and ITEM_TYPE_LIST equal the spanCount values 0 and 1, which lets
         * getItemViewType return spanCount directly.
         */
        const val ITEM_TYPE_GRID = 0
        const val ITEM_TYPE_LIST = 1
        const val ITEM_TYPE_NATIVE_AD = 2
        const val ITEM_TYPE_BANNER_AD = 3
    }

}
