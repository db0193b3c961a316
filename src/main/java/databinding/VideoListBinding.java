/*
 * Binds the video list's views once, when the root is inflated or handed over, and exposes them as
 * fields: the RecyclerView, the search-empty text and two included parts, each wrapped in its own
 * nested binding. inflate always ends in bind, which casts the root to FrameLayout and lets the
 * constructor look up every id. The nested EmptyBinding and PermissionBinding do the same for
 * their LinearLayout roots.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the video list (layout area4_video_list): the list, the empty and permission hints. */
public final class VideoListBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final RecyclerView rvVideo;
    public final TextView tvSearchEmpty;
    public final VideoListBinding.EmptyBinding layoutEmpty;
    public final VideoListBinding.PermissionBinding layoutPermission;

    private VideoListBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
        rvVideo = rootView.findViewById(R.id.rv_video);
        tvSearchEmpty = rootView.findViewById(R.id.tv_search_empty);
        // Each include's id is looked up on the outer root, and the view found is handed to the
        // nested binding, which then finds its own children inside that view.
        layoutEmpty = VideoListBinding.EmptyBinding.bind(rootView.findViewById(R.id.area4_layout_empty));
        layoutPermission = VideoListBinding.PermissionBinding.bind(rootView.findViewById(R.id.area4_layout_permission));
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static VideoListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params. The view is
        // then added by hand below, so it is attached at most once. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.area4_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoListBinding bind(View rootView) {
        // The root must be a FrameLayout, since any other view type makes this cast throw
        // ClassCastException.
        return new VideoListBinding((android.widget.FrameLayout) rootView);
    }

    /** The included Empty part. */
    public static final class EmptyBinding {
        public final LinearLayout root;
        public final ImageView ivEmpty;
        public final TextView tvEmpty;
        private EmptyBinding(LinearLayout root) {
            this.root = root;
            ivEmpty = root.findViewById(R.id.iv_empty);
            tvEmpty = root.findViewById(R.id.tv_empty);
        }

        public LinearLayout getRoot() {
            return root;
        }

        public static EmptyBinding bind(View view) {
            // The view passed in is the include's root and must be a LinearLayout, or the cast
            // throws. The same holds for PermissionBinding.bind.
            return new EmptyBinding((LinearLayout) view);
        }
    }

    /** The included Permission part. */
    public static final class PermissionBinding {
        public final LinearLayout root;
        public final Button btnPermission;
        private PermissionBinding(LinearLayout root) {
            this.root = root;
            btnPermission = root.findViewById(R.id.btn_permission);
        }

        public LinearLayout getRoot() {
            return root;
        }

        public static PermissionBinding bind(View view) {
            return new PermissionBinding((LinearLayout) view);
        }
    }
}
