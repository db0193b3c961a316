/*
 * Picks drawable ids for the player's play, pause, next, previous and favorite buttons to match
 * the current theme. Each static method forwards to the shared companion, which is also exposed as
 * Companion. Every getter follows one rule: a light theme, as ThemeSettings reports it, gives the
 * alternate drawable, while a dark theme or a null context gives the default one.
 */
package app.music;

import android.content.Context;

import app.resources.DrawableRes;

public abstract class IconResolver {
    public static final IconResCompanion companion = new IconResCompanion();
    public static final IconResCompanion Companion = companion;

    public static final class IconResCompanion {
        private IconResCompanion() {
        }

        /**
         * A null context can't be checked for its theme, so it falls back to the default icon, the
         * same as a dark theme.
         */
        public final int getPlayIcon(Context context) {
            if (context != null) {
                if (!ThemeSettings.instance.isDarkTheme(context)) {
                    return DrawableRes.playAlternate;
                }
                return DrawableRes.playDefault;
            }
            return DrawableRes.playDefault;
        }

        public final int getPauseIcon(Context context) {
            if (context != null) {
                if (!ThemeSettings.instance.isDarkTheme(context)) {
                    return DrawableRes.pauseAlternate;
                }
                return DrawableRes.pauseDefault;
            }
            return DrawableRes.pauseDefault;
        }

        public final int getNextIcon(Context context) {
            if (context != null) {
                if (!ThemeSettings.instance.isDarkTheme(context)) {
                    return DrawableRes.nextAlternate;
                }
                return DrawableRes.nextDefault;
            }
            return DrawableRes.nextDefault;
        }

        public final int getPreviousIcon(Context context) {
            if (context != null) {
                if (!ThemeSettings.instance.isDarkTheme(context)) {
                    return DrawableRes.previousAlternate;
                }
                return DrawableRes.previousDefault;
            }
            return DrawableRes.previousDefault;
        }

        /**
         * Follows the same light-alternate, dark-default rule, so all five icons switch together
         * when the theme changes.
         */
        public final int getFavoriteIcon(Context context) {
            if (context != null) {
                if (!ThemeSettings.instance.isDarkTheme(context)) {
                    return DrawableRes.favoriteAlternate;
                }
                return DrawableRes.favoriteDefault;
            }
            return DrawableRes.favoriteDefault;
        }

    }

    /**
     * Static forms for callers; each returns exactly what the companion returns.
     */
    public static final int getPlayIcon(Context context) {
        return IconResolver.companion.getPlayIcon(context);
    }

    public static final int getPauseIcon(Context context) {
        return IconResolver.companion.getPauseIcon(context);
    }

    public static final int getNextIcon(Context context) {
        return IconResolver.companion.getNextIcon(context);
    }

    public static final int getPreviousIcon(Context context) {
        return IconResolver.companion.getPreviousIcon(context);
    }

    public static final int getFavoriteIcon(Context context) {
        return IconResolver.companion.getFavoriteIcon(context);
    }

}
