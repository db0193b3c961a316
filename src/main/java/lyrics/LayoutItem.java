/*
 * Pairs a prebuilt StaticLayout with a float offset. The layout is fixed at construction, while
 * the offset can be replaced at any time through setOffset.
 */
package lyrics;

import android.text.StaticLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutItem {
    private final StaticLayout layout;
    /**
     * Only mutable state here; getLayoutHeight reads the height from the layout on each call.
     */
    private float offset;

    public LayoutItem(StaticLayout staticLayout, float offset) {
        Intrinsics.checkNotNullParameter(staticLayout, "staticLayout");
        this.layout = staticLayout;
        this.offset = offset;
    }

    public final int getLayoutHeight() {
        return this.layout.getHeight();
    }

    public final float getOffset() {
        return this.offset;
    }

    public final StaticLayout getLayout() {
        return this.layout;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }
}
