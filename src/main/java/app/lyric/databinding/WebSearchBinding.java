/*
 * Holds direct references to the views of the b4_web_search layout so the page needs no repeated
 * findViewById lookups. inflate builds the layout and hands it to bind, which casts the root to
 * LinearLayout and looks up each child by id once. The fields never change after construction.
 */
package app.lyric.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/**
 * Typed view holder for the b4_web_search layout (the lyric web search page): back and close
 * buttons, the page's progress bar and the web view.
 */
public final class WebSearchBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView backBtn;

    public final ImageView closeBtn;

    public final ProgressBar progressBar;

    public final WebView webView;

    private WebSearchBinding(LinearLayout root, ImageView backBtn, ImageView closeBtn, ProgressBar progressBar,
            WebView webView) {
        this.root = root;
        this.backBtn = backBtn;
        this.closeBtn = closeBtn;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets parent still
        // supply the layout parameters, while attaching stays under the caller's flag.
        View view = inflater.inflate(R.layout.b4_web_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WebSearchBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here, and an id missing from
        // the layout leaves its field null rather than failing.
        return new WebSearchBinding((LinearLayout) rootView, rootView.findViewById(R.id.back_btn),
                rootView.findViewById(R.id.close_btn), rootView.findViewById(R.id.progress_bar),
                rootView.findViewById(R.id.web_view));
    }
}
