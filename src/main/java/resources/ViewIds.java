package resources;

/**
 * View ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ViewIds {
    public static int changePasswordRow = audioplayer.musicplayer.bassboost.R.id.change_password_row;
    public static int feedbackTextId = audioplayer.musicplayer.bassboost.R.id.feedback_text_id;
    public static int fingerprintLayout = audioplayer.musicplayer.bassboost.R.id.fingerprint_layout;
    public static int fingerprintLayoutRes = audioplayer.musicplayer.bassboost.R.id.fingerprint_layout_res;
    public static int fingerprintRow = audioplayer.musicplayer.bassboost.R.id.fingerprint_row;
    public static int forgotPasswordTv = audioplayer.musicplayer.bassboost.R.id.forgotPasswordTv;
    public static int fragmentContainer = audioplayer.musicplayer.bassboost.R.id.fragmentContainer;
    public static int lockRow = audioplayer.musicplayer.bassboost.R.id.lock_row;
    public static int nextBt = audioplayer.musicplayer.bassboost.R.id.next_bt;
    public static int nextSetupDestination = audioplayer.musicplayer.bassboost.R.id.next_setup_destination;
    public static int number0Layout = audioplayer.musicplayer.bassboost.R.id.number0_layout;
    public static int number1Layout = audioplayer.musicplayer.bassboost.R.id.number1_layout;
    public static int number2Layout = audioplayer.musicplayer.bassboost.R.id.number2_layout;
    public static int number3Layout = audioplayer.musicplayer.bassboost.R.id.number3_layout;
    public static int number4Layout = audioplayer.musicplayer.bassboost.R.id.number4_layout;
    public static int number5Layout = audioplayer.musicplayer.bassboost.R.id.number5_layout;
    public static int number6Layout = audioplayer.musicplayer.bassboost.R.id.number6_layout;
    public static int number7Layout = audioplayer.musicplayer.bassboost.R.id.number7_layout;
    public static int number8Layout = audioplayer.musicplayer.bassboost.R.id.number8_layout;
    public static int number9Layout = audioplayer.musicplayer.bassboost.R.id.number9_layout;
    public static int numberDeleteLayout = audioplayer.musicplayer.bassboost.R.id.number_delete_layout;
    public static int patternLayoutRes = audioplayer.musicplayer.bassboost.R.id.pattern_layout_res;
    public static int patternRow = audioplayer.musicplayer.bassboost.R.id.pattern_row;
    public static int pinLayoutRes = audioplayer.musicplayer.bassboost.R.id.pin_layout_res;
    public static int popTargetDestination = audioplayer.musicplayer.bassboost.R.id.pop_target_destination;
    public static int reenterBt = audioplayer.musicplayer.bassboost.R.id.reenter_bt;
    public static int resetPasswordDestId = audioplayer.musicplayer.bassboost.R.id.reset_password_dest_id;
    public static int setPasswordToSettingsRes = audioplayer.musicplayer.bassboost.R.id.set_password_to_settings_res;
    public static int settingsEncryptionToChangePasswordRes = audioplayer.musicplayer.bassboost.R.id.settings_encryption_to_change_password_res;
    public static int submitButtonId = audioplayer.musicplayer.bassboost.R.id.submit_button_id;
    public static int updateEmailDestId = audioplayer.musicplayer.bassboost.R.id.update_email_dest_id;
    public static int verifyEmailTipId = audioplayer.musicplayer.bassboost.R.id.verify_email_tip_id;
}
