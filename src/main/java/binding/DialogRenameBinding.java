/*
 * Inflates dialog_cutter_rename and binds its four views: the name field, the format label, cancel
 * and confirm. Both inflate overloads pass through bind. bind looks the ids up in a fixed order
 * and throws on the first one it cannot find, so a returned binding never holds a null view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/**
 * View binding of the cutter's name dialogs (layout dialog_cutter_rename): the name field, the
 * format chooser (save-as only), cancel and confirm.
 */
public final class DialogRenameBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final EditText etName;

    public final TextView tvFormat;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    private DialogRenameBinding(LinearLayout rootView, EditText etName, TextView tvFormat,
                                TextView tvCancel, TextView tvConfirm) {
        this.rootView = rootView;
        this.etName = etName;
        this.tvFormat = tvFormat;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRenameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRenameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView means a null parent only
        // works when attachToParent is false.
        View root = inflater.inflate(R.layout.dialog_cutter_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogRenameBinding bind(View rootView) {
        // The array order is the constructor argument order: index 0 is the EditText and indexes 1
        // to 3 are TextViews. Reordering this array without the casts below swaps the fields or
        // fails a cast.
        int[] ids = {R.id.b1_rename_et_name, R.id.b1_rename_tv_format, R.id.b1_rename_tv_cancel,
                R.id.b1_rename_tv_confirm};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // Stops at the first missing id; later ids are not checked.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root must be a LinearLayout, and each found view must match the type it is cast to,
        // or a ClassCastException is thrown.
        return new DialogRenameBinding((LinearLayout) rootView, (EditText) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3]);
    }
}
