/*
 * Strings of the lock screens from two R classes: titles and tips of the password screens, then
 * the email and fingerprint strings. The private constructor stops instances.
 */
package res;

/**
 * string resources of the app lock screens, by the names these screens use.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    /**
     * Final fields copied from app.R; names match the resources one to one.
     */
    public static final int addTitle = app.R.string.addTitle;
    public static final int changeTitle = app.R.string.changeTitle;
    public static final int otherPasswordTextFirst = app.R.string.otherPasswordTextFirst;
    public static final int otherPasswordTextSecond = app.R.string.otherPasswordTextSecond;
    public static final int patternMismatchTip = app.R.string.patternMismatchTip;
    public static final int registerNextTitle = app.R.string.registerNextTitle;
    public static final int resetPasswordTitle = app.R.string.resetPasswordTitle;
    public static final int settingsDetailTitle = app.R.string.settingsDetailTitle;
    public static final int settingsHomeTitle = app.R.string.settingsHomeTitle;
    public static final int updateEmailTitle = app.R.string.updateEmailTitle;

    /**
     * Non-final statics from the other R class; camelCase fields map to snake_case resources, as
     * emailMismatch does to email_mismatch.
     */
    public static int confirm = audioplayer.musicplayer.bassboost.R.string.confirm;
    public static int confirmEmailTitle = audioplayer.musicplayer.bassboost.R.string.confirm_email_title;
    public static int emailMismatch = audioplayer.musicplayer.bassboost.R.string.email_mismatch;
    public static int emailSaved = audioplayer.musicplayer.bassboost.R.string.email_saved;
    public static int enterEmailTitle = audioplayer.musicplayer.bassboost.R.string.enter_email_title;
    public static int fingerprintPromptTitle = audioplayer.musicplayer.bassboost.R.string.fingerprint_prompt_title;
    public static int next = audioplayer.musicplayer.bassboost.R.string.next;
}
