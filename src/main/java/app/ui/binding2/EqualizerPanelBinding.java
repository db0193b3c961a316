/*
 * Maps the children of an already inflated equalizer panel onto typed fields: a check box, two
 * image views, two seek bars and four text views under a ConstraintLayout root. The static bind
 * method looks each child up by id in a fixed order. It stops at the first child that is absent
 * and throws a NullPointerException naming that id's resource. There is no inflate method, so
 * callers inflate the layout themselves and pass its root in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import audioplayer.musicplayer.bassboost.R;

public final class EqualizerPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout that
     * bind cast it to.
     */
    private final ConstraintLayout rootView;

    public final AppCompatCheckBox checkBox;

    public final AppCompatImageView iconLeft;

    public final AppCompatImageView iconRight;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final SeekBar seekBarHigh;

    public final SeekBar seekBarLow;

    public final TextView valueText;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view, so each
     * field is non-null once built.
     */
    private EqualizerPanelBinding(ConstraintLayout rootView, AppCompatCheckBox checkBox, AppCompatImageView iconLeft, AppCompatImageView iconRight, SeekBar seekBarLow, SeekBar seekBarHigh, TextView labelOne, TextView labelTwo, TextView labelThree, TextView valueText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.seekBarLow = seekBarLow;
        this.seekBarHigh = seekBarHigh;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.valueText = valueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EqualizerPanelBinding bind(View rootView) {
        // Holds the id of the most recent lookup, so when a lookup fails the error message at the
        // end names exactly that view rather than the first or last in the chain.
        int id;
        id = R.id.c;
        AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox != null) {
            id = R.id.u;
            AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
            if (iconLeft != null) {
                id = R.id.y;
                AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
                if (iconRight != null) {
                    id = R.id.z0;
                    SeekBar seekBarLow = ViewBindings.findChildViewById(rootView, id);
                    if (seekBarLow != null) {
                        id = R.id.A0;
                        SeekBar seekBarHigh = ViewBindings.findChildViewById(rootView, id);
                        if (seekBarHigh != null) {
                            id = R.id.N0;
                            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                            if (labelOne != null) {
                                id = R.id.O0;
                                TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                if (labelTwo != null) {
                                    id = R.id.P0;
                                    TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                    if (labelThree != null) {
                                        id = R.id.e1;
                                        TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                        if (valueText != null) {
                                            // The cast assumes the passed root is a
                                            // ConstraintLayout; any other root type fails here
                                            // with a ClassCastException even when all children
                                            // were found.
                                            return new EqualizerPanelBinding((ConstraintLayout) rootView, checkBox, iconLeft, iconRight, seekBarLow, seekBarHigh, labelOne, labelTwo, labelThree, valueText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
