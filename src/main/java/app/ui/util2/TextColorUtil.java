package app.ui.util2;

import C1.ContextCompat;

import android.content.Context;
import android.widget.TextView;

import ed.Intrinsics;

public abstract class TextColorUtil {
    public static final void applyTextColor(Context context, TextView tv, int colorRes) {
        Intrinsics.g(context, "context");
        Intrinsics.g(tv, "tv");
        tv.setTextColor(ContextCompat.c(context, colorRes));
    }
}
