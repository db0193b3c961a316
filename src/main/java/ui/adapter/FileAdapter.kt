/*
 * Shows a list of files in a RecyclerView, each row with an icon and description from
 * FileTypes.infoFor plus the file name. Row clicks go with the row's position to an
 * OnItemClickListener, and getFile maps that position back to a File.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filetype.FileTypes
import app.lyric.LayoutIds
import app.lyric.ViewIds
import java.io.File

class FileAdapter(private val mFiles: List<File>) :
    RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    private var clickListener: OnItemClickListener? = null

    @JvmName("getFile")
    fun getFile(index: Int): File = mFiles[index]

    @JvmName("setClickListener")
    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    /**
     * Icon and description both come from FileTypes.infoFor; only the name is read from the File
     * itself.
     */
    private fun bindItem(holder: FileViewHolder, index: Int) {
        val currentFile = mFiles[index]
        val fileInfo = FileTypes.infoFor(currentFile)

        holder.iconView.setImageResource(fileInfo.iconRes)
        holder.descriptionView.text = fileInfo.description
        holder.nameView.text = currentFile.name
    }

    /**
     * The listener is captured when the holder is created, so calling setClickListener after rows
     * exist does not reach those rows.
     */
    inner class FileViewHolder(itemView: View, clickListener: OnItemClickListener) :
        RecyclerView.ViewHolder(itemView) {

        init {
            this@FileViewHolder.itemView.setOnClickListener { view ->
                clickListener.onItemClick(view, this@FileViewHolder.adapterPosition)
            }
        }

        val iconView: ImageView = itemView.findViewById(ViewIds.icon)
        val nameView: TextView = itemView.findViewById(ViewIds.title)
        val descriptionView: TextView = itemView.findViewById(ViewIds.subtitle)
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.listItem, parent, false)
        // setClickListener must be called with a non-null listener before the list creates its
        // first row, or this throws a NullPointerException.
        return FileViewHolder(view, clickListener!!)
    }

    override fun getItemCount(): Int = mFiles.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
