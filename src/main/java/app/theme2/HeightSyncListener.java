/*
 * A one-shot global-layout listener that copies a measured layout's height onto a placeholder
 * layout, but only when that height is greater than 60dp.
 */
package app.theme2;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class HeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewGroup layout;
    final ViewGroup measuredLayout;
    final ViewGroup emptyLayout;

    HeightSyncListener(ViewGroup layout, ViewGroup measuredLayout, ViewGroup emptyLayout) {
        this.layout = layout;
        this.measuredLayout = measuredLayout;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters before measuring, so it runs on the first layout pass even if the height is
        // below the threshold.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 60dp in pixels uses the system density; at density 2.0 the threshold is 120px, so a
        // 100px banner leaves the placeholder height unchanged.
        if (measuredLayout.getHeight() > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, Resources.getSystem().getDisplayMetrics())) {
            emptyLayout.getLayoutParams().height = measuredLayout.getHeight();
        }
    }
}
