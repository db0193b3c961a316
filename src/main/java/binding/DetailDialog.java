/*
 * Inflates the dialog_unsaved_confirm layout and binds its confirm button. Both inflate overloads
 * end in bind, and only bind calls the private constructor, so every instance holds a LinearLayout
 * root and a non-null btnConfirm.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/**
 * View binding of the unsaved-changes confirm dialog (layout dialog_unsaved_confirm).
 */
public final class DetailDialog implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnConfirm;

    private DetailDialog(LinearLayout rootView, TextView btnConfirm) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DetailDialog inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailDialog inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, and then adds the view itself when asked. The one-argument
        // overload passes a null parent with attachToParent false, so parent is only used in that
        // case.
        View root = inflater.inflate(R.layout.dialog_unsaved_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailDialog bind(View rootView) {
        TextView btnConfirm = rootView.findViewById(R.id.btnConfirm);
        if (btnConfirm == null) {
            // Fails at once, naming the missing view by its resource name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnConfirm));
        }
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new DetailDialog((LinearLayout) rootView, btnConfirm);
    }
}
