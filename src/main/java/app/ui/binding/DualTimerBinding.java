/*
 * Follows the view-binding pattern for one layout: inflate inflates
 * R.layout.area6_dialog_cutter_fade and passes the root to bind. bind looks up five required
 * children by id and returns them as public fields. If one is absent, it throws an exception
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.velmezo.view.CutterSeekBar;

/**
 * Binds the cutter's fade dialog (fade-in and fade-out seek bars with their labels).
 */
public final class DualTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView fadeInText;

    @NonNull
    public final CutterSeekBar fadeInSeekBar;

    @NonNull
    public final TextView fadeOutText;

    @NonNull
    public final CutterSeekBar fadeOutSeekBar;

    private DualTimerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
                             @NonNull TextView fadeInText, @NonNull CutterSeekBar fadeInSeekBar,
                             @NonNull TextView fadeOutText, @NonNull CutterSeekBar fadeOutSeekBar) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.fadeInText = fadeInText;
        this.fadeInSeekBar = fadeInSeekBar;
        this.fadeOutText = fadeOutText;
        this.fadeOutSeekBar = fadeOutSeekBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualTimerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false, so the inflater returns the layout's own root rather
        // than the parent. Attaching is then done by hand, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.area6_dialog_cutter_fade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualTimerBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: each failed lookup breaks out while id still holds the id it was
        // looking for, so the code after the block reports that id.
        missingId: {
            id = R.id.area6_fade_cancel;
            // The lookup searches only the root's children, not the root itself.
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.area6_fade_in_text;
            TextView fadeInText = ViewBindings.findChildViewById(rootView, id);
            if (fadeInText == null) {
                break missingId;
            }
            id = R.id.area6_fade_in_bar;
            // The result is assigned straight to CutterSeekBar, so a view with this id but of
            // another class fails with a ClassCastException rather than the missing-view message.
            CutterSeekBar fadeInSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (fadeInSeekBar == null) {
                break missingId;
            }
            id = R.id.area6_fade_out_text;
            TextView fadeOutText = ViewBindings.findChildViewById(rootView, id);
            if (fadeOutText == null) {
                break missingId;
            }
            id = R.id.area6_fade_out_bar;
            CutterSeekBar fadeOutSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (fadeOutSeekBar == null) {
                break missingId;
            }
            // Reached only when all five views were found.
            return new DualTimerBinding((LinearLayout) rootView, cancelButton, fadeInText,
                    fadeInSeekBar, fadeOutText, fadeOutSeekBar);
        }
        // getResourceName gives the full "package:id/entry" name. Example: a missing fade-in bar
        // produces a message ending in "id/area6_fade_in_bar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
