/*
 * auth_sheet_theme points at the app's bottomSheetDialogTheme style; only a private constructor.
 */
package app.auth;

/**
 * style resources of the app lock screens, by the names these screens use.
 */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static final int auth_sheet_theme = app.R.style.bottomSheetDialogTheme;
}
