package res;

/**
 * String ids that the code reads from this class by name. Each field points at the app resource its
 * use implies, so the value always matches the resource table.
 */
public abstract class ResourceStrings {
    public static int addTitle = audioplayer.musicplayer.bassboost.R.string.add_title;
    public static int changeTitle = audioplayer.musicplayer.bassboost.R.string.change_title;
    public static int confirm = audioplayer.musicplayer.bassboost.R.string.confirm;
    public static int confirmEmailTitle = audioplayer.musicplayer.bassboost.R.string.confirm_email_title;
    public static int emailMismatch = audioplayer.musicplayer.bassboost.R.string.email_mismatch;
    public static int emailSaved = audioplayer.musicplayer.bassboost.R.string.email_saved;
    public static int enterEmailTitle = audioplayer.musicplayer.bassboost.R.string.enter_email_title;
    public static int fingerprintPromptTitle = audioplayer.musicplayer.bassboost.R.string.fingerprint_prompt_title;
    public static int next = audioplayer.musicplayer.bassboost.R.string.next;
    public static int otherPasswordTextFirst = audioplayer.musicplayer.bassboost.R.string.other_password_text_first;
    public static int otherPasswordTextSecond = audioplayer.musicplayer.bassboost.R.string.other_password_text_second;
    public static int patternMismatchTip = audioplayer.musicplayer.bassboost.R.string.pattern_mismatch_tip;
    public static int registerNextTitle = audioplayer.musicplayer.bassboost.R.string.register_next_title;
    public static int resetPasswordTitle = audioplayer.musicplayer.bassboost.R.string.reset_password_title;
    public static int settingsDetailTitle = audioplayer.musicplayer.bassboost.R.string.settings_detail_title;
    public static int settingsHomeTitle = audioplayer.musicplayer.bassboost.R.string.settings_home_title;
    public static int updateEmailTitle = audioplayer.musicplayer.bassboost.R.string.update_email_title;
}
