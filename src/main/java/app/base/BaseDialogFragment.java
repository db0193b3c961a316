package app.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the player's bottom-sheet dialogs (the play queue); each one sizes and places its own
 * window in onStart.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
