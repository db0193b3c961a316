/*
 * A DialogFragment base that keeps one optional ActionListener for subclasses and makes show fail
 * softly when the host state is already saved.
 */
package app.dialog2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class MusicDialogFragment extends DialogFragment {
    /**
     * Stays null until setActionListener is called; callers check it before each call.
     */
    protected ActionListener listener = null;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            // Only IllegalStateException is caught, so any other exception from the commit still
            // propagates.
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            // Showing after the state was saved fails; report -1 instead of crashing.
            e.printStackTrace();
            return -1;
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives one id; BaseTrackFragment passes albumId to all five.
     */
    public interface ActionListener {
        void onPlayRequested(long playId);
        void onPlayNextRequested(long playId);
        void onAddToQueueRequested(long playId);
        void onDeleteRequested(long playId);
        void onShareRequested(long playId);
    }
}
