/*
 * Base for dialog fragments that get a playlist, a list type and an OptionsListener through
 * setters, and whose show turns an IllegalStateException into a return of -1.
 */
package app.ui.playlist;

import app.model.Playlist;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseOptionsSheet extends DialogFragment {

    /**
     * Protected so that subclasses can call it or hand it on to dialogs they open. It stays null
     * until setListener is called.
     */
    protected OptionsListener listener;

    // Returns -1 instead of propagating an IllegalStateException from showing.
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int number = -1;
        try {
            number = super.show(transaction, tag);
        } catch (IllegalStateException e) {
        }
        return number;
    }

    public void setListener(OptionsListener listener) {
        this.listener = listener;
    }

    public abstract void setPlaylist(Playlist playlist);

    public abstract void setListType(String listType);

    public interface OptionsListener {
        void onNameSelected(String name);
        void onActionDone();
    }
}
