/*
 * Shows and hides the soft keyboard for an EditText through the input method service. The static
 * methods forward to one companion, and dismissKeyboard does the same as hideKeyboard.
 */
package app.music;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils {
    public static final KeyboardCompanion companion = new KeyboardCompanion();

    public static final class KeyboardCompanion {
        private KeyboardCompanion() {
        }

        /**
         * Does nothing for a null context or EditText, or when no input method is active.
         * Otherwise it hides the keyboard tied to the field's window token, with no flags.
         */
        public final void hideKeyboard(Context context, EditText editText) {
            InputMethodManager imm;
            if (context == null) {
                return;
            }
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null || !imm.isActive() || editText == null) {
                return;
            }
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

        public final void dismissKeyboard(Context context, EditText editText) {
            hideKeyboard(context, editText);
        }

        public final void showKeyboard(Context context, EditText editText) {
            if (context == null) {
                return;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (editText != null && inputMethodManager != null) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the call asks for the keyboard
                // without forcing it.
                inputMethodManager.showSoftInput(editText, 1);
            }
        }
    }

    public static final void hideKeyboard(Context context, EditText editText) {
        KeyboardUtils.companion.hideKeyboard(context, editText);
    }

    public static final void dismissKeyboard(Context context, EditText editText) {
        KeyboardUtils.companion.dismissKeyboard(context, editText);
    }

    public static final void showKeyboard(Context context, EditText editText) {
        KeyboardUtils.companion.showKeyboard(context, editText);
    }
}
