/*
 * Answers whether the default locale writes right to left; instance and INSTANCE refer to one
 * shared object.
 */
package app.music;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LocaleUtils {
    public static final LocaleUtilsImpl instance = new LocaleUtilsImpl();
    public static final LocaleUtilsImpl INSTANCE = instance;

    public static final class LocaleUtilsImpl {
        private LocaleUtilsImpl() {}

        public final boolean isRtlLayout() {
            int textDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            // getLayoutDirectionFromLocale returns View.LAYOUT_DIRECTION_RTL, whose value is 1,
            // for right-to-left locales.
            return textDirection == 1;
        }
    }
}
