/*
 * Shows a fixed list of files in a RecyclerView, one row each with an icon and a detail label
 * chosen by the file's type, plus the file name. Rows report taps through a single listener, which
 * setListener must supply before the first row is created.
 */
package com.fenvaro.music.base.ui.folder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetype.FileTypes
import app.resid.IdRes
import app.resid.LayoutRes
import java.io.File

class FolderAdapter(private val files: List<File>) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Each holder keeps the listener it was built with, so a later setListener call reaches only
     * rows created after it.
     */
    inner class FolderViewHolder(
        itemView: View,
        clickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(IdRes.itemIcon)
        val nameText: TextView = itemView.findViewById(IdRes.itemName)
        val detailText: TextView = itemView.findViewById(IdRes.itemDetail)

        init {
            itemView.setOnClickListener {
                clickListener.onItemClick(it, r())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutRes.folderItem, parent, false
        )
        // The click listener has to be set before the first view holder is created
        return FolderViewHolder(view, listener!!)
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = files.size

    /**
     * The icon and the detail label both come from the one object FileTypes.of returns for the
     * file; the name row shows only the last segment of the path.
     */
    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val file = getItem(position)
        val fileUi = FileTypes.of(file)

        holder.icon.setImageResource(fileUi.iconRes())
        holder.detailText.setText(fileUi.label())
        holder.nameText.text = file.name
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until files.size.
     */
    fun getItem(position: Int): File = files[position]
}
