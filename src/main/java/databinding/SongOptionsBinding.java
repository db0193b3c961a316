/*
 * Binds the lyrics options dialog b2_song_options. The constructor finds the title, the message,
 * two list-style items, two cards and two card buttons by id under the LinearLayout root. Both the
 * item views and the card views are looked up every time. A field is filled whenever its id exists
 * in the layout, whichever variant is shown, and is left null when the id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import audioplayer.musicplayer.bassboost.R;

/** Binding of the lyrics options dialog (layout b2_song_options): list items, or card buttons without write permission. */
public final class SongOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout dialogLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView songLyricsItem;
    public final TextView allLyricsItem;
    /**
     * The two cards are typed CardView, so their ids must sit on CardView or a subclass, or the
     * assignment throws ClassCastException.
     */
    public final CardView songLyricsCard;
    public final CardView allLyricsCard;
    public final TextView songLyricsButton;
    public final TextView allLyricsButton;

    private SongOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // dialogLayout is the root itself, not a separate child, so both fields refer to the same
        // LinearLayout.
        dialogLayout = rootView;
        titleText = rootView.findViewById(R.id.titleText);
        messageText = rootView.findViewById(R.id.messageText);
        // Each lookup searches the whole subtree and returns the first view with that id.
        songLyricsItem = rootView.findViewById(R.id.songLyricsItem);
        allLyricsItem = rootView.findViewById(R.id.allLyricsItem);
        songLyricsCard = rootView.findViewById(R.id.songLyricsCard);
        allLyricsCard = rootView.findViewById(R.id.allLyricsCard);
        songLyricsButton = rootView.findViewById(R.id.songLyricsButton);
        allLyricsButton = rootView.findViewById(R.id.allLyricsButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SongOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SongOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b2_song_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // There is no bind method, so inflating is the only way to get an instance. A root that is
        // not a LinearLayout throws ClassCastException here.
        return new SongOptionsBinding((LinearLayout) root);
    }
}
