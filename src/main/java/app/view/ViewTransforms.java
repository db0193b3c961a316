package app.view;

import android.view.View;

/** Sets a view's transform properties (pivot, rotation) for the page transformers. */
public final class ViewTransforms {
    private ViewTransforms() {
    }

    public static void setRotation(View view, float rotation) {
        view.setRotation(rotation);
    }

    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }
}
