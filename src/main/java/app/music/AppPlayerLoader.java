/*
 * Gives the player library the app's answers through its PlayerLoader hooks: which edition is
 * running, how to show the play queue, and how to pick a playlist for songs. The edition checks
 * only compare the held context's package name with fixed names, so at most one of them is true.
 * The two UI hooks need a support FragmentActivity or a Fragment to host a sheet or dialog.
 * Nothing is kept between calls except the context.
 */
package app.music;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.homemore.PlayQueueFragment;

import com.fenvaro.musiclib.view.dialog.AddPlaylistDialog;

/**
 * The app's PlayerLoader, registered with MusicPlayerBridge when the application starts: the
 * add-to-playlist selector, the play-queue sheet of the mini player's action button, and the
 * edition checks, which compare the package name as the bridge does without a loader.
 */
public final class AppPlayerLoader extends PlayerLoader {
    /**
     * Only getPackageName is read from it, so any context of the same app gives the same edition
     * answers.
     */
    private final Context context;

    public AppPlayerLoader(Context context) {
        this.context = context;
    }

    /** Opens the play-queue sheet over the activity. */
    @Override
    public void configureActivity(Activity activity) {
        // Other activity types show nothing, since the sheet needs a support FragmentManager to be
        // shown.
        if (activity instanceof FragmentActivity) {
            new PlayQueueFragment().show(((FragmentActivity) activity).getSupportFragmentManager(), "PlayQueueFragment");
        }
    }

    @Override
    public boolean isBassBoostEdition() {
        // The literal is on the left of equals, so a null package name gives false instead of
        // throwing.
        return "audioplayer.musicplayer.bassboost".equals(context.getPackageName());
    }

    @Override
    public boolean isEqEdition() {
        return "musicplayer.eq.mp3player".equals(context.getPackageName());
    }

    @Override
    public boolean isMusicEdition() {
        return "musicplayer.audio".equals(context.getPackageName());
    }

    /**
     * Opens the add-to-playlist dialog for the songs over the fragment; as the callers' own
     * fallback does, a sheet that opened it closes with it.
     */
    @Override
    public void showSelector(Fragment fragment, List selectList, boolean isSelected) {
        AddPlaylistDialog dialog = new AddPlaylistDialog();
        dialog.setSongs(selectList);
        // Showing the dialog through the fragment's child manager ties the dialog to that
        // fragment.
        dialog.show(fragment.getChildFragmentManager(), "AddPlaylistFragmentDialog");
        dialog.setPlaylistListener(new AddPlaylistDialog.PlaylistListener() {
            // Adding songs leaves the calling fragment open; only cancel closes it.
            @Override
            public void onSongAdded(int position) {
            }

            @Override
            public void cancel() {
                // The isAdded check skips a sheet that is already gone; dismissAllowingStateLoss
                // still works after the host has saved its state.
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        });
    }
}
