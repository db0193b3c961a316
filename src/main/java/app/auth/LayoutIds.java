/*
 * Re-exports the app's auth sheet layout id; only a private constructor.
 */
package app.auth;

/**
 * layout resources of the app lock screens, by the names these screens use.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragment_auth_sheet = app.R.layout.fragment_auth_sheet;
}
