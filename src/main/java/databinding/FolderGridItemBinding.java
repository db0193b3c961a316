/*
 * Binds one folder grid cell from area4_folder_grid_item. bind casts the root to RelativeLayout,
 * and the constructor then resolves seven child views with findViewById. The fields match
 * FolderItemBinding's six, plus tvBadge. No lookup is checked, so an id absent from the layout
 * leaves its field null instead of stopping the bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of one folder row (grid, layout area4_folder_grid_item). */
public final class FolderGridItemBinding implements ViewBinding {
    private final android.widget.RelativeLayout rootView;
    public final AppCompatImageView ivCover;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvNum;
    public final AppCompatImageView ivNew;
    public final AppCompatImageView ivMore;
    public final AppCompatCheckBox cbSelect;
    /**
     * Only this grid binding has tvBadge. The list binding for folder rows has no such field.
     */
    public final AppCompatTextView tvBadge;

    /**
     * Each findViewById result is cast to its field's AppCompat class at assignment, so a plain
     * view of another class under one of these ids throws ClassCastException.
     */
    private FolderGridItemBinding(android.widget.RelativeLayout rootView) {
        this.rootView = rootView;
        ivCover = rootView.findViewById(R.id.iv_cover);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvNum = rootView.findViewById(R.id.tv_num);
        ivNew = rootView.findViewById(R.id.iv_new);
        ivMore = rootView.findViewById(R.id.iv_more);
        cbSelect = rootView.findViewById(R.id.cb_select);
        tvBadge = rootView.findViewById(R.id.tv_badge);
    }

    @Override
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    public static FolderGridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FolderGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area4_folder_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind checks nothing. It casts the root and leaves the child lookups to the constructor, so
     * it also works on recycled row views that were inflated from this layout earlier.
     */
    public static FolderGridItemBinding bind(View rootView) {
        return new FolderGridItemBinding((android.widget.RelativeLayout) rootView);
    }
}
