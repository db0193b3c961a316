/*
 * Inflates the progress layout and keeps its title, percent, bar and cancel views in final fields,
 * found once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the progress dialog (layout progress): title, percent text, progress bar, cancel button. */
public final class ProgressBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final TextView cancelButton;

    private ProgressBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup yields null if the id is absent from the layout.
        titleText = rootView.findViewById(R.id.progress_title);
        percentText = rootView.findViewById(R.id.progress_percent);
        progressBar = rootView.findViewById(R.id.progress_bar);
        cancelButton = rootView.findViewById(R.id.progress_cancel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds by hand, so bind gets the inflated root, not the parent; a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressBinding bind(View rootView) {
        // The layout's root must be a LinearLayout, else this cast throws ClassCastException.
        return new ProgressBinding((LinearLayout) rootView);
    }
}
