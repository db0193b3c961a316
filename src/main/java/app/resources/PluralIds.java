/*
 * Holds literal ids in fields with a plural_ prefix, each named after its value, followed by
 * fields read from R.style. All are mutable public statics, so a write from any caller changes the
 * value every reader sees.
 */
package app.resources;

import audioplayer.musicplayer.bassboost.R;

public abstract class PluralIds {
    public static int plural_2132017461 = 2132017461;
    public static int plural_2132017498 = 2132017498;
    public static int plural_2132017522 = 2132017522;
    public static int plural_2132018394 = 2132018394;
    public static int plural_2132018398 = 2132018398;
    public static int plural_2132018400 = 2132018400;
    public static int plural_2132018403 = 2132018403;
    public static int plural_2132018414 = 2132018414;
    public static int plural_2132018418 = 2132018418;
    /**
     * Despite the class name, these fields hold style ids taken from R.style.
     */
    public static int dialogTheme = R.style.dialogTheme;
    public static int dialog_style = R.style.dialog_style;
    public static int i = R.style.i;
    public static int sheet_animation = R.style.sheet_animation;
    public static int withWriteAccess = R.style.withWriteAccess;
    public static int withoutWriteAccess = R.style.withoutWriteAccess;
}
