/*
 * Resolves a color resource through ContextCompat, which uses the given context, and applies it as
 * the TextView's text color.
 */
package app.ui.util2;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextColorUtil {
    public static final void applyTextColor(Context context, TextView tv, int colorRes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tv, "tv");
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
