package resources;

/**
 * string resources of the app lock screens, by the names these screens use.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static final int wrongPasswordTip = app.R.string.wrongPasswordTip;
}
