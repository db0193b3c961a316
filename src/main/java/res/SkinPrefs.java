/*
 * Both icons are final fields from app.R, area7_password_set and area7_password_not_set; the
 * private constructor stops instances.
 */
package res;

/**
 * drawable resources of the lock settings page, by the names that page uses: the icon of a
 * password that is set and of one that is not.
 */
public final class SkinPrefs {
    private SkinPrefs() {
    }

    public static final int iconPasswordSet = app.R.drawable.area7_password_set;
    public static final int iconPasswordNotSet = app.R.drawable.area7_password_not_set;
}
