/*
 * Re-exports two app string ids, the auth title and the biometric prompt title; only a private
 * constructor.
 */
package app.auth;

/**
 * string resources of the app lock screens, by the names these screens use.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static final int authTitle = app.R.string.authTitle;
    public static final int biometric_prompt_title = app.R.string.biometric_prompt_title;
}
