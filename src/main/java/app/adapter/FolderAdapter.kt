/*
 * A RecyclerView adapter that shows one row per Album with its name, path, file count and a
 * radio-button selection mark, and hands taps back to the caller through two callback properties.
 * Rows are fully rebound on a plain bind or when no payload is given. A bind carrying
 * NOTIFY_PAYLOAD_CHECK copies the album's selected flag onto the radio button. setFolders swaps
 * the contents of the constructor's list in place, so the adapter and whoever passed that list
 * share one list object.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.helper.ImageLoader
import app.helper.ThemeColors
import app.model.Album
import app.resid.ColorRes
import app.resid.IdRes
import app.resid.LayoutRes
import app.resid.StringRes
import java.util.Locale

class FolderAdapter(val folderList: MutableList<Album>) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    /**
     * Called when the row itself is tapped, with the whole backing list and the row's
     * adapterPosition read at tap time.
     */
    var itemClick: ((MutableList<Album>?, Int) -> Unit)? = null
    /**
     * One callback serves two child views: the first argument is IdRes.countText or
     * IdRes.moreButton, telling the caller which one was tapped.
     */
    var itemChildClick: ((Int, MutableList<Album>, Int) -> Unit)? = null

    override fun getItemCount() = folderList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FolderViewHolder(inflater.inflate(LayoutRes.folderItem, parent, false))
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        holder.bindItem(holder, position)
    }

    /**
     * For each payload whose string form equals NOTIFY_PAYLOAD_CHECK, the radio button is set from
     * the album's selected flag; any other payload value is not acted on here.
     */
    override fun onBindViewHolder(
        holder: FolderViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            holder.bindItem(holder, position)
        } else {
            for (payload in payloads) {
                if (payload.toString() == NOTIFY_PAYLOAD_CHECK) {
                    holder.checkBox.isChecked = folderList[position].selected
                }
            }
        }
    }

    /**
     * The receiver and the holder argument are the same holder, so `this` and `holder` are
     * interchangeable inside.
     */
    private fun FolderViewHolder.bindItem(holder: FolderViewHolder, position: Int) {
        this.title.text = folderList[position].name
        this.subtitle.text = folderList[position].path
        this.checkBox.isChecked = folderList[position].selected
        applyCheckTint(holder)
        updateCountText(position, holder)
    }

    /**
     * The tint is rebuilt on every bind from the fixed tint colour resource and the current
     * theme's primary colour, passed to ImageLoader.tintList.
     */
    private fun applyCheckTint(holder: FolderViewHolder) {
        val checkColor = ResourcesCompat.getColor(
            holder.checkBox.resources,
            ColorRes.tint,
            null
        )
        val accentColor = ThemeColors.primaryColor(holder.checkBox.context)
        holder.checkBox.buttonTintList = ImageLoader.tintList(checkColor, accentColor)
    }

    /**
     * Only counts above 1 take filesLabel, so 0 and 1 both get fileLabel; for example, 3 becomes
     * "3 " followed by filesLabel in lower case for the default locale.
     */
    private fun updateCountText(position: Int, holder: FolderViewHolder) {
        val count = folderList[position].count
        if (count > 1) {
            holder.countText.text =
                "$count ${holder.countText.context.resources.getString(StringRes.filesLabel).lowercase(
                    Locale.getDefault()
                )}"
        } else {
            holder.countText.text =
                "$count ${holder.countText.context.resources.getString(StringRes.fileLabel).lowercase(
                    Locale.getDefault()
                )}"
        }
    }

    /**
     * Clears and refills the list given to the constructor rather than replacing it.
     */
    fun setFolders(list: MutableList<Album>) {
        folderList.clear()
        folderList.addAll(list)
        // The size may change, so every row is rebound.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Payload key that callers pass with notifyItemChanged to update only the selection mark.
         */
        const val NOTIFY_PAYLOAD_CHECK = "notify_check"
    }

    /**
     * Views are looked up once per holder, and listeners are attached once in init.
     */
    inner class FolderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val title: TextView = rootView.findViewById(IdRes.title)
        val subtitle: TextView = rootView.findViewById(IdRes.subtitle)
        val countText: TextView = rootView.findViewById(IdRes.countText)
        val checkBox: RadioButton = rootView.findViewById(IdRes.checkBox)
        private val moreButton: AppCompatImageView = rootView.findViewById(IdRes.moreButton)

        init {
            rootView.setOnClickListener {
                onRowClick(this@FolderAdapter, this, it)
            }
            countText.setOnClickListener {
                onTextClick(this@FolderAdapter, this, it)
            }
            moreButton.setOnClickListener {
                onMoreClick(this@FolderAdapter, this, it)
            }
        }

        /**
         * The callbacks and position are read when the tap happens, so callbacks set after the
         * holder exists still fire, and a recycled holder reports its current row.
         */
        private fun onRowClick(adapter: FolderAdapter, holder: FolderViewHolder, view: View) {
            adapter.itemClick?.invoke(adapter.folderList, holder.adapterPosition)
        }

        private fun onTextClick(adapter: FolderAdapter, holder: FolderViewHolder, view: View) {
            adapter.itemChildClick?.invoke(IdRes.countText, adapter.folderList, holder.adapterPosition)
        }

        private fun onMoreClick(adapter: FolderAdapter, holder: FolderViewHolder, view: View) {
            adapter.itemChildClick?.invoke(IdRes.moreButton, adapter.folderList, holder.adapterPosition)
        }
    }
}
