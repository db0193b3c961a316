/*
 * Binds option maps to radio-button rows and reports a tapped option to OnOptionSelectedListener
 * as its title resource id. Each bind first sizes the row from StatusBarHeight.getHeight, using a
 * narrower ratio when PermissionUtils.hasRecordPermission is true. It then resets and refills the
 * button's tag, text and top drawable, so a recycled holder carries nothing over from its last
 * row.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.music.PermissionUtils
import app.music.StatusBarHeight
import app.resources.LayoutIds
import app.resources.ViewIds
import androidx.core.content.ContextCompat

/**
 * Each item map may carry "title" and "icon" resource ids; a missing key leaves that part of the
 * row empty.
 */
class RadioOptionAdapter(
    private var items: List<Map<String, Int>>,
    private val callBack: OnOptionSelectedListener,
    context: Context?
) : RecyclerView.Adapter<RadioOptionAdapter.RadioViewHolder>() {

    private var buttonDrawable: BitmapDrawable? = null

    fun interface OnOptionSelectedListener {
        fun onOptionSelected(index: Int)
    }

    class RadioViewHolder(v: View, mCallBack: OnOptionSelectedListener) : RecyclerView.ViewHolder(v) {
        /**
         * findViewById is forced non-null, so a layout missing either id fails when the holder is
         * created.
         */
        val container: ConstraintLayout = v.findViewById(ViewIds.radio_container)!!
        val radioButton: RadioButton = v.findViewById(ViewIds.radio_button)!!

        init {
            // The tag holds the title string resource id set while binding
            radioButton.setOnClickListener { view -> (view.tag as? Int)?.let { mCallBack.onOptionSelected(it) } }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder =
        RadioViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_radio_option, parent, false),
            callBack
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        // With the permission the width is two ninths of the returned height, and without it one
        // quarter, truncated toward zero: a value of 90 gives 20 or 22.
        if (PermissionUtils.hasRecordPermission(holder.itemView.context)) {
            holder.container.layoutParams.run {
                width = (StatusBarHeight.getHeight(holder.container.context) / 9f * 2f).toInt()
                holder.container.layoutParams = this
            }
        } else {
            holder.container.layoutParams.run {
                width = (StatusBarHeight.getHeight(holder.container.context) / 4f).toInt()
                // Only the branch without the permission also sets the height to wrap content; the
                // other branch keeps whatever height the layout already had.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.container.layoutParams = this
            }
        }
        // Clearing first means a row without a "title" entry shows no text and has a null tag, so
        // tapping it calls no listener.
        holder.radioButton.tag = null
        holder.radioButton.text = ""
        items[position]["title"]?.let { id ->
            holder.radioButton.tag = id
            holder.radioButton.text = holder.radioButton.context.resources.getString(id)
        }

        // Drawables are cleared so a row with no "icon" entry does not keep the previous row's
        // icon; an icon goes in the top slot, above the text.
        holder.radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        items[position]["icon"]?.let {
            holder.radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(holder.radioButton.context, it), null, null)
        }

        buttonDrawable?.let {
            holder.radioButton.setButtonDrawable(it)
        }
    }

}
