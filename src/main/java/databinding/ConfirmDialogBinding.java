/*
 * Holds the four text views of b2_confirm_dialog, which the constructor finds by id under the
 * LinearLayout root. There is no bind method and no presence check, so an id missing from the
 * layout leaves its field null instead of failing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the musiclib confirm dialog (layout b2_confirm_dialog): title, content and the two buttons. */
public final class ConfirmDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView cancelButton;
    public final TextView confirmButton;

    /**
     * findViewById searches the whole subtree of rootView and returns the first match for each id.
     */
    private ConfirmDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        contentText = rootView.findViewById(R.id.contentText);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b2_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the top element of the dialog layout to be a LinearLayout.
        return new ConfirmDialogBinding((LinearLayout) root);
    }
}
