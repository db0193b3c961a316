/*
 * Re-exports the app's background color id; only a private constructor.
 */
package app.auth;

/**
 * color resources of the app lock screens, by the names these screens use.
 */
public final class ResColors {
    private ResColors() {
    }

    public static final int background = app.R.color.background;
}
