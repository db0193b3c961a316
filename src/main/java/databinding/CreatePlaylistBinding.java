/*
 * Holds the create-playlist dialog's views, resolved by id in the constructor under the inflated
 * LinearLayout root. A missing id leaves its field null, and an id placed on a view of an
 * incompatible class throws ClassCastException when it is assigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the create-playlist dialog (layout area2_create_playlist): title, name field and the two buttons. */
public final class CreatePlaylistBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout dialogLayout;
    public final TextView titleText;
    public final EditText nameInput;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private CreatePlaylistBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // dialogLayout is the root itself, not a separate child, so both fields refer to the same
        // LinearLayout.
        dialogLayout = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        // nameInput needs an EditText or a subclass under this id. Any other class fails at
        // assignment.
        nameInput = rootView.findViewById(R.id.nameInput);
        cancelButton = rootView.findViewById(R.id.cancelButton);
        confirmButton = rootView.findViewById(R.id.confirmButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreatePlaylistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreatePlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area2_create_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method, so this is the only way to get an instance. A root that is not
        // a LinearLayout throws ClassCastException here.
        return new CreatePlaylistBinding((LinearLayout) root);
    }
}
