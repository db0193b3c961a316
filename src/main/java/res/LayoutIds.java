package res;

/**
 * layout resources of the app lock screens, by the names these screens use.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int passwordSetup = app.R.layout.password_setup;
}
