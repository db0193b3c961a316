/*
 * Changes menu items of the video lists in place; the null-safe findItem calls skip items the menu
 * does not hold.
 */
package util

import android.content.Context
import android.content.res.ColorStateList
import android.view.Menu
import androidx.core.view.MenuItemCompat
import resources.IdRes
import resources.StringRes

/** Menu states of the video lists: list/grid entries, select all, icon tint. */
object MenuUtils {
    /** Shows the entry that switches away from viewType (0 list, 1 grid). */
    fun updateViewTypeMenu(menu: Menu, context: Context, viewType: Int) {
        // viewType 0 shows only the grid entry; any other value, not just 1, shows only the list
        // entry.
        menu.findItem(IdRes.actionList)?.isVisible = viewType != 0
        menu.findItem(IdRes.actionGrid)?.isVisible = viewType == 0
    }

    /** The select-all entry checked when every video is selected. */
    fun updateSelectAll(menu: Menu, context: Context, allSelected: Boolean) {
        menu.findItem(IdRes.actionSelectAll)?.let {
            it.isCheckable = true
            it.isChecked = allSelected
        }
    }

    /** Tints the action icons with the text colour of the theme. */
    fun tintMenu(menu: Menu, context: Context) {
        // The TypedArray must be recycled after reading. Opaque black is used when the theme gives
        // no textColorPrimary, and that one colour tints every item in all states.
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        val color = attrs.getColor(0, 0xFF000000.toInt())
        attrs.recycle()
        for (i in 0 until menu.size()) {
            MenuItemCompat.setIconTintList(menu.getItem(i), ColorStateList.valueOf(color))
        }
    }
}
