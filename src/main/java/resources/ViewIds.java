/*
 * Gathers the id resources of the lock screens' number pad, fingerprint row and password setup
 * flow under field names that callers read directly. The first group comes from app.R, is final,
 * and matches its resource names one to one. The second comes from
 * audioplayer.musicplayer.bassboost.R, is plain static, and includes destinations under new names.
 */
package resources;

/**
 * id resources of the app lock screens, by the names these screens use.
 */
public final class ViewIds {
    /**
     * Only the static fields are meant to be read, so the private constructor blocks creating an
     * instance.
     */
    private ViewIds() {
    }

    public static final int fingerprintLayout = app.R.id.fingerprintLayout;
    public static final int forgotPasswordTv = app.R.id.forgotPasswordTv;
    /**
     * Unlike the keyCard fields of res.ViewIds, these digit fields keep the layout's own
     * numbering: number0Layout through number9Layout, then numberDeleteLayout.
     */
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

    /**
     * These fields are not final and come from the other R class. So fragmentContainer and nextBt
     * here read that class's ids, not app.R's.
     */
    public static int changePasswordRow = audioplayer.musicplayer.bassboost.R.id.change_password_row;
    public static int feedbackTextId = audioplayer.musicplayer.bassboost.R.id.feedback_text_id;
    public static int fingerprintLayoutRes = audioplayer.musicplayer.bassboost.R.id.fingerprint_layout_res;
    public static int fingerprintRow = audioplayer.musicplayer.bassboost.R.id.fingerprint_row;
    public static int fragmentContainer = audioplayer.musicplayer.bassboost.R.id.fragmentContainer;
    public static int lockRow = audioplayer.musicplayer.bassboost.R.id.lock_row;
    public static int nextBt = audioplayer.musicplayer.bassboost.R.id.next_bt;
    public static int nextSetupDestination = audioplayer.musicplayer.bassboost.R.id.next_setup_destination;
    public static int patternLayoutRes = audioplayer.musicplayer.bassboost.R.id.pattern_layout_res;
    public static int patternRow = audioplayer.musicplayer.bassboost.R.id.pattern_row;
    public static int pinLayoutRes = audioplayer.musicplayer.bassboost.R.id.pin_layout_res;
    /**
     * popTargetDestination is the settingsDetailDestination id, the same resource that
     * res.ViewIds.backStackDestination and resource.ViewIds.lockSettingsFragment read.
     */
    public static int popTargetDestination = audioplayer.musicplayer.bassboost.R.id.settingsDetailDestination;
    public static int reenterBt = audioplayer.musicplayer.bassboost.R.id.reenter_bt;
    public static int resetPasswordDestId = audioplayer.musicplayer.bassboost.R.id.reset_password_dest_id;
    public static int setPasswordToSettingsRes = audioplayer.musicplayer.bassboost.R.id.set_password_to_settings_res;
    public static int settingsEncryptionToChangePasswordRes = audioplayer.musicplayer.bassboost.R.id.settings_encryption_to_change_password_res;
    public static int submitButtonId = audioplayer.musicplayer.bassboost.R.id.submit_button_id;
    public static int updateEmailDestId = audioplayer.musicplayer.bassboost.R.id.update_email_dest_id;
    public static int verifyEmailTipId = audioplayer.musicplayer.bassboost.R.id.verify_email_tip_id;
}
