package app.drawable2;

import X7.c_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.f_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton drawable source; the static block registers the instance with c_2.a once, at class
 * load.
 */
public final class DrawableProvider implements X7.b_2 {
    public static final DrawableProvider INSTANCE = new DrawableProvider();

    private DrawableProvider() {
    }

    static {
        c_2.a.a(INSTANCE);
    }

    /**
     * Tries the I7 loader only when both conditions hold; any exception there falls back to
     * c_2.a.e.
     */
    private final Drawable loadDrawable(Context context, int id) {
        if (f_2.x() && !c_2.a.n()) {
            try {
                return I7.a_2.a.n(context, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return c_2.a.e(context, id);
    }

    /**
     * Context must be non-null; the check throws before loading.
     */
    public final Drawable getDrawable(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        return loadDrawable(context, id);
    }

    @Override
    public void clear() {
        I7.a_2.a.e();
    }
}
