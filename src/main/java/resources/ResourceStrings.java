/*
 * Collects string ids as static ints under camel-case names, one field per R entry, so screens can
 * read them from a single class. Every field but one is copied from the same R class as the other
 * resource holders and is not final. The first field comes from app.R instead and is final. The
 * private constructor and the final class keep anyone from creating or extending it.
 */
package resources;

/**
 * string resources of the app lock screens, by the names these screens use.
 */
public final class ResourceStrings {
    /**
     * Private so the class cannot be instantiated; it exists only for its static fields.
     */
    private ResourceStrings() {
    }

    /**
     * Read from app.R rather than the R class used below, and final, so this id cannot be
     * reassigned at run time while every other field here can.
     */
    public static final int wrongPasswordTip = app.R.string.wrongPasswordTip;

    public static int chooserTitle = audioplayer.musicplayer.bassboost.R.string.chooser_title;
    public static int codeSendFailed = audioplayer.musicplayer.bassboost.R.string.code_send_failed;
    public static int codeSentTo = audioplayer.musicplayer.bassboost.R.string.code_sent_to;
    public static int confirmPinTip = audioplayer.musicplayer.bassboost.R.string.confirm_pin_tip;
    public static int countdownFormat = audioplayer.musicplayer.bassboost.R.string.countdown_format;
    public static int disableAllMessage = audioplayer.musicplayer.bassboost.R.string.disable_all_message;
    public static int disableAllTitle = audioplayer.musicplayer.bassboost.R.string.disable_all_title;
    public static int disableFingerprintMessage = audioplayer.musicplayer.bassboost.R.string.disable_fingerprint_message;
    public static int disableFingerprintTitle = audioplayer.musicplayer.bassboost.R.string.disable_fingerprint_title;
    public static int disablePatternMessage = audioplayer.musicplayer.bassboost.R.string.disable_pattern_message;
    public static int disablePatternTitle = audioplayer.musicplayer.bassboost.R.string.disable_pattern_title;
    public static int encryptionTitle = audioplayer.musicplayer.bassboost.R.string.encryption_title;
    public static int enterPinTip = audioplayer.musicplayer.bassboost.R.string.enter_pin_tip;
    public static int newPinTitle = audioplayer.musicplayer.bassboost.R.string.new_pin_title;
    /**
     * Same R entry as resource.ResourceStrings.nextButtonText, so both classes give one id.
     */
    public static int nextButtonText = audioplayer.musicplayer.bassboost.R.string.next_button_text;
    public static int noEmailAppMessage = audioplayer.musicplayer.bassboost.R.string.no_email_app_message;
    public static int pinMatchedTip = audioplayer.musicplayer.bassboost.R.string.pin_matched_tip;
    public static int pinMismatchTip = audioplayer.musicplayer.bassboost.R.string.pin_mismatch_tip;
    public static int resendText = audioplayer.musicplayer.bassboost.R.string.resend_text;
    public static int resetPasswordSubmit = audioplayer.musicplayer.bassboost.R.string.reset_password_submit;
    public static int resetPasswordTitle = audioplayer.musicplayer.bassboost.R.string.reset_password_title;
    public static int resetSuccess = audioplayer.musicplayer.bassboost.R.string.reset_success;
    public static int setPinTitle = audioplayer.musicplayer.bassboost.R.string.set_pin_title;
    public static int updateEmailSubmit = audioplayer.musicplayer.bassboost.R.string.update_email_submit;
    public static int updateEmailTitle = audioplayer.musicplayer.bassboost.R.string.update_email_title;
    public static int verifyFailedMessage = audioplayer.musicplayer.bassboost.R.string.verify_failed_message;
    public static int verifyPinTitle = audioplayer.musicplayer.bassboost.R.string.verify_pin_title;
    public static int wrongPinTitle = audioplayer.musicplayer.bassboost.R.string.wrong_pin_title;
}
