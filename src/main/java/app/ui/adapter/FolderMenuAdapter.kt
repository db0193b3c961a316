/*
 * Shows a list of menu rows, each built from a map whose "title" and "icon" entries are resource
 * ids. Each holder wires its click handler once, when it is created. Binding stores the row's
 * title id as the container's tag, so a click passes that title id, not the row position, to the
 * ItemClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ViewIds
import androidx.core.content.ContextCompat

class FolderMenuAdapter(
    private var items: List<Map<String, Int>>,
    private val callBack: ItemClickListener,
    context: Context?
) : RecyclerView.Adapter<FolderMenuAdapter.IconViewHolder>() {

    fun interface ItemClickListener {
        fun onItemClick(index: Int)
    }

    class IconViewHolder(v: View, mCallBack: ItemClickListener) :
        RecyclerView.ViewHolder(v) {
        val container: ConstraintLayout
        val iconView: ImageView
        val titleView: TextView

        init {
            // requireViewById throws if the inflated layout lacks any of these ids, so a
            // mismatched layout fails when the holder is created rather than when it is bound.
            container = v.requireViewById(ViewIds.menu_item_container)
            iconView = v.requireViewById(ViewIds.menu_icon)
            titleView = v.requireViewById(ViewIds.menu_title)
            // The tag holds the title string resource id set while binding
            container.setOnClickListener { view -> (view.tag as? Int)?.let { mCallBack.onItemClick(it) } }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder =
        IconViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_folder_menu, parent, false),
            callBack
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        // A row without a "title" entry gets a null tag, so clicks on it reach no listener.
        holder.container.tag = items[position]["title"]
        items[position]["title"]?.run {
            holder.titleView.setText(this)
        }

        // The icon id is resolved through the holder's own view context, so the drawable is loaded
        // with that view's theme.
        items[position]["icon"]?.let { iconId ->
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(holder.iconView.context, iconId))
        }
    }
}
