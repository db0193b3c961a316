package app.auth;

/**
 * id resources of the app lock screens, by the names these screens use.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int fragment_container = app.R.id.fragment_container;
}
