package notelock;

/**
 * anim resources of the app lock screens, by the names these screens use.
 */
public final class Transitions {
    private Transitions() {
    }

    public static final int enter = app.R.anim.fragment_right_in;
    public static final int exit = app.R.anim.fragment_right_out;
}
