/*
 * Binds a smaller layout rooted in a ConstraintLayout to six final typed fields: two icons, two
 * text views, a divider view and a CutterSeekBar. inflate builds the layout and delegates to bind.
 * bind looks up the children in order and returns a binding only when all six are found; otherwise
 * it throws a NullPointerException naming the first missing id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.theme3.IdRes;
import app.theme3.LayoutRes;

import com.fenvaro.velmezo.view.CutterSeekBar;

public final class VelmeZoViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final TextView startText;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final CutterSeekBar seekBar;

    @NonNull
    public final TextView endText;

    private VelmeZoViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView startIcon, @NonNull TextView startText, @NonNull ImageView endIcon, @NonNull View divider, @NonNull CutterSeekBar seekBar, @NonNull TextView endText) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.startText = startText;
        this.endIcon = endIcon;
        this.divider = divider;
        this.seekBar = seekBar;
        this.endText = endText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VelmeZoViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so layout params matching parent are created;
        // the view is then added by hand when asked. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(LayoutRes.layout6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VelmeZoViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        // Success returns from inside this block, and a break leaves id set to the first child
        // that was not found. For example, when both icons and startText exist but the divider
        // does not, the message names the divider's id.
        missingId: {
            id = IdRes.viewId29;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = IdRes.viewId33;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
                break missingId;
            }

            id = IdRes.viewId49;
            ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = IdRes.viewId10;
            // Looked up as a plain View, so any view class with this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes.viewId13;
            CutterSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = IdRes.viewId42;
            TextView endText = ViewBindings.findChildViewById(rootView, id);
            if (endText == null) {
                break missingId;
            }

            // The cast requires the bound root to be a ConstraintLayout; any other root fails here
            // even after all six lookups succeeded.
            return new VelmeZoViewBinding((ConstraintLayout) rootView, startIcon, startText,
                    endIcon, divider, seekBar, endText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
