package resources;

/**
 * id resources of the app lock screens, by the names these screens use.
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int fingerprintLayout = app.R.id.fingerprintLayout;
    public static final int forgotPasswordTv = app.R.id.forgotPasswordTv;
    public static final int number0Layout = app.R.id.number0Layout;
    public static final int number1Layout = app.R.id.number1Layout;
    public static final int number2Layout = app.R.id.number2Layout;
    public static final int number3Layout = app.R.id.number3Layout;
    public static final int number4Layout = app.R.id.number4Layout;
    public static final int number5Layout = app.R.id.number5Layout;
    public static final int number6Layout = app.R.id.number6Layout;
    public static final int number7Layout = app.R.id.number7Layout;
    public static final int number8Layout = app.R.id.number8Layout;
    public static final int number9Layout = app.R.id.number9Layout;
    public static final int numberDeleteLayout = app.R.id.numberDeleteLayout;
}
