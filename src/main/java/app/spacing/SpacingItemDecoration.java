/*
 * Adds vertical spacing to RecyclerView items, choosing offsets by layout manager type. The
 * spacing is read once from a dimension resource in pixels, and the edge flag once from ViewUtils.
 * Grid items in the first row get top spacing. Staggered grid items all get bottom spacing, and
 * first-row items also get top spacing. Under any other layout manager, the first item gets top
 * spacing unless the edge flag is set. spanCount is rewritten from the current layout manager on
 * every call.
 */
package app.spacing;

import app.viewutil.ViewUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    private int lastSpanCount;
    private int spanCount;

    public SpacingItemDecoration(Context context, int spacingResId) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels.
        this.spacing = resources.getDimensionPixelSize(spacingResId);
        this.includeEdge = ViewUtils.isIncludeEdge(context);
        this.spanCount = 1;
        this.lastSpanCount = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // The base call zeroes outRect, so only the sides set below end up non-zero.
        super.getItemOffsets(rect, view, recyclerView, state);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Refreshed on every call, so a change from b3 takes effect on the next layout pass.
            this.spanCount = gridLayoutManager.b3();
            // Only the first row gets top spacing
            if (recyclerView.i0(view) < this.spanCount) {
                rect.top = this.spacing;
                return;
            }
            return;
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            this.spanCount = ((StaggeredGridLayoutManager) layoutManager).v2();
            int position = recyclerView.i0(view);
            int count = this.spanCount;
            int column = position % count;
            // With spacing 8 and spanCount 2, items at 0 and 1 get top 8 and bottom 8, and later
            // items get bottom 8 only.
            rect.bottom = this.spacing;
            if (position < count) {
                rect.top = this.spacing;
            }
            return;
        }
        // Other layout managers are treated as a single column, so the index test below matches
        // only the first item.
        this.spanCount = 1;
        // With includeEdge set, no item gets an offset in this branch.
        if (this.includeEdge || recyclerView.i0(view) >= this.spanCount) {
            return;
        }
        rect.top = this.spacing;
    }
}
