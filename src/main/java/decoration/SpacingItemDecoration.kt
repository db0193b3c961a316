/*
 * Gives every RecyclerView item the same offset on all four sides, so neighbours end up one full
 * spacing apart while the outer edges get half.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the rows of a list or grid; spacing is a dimen resource. */
class SpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {
    private val space: Int = context.resources.getDimensionPixelSize(spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer division drops odd pixels: 15px gives 7 per side, so items end up 14px apart.
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
