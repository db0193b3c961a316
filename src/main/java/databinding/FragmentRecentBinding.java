/*
 * Binds the recent list screen: a FrameLayout root holding a RecyclerView and an included empty
 * view. The empty view is wrapped in the nested EmptyLayoutBinding so that it can be handled as a
 * binding of its own. The class has only the three-argument inflate and no bind, so callers always
 * supply the parent and the attach flag.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the recent-video list (layout area4_fragment_recent): the list and its empty view. */
public final class FragmentRecentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final EmptyLayoutBinding emptyLayout;

    private FragmentRecentBinding(FrameLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The included view must carry the id empty_layout and be a LinearLayout. If the id is
        // absent, the nested binding is built with a null root.
        emptyLayout = new EmptyLayoutBinding((LinearLayout) rootView.findViewById(R.id.empty_layout));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.area4_fragment_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRecentBinding((FrameLayout) root);
    }

    /** The included empty view. */
    public static final class EmptyLayoutBinding implements ViewBinding {
        private final LinearLayout rootView;

        /**
         * Package-private: only code in databinding creates this binding, from the view that the
         * outer constructor found.
         */
        EmptyLayoutBinding(LinearLayout rootView) {
            this.rootView = rootView;
        }

        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }
}
