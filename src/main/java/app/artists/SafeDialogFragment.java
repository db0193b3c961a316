/*
 * A DialogFragment whose show and dismiss paths keep working after the host's state has been
 * saved. The transaction form of show swallows IllegalStateException and returns -1. The manager
 * form sets DialogFragment's internal shown flags by reflection, then adds itself with
 * commitAllowingStateLoss. onCreate applies a dialog style and onStart makes the status bar
 * transparent, while the helpers dismiss or remove the screen only when it is added.
 */
package app.artists;

import app.music.AppUtils;
import app.music.StatusBarStyle;
import app.resources.AppSettings;
import app.resources.PluralIds;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//显示Dialog时避免状态异常
public class SafeDialogFragment extends DialogFragment {
    /**
     * Read in onStart to pick the status bar handling.
     */
    private AppSettings config;

    @Override
    public int show(final FragmentTransaction transaction, final String tag) {
        // Stays -1 when super.show throws; otherwise it holds the commit id that
        // DialogFragment.show returns.
        int initialStatus = -1;
        try {
            initialStatus = super.show(transaction, tag);
        } catch (final java.lang.IllegalStateException e) {
            /* quarantine the state exception */
        }
        return initialStatus;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            java.lang.Class superClass2Parse;
            java.lang.reflect.Field mDismissedField = null;
            java.lang.reflect.Field mShownByMeField = null;

            // Looks up the fields on the runtime class's direct superclass. When that class does
            // not declare them, the exception is printed and the add below still runs.
            superClass2Parse = this.getClass().getSuperclass();
            mDismissedField = superClass2Parse.getDeclaredField("mDismissed");
            mShownByMeField = superClass2Parse.getDeclaredField("mShownByMe");

            mDismissedField.setAccessible(true);
            mShownByMeField.setAccessible(true);

            // These flags match what DialogFragment's own show sets before committing, so a later
            // dismiss behaves as it would for a normally shown dialog.
            mDismissedField.setBoolean(this, false);
            mShownByMeField.setBoolean(this, true);
        } catch (final NoSuchFieldException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss avoids the IllegalStateException thrown after
        // onSaveInstanceState, but the add may then not survive a state restore.
        ft.commitAllowingStateLoss();
    }

    /** The crash-safe show that the library screens call by this name. */
    public int showSafely(FragmentTransaction transaction, String tag) {
        // Delegates to the overridden show, so it also returns -1 when the state exception was
        // swallowed.
        return show(transaction, tag);
    }

    /** Hides the soft keyboard shown for this dialog's window, if any. */
    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // Prefers the dialog window's decor view and falls back to the fragment view, needing
        // either only for its window token.
        View focus = getDialog() != null && getDialog().getWindow() != null
                ? getDialog().getWindow().getDecorView() : getView();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** Closes the dialog, also after the state was saved; does nothing when it is not shown. */
    public void dismissSafely() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Takes this screen off its fragment manager, also after the state was saved. */
    public void popBackStack() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog theme with the normal style, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, PluralIds.dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        config= AppSettings.getInstance();
        // Stops when there is no dialog or window, or the activity is finishing or destroyed,
        // since the status bar calls need a live window.
        if (getDialog() == null || getActivity() == null
                || getActivity().isDestroyed()
                || getActivity().isFinishing()
                || getDialog().getWindow() == null) {
            return;
        }
        // Cover style 112 sets a transparent status bar color through StatusBarStyle; any other
        // value uses the AppUtils transparency helper.
        if (config.getCoverStyle() == 112) {
            // Set a transparent status bar color
            StatusBarStyle.instance.setStatusBarColor(getDialog(), android.R.color.transparent);
        } else {
            AppUtils.makeStatusBarTransparent(getDialog());
        }
    }
}
