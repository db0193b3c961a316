package app.ui.dialog2;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the dialogs of this package: a DialogFragment whose subclass fills the dialog in
 * onCreateDialog.
 */
public abstract class BaseDialog extends DialogFragment {
}
