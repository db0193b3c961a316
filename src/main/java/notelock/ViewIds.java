package notelock;

/**
 * id resources of the app lock screens, by the names these screens use.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int fragmentContainer = app.R.id.fragment_container;
    public static final int rootLayout = app.R.id.rootLayout;
}
