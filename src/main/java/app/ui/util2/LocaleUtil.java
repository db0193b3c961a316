/*
 * Reports whether the first locale in the context's configuration lays text out right to left,
 * where 1 is the RTL layout direction; a null first locale makes checkNotNull throw.
 */
package app.ui.util2;

import androidx.core.text.TextUtilsCompat;

import android.content.Context;
import android.os.LocaleList;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public abstract class LocaleUtil {
    public static final boolean isRtl(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");
        Locale locale = locales.get(0);
        Intrinsics.checkNotNull(locale);
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1;
    }
}
