package ui.dialog2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base class for dialogs with completion callbacks.
 */
public abstract class MoreDialogCallbacks extends DialogFragment {
    /**
     * Stays null until setCallback is called, so subclasses check it before calling onComplete.
     */
    protected MoreDialogListener listener;

    public interface MoreDialogListener {
        void onComplete();
    }

    // Returns -1 instead of throwing when the dialog cannot be shown in the current state.
    @Override
    public int show(FragmentTransaction ft, String tag) {
        try {
            return super.show(ft, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    public void setCallback(MoreDialogListener listener) {
        this.listener = listener;
    }
}
