/*
 * Base for the track option dialogs. It holds the selected library entry (play id, tag, name,
 * album id, count) and a shared tracks list, and turns menu choices into nested dialogs, player
 * updates or listener calls. Subclasses fill the fields and then run LoadTracksTask, which clears
 * tracks on a worker thread and refills it in onPostExecute. Every action reads that same list, so
 * an action taken before the load ends sees it empty or partial. musicManager is set in onCreate,
 * and most paths end by dismissing this fragment.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.data.MediaListSource;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.MusicPlayerBridge;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.resources.AppSettings;
import app.resources.StringIds;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.dialog.AddPlaylistDialog;
import com.fenvaro.musiclib.view.dialog.DetailDialog;
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTrackFragment extends MusicDialogFragment {
    /**
     * Assigned in onCreate and null before that; the player actions and the loader check it first.
     */
    protected AppSettings musicManager;
    /**
     * Stays -1 until a subclass reads a real id; the loader passes it to the track queries.
     */
    protected long playId = -1;
    /**
     * Compared with "artist" and "album" to pick queries and listener calls. Any other value,
     * including the empty default, takes the non-"artist" branches, and the tag-based options then
     * call no listener.
     */
    protected String musicTag = "";
    protected String libraryName = "";
    protected long albumId = -1;
    protected int musicCount = 0;
    /**
     * Shared by the loader and every action; the loader clears and refills this same instance
     * instead of replacing it.
     */
    protected List tracks = new ArrayList();

    /**
     * Uses the MusicPlayerBridge selector when hasWritePermission or hasReadPermission is true;
     * otherwise it opens a child AddPlaylistDialog.
     */
    public void showAddToPlaylistDialog() {
        if (PermissionUtils.hasWritePermission(getActivity()) || PermissionUtils.hasReadPermission(getActivity())) {
            List list = this.tracks;
            // With an empty or still-loading list, the selector path shows nothing and leaves this
            // fragment open.
            if (list != null && list.size() > 0) {
                MusicPlayerBridge.instance.showSelector(this, this.tracks, false);
                return;
            }
            return;
        }
        AddPlaylistDialog dialog = new AddPlaylistDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(4099);
        dialog.setSongs(this.tracks);
        dialog.show(transaction, "AddPlaylistFragmentDialog");
        dialog.setPlaylistListener(new AddPlaylistDialog.PlaylistListener() {
            @Override
            public void onSongAdded(int i) {
            }

            @Override
            public void cancel() {
                // Cancelling the nested dialog also closes this fragment, while an added song does
                // not.
                BaseTrackFragment.this.dismiss();
            }
        });
    }

    public void showItemOptionsDialog() {
        // A destroyed or missing activity can't host the DetailDialog, so the method returns
        // without showing anything.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        DetailDialog detailDialog = new DetailDialog(getActivity());
        detailDialog.setListener(new DetailDialog.DetailListener() { 
            @Override
            public void onPrimaryAction() {
                if (BaseTrackFragment.this.listener != null) {
                    // The tag picks the callback: "artist" calls onDeleteRequested and "album"
                    // calls onPlayRequested, both with albumId. Other tags call nothing but still
                    // dismiss.
                    if ("artist".equals(BaseTrackFragment.this.musicTag)) {
                        BaseTrackFragment.this.listener.onDeleteRequested(BaseTrackFragment.this.albumId);
                    } else if ("album".equals(BaseTrackFragment.this.musicTag)) {
                        BaseTrackFragment.this.listener.onPlayRequested(BaseTrackFragment.this.albumId);
                    }
                }
                BaseTrackFragment.this.dismiss();
            }

            @Override
            public void onSecondaryAction() {
                if (BaseTrackFragment.this.listener != null) {
                    // For the secondary action, "artist" maps to onPlayNextRequested and "album"
                    // maps to onAddToQueueRequested, again with albumId.
                    if ("artist".equals(BaseTrackFragment.this.musicTag)) {
                        BaseTrackFragment.this.listener.onPlayNextRequested(BaseTrackFragment.this.albumId);
                    } else if ("album".equals(BaseTrackFragment.this.musicTag)) {
                        BaseTrackFragment.this.listener.onAddToQueueRequested(BaseTrackFragment.this.albumId);
                    }
                }
                BaseTrackFragment.this.dismiss();
            }

            @Override
            public void onShareAction() {
                if (BaseTrackFragment.this.listener != null) {
                    // Share ignores the tag and passes albumId whatever the tag is.
                    BaseTrackFragment.this.listener.onShareRequested(BaseTrackFragment.this.albumId);
                }
                BaseTrackFragment.this.dismiss();
            }
        });
        // Closing the DetailDialog by any route, such as back, also dismisses this fragment.
        detailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseTrackFragment.this.dismiss();
            }
        });
        detailDialog.show();
    }

    /**
     * Opens OperatingFragmentDialog as a child over the current tracks, typed "track", with
     * deleteOperating set to true.
     */
    public void showOperatingDialog() {
        OperatingFragmentDialog operatingDialog = new OperatingFragmentDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(4099);
        MediaListSource source = new MediaListSource();
        source.setItems(this.tracks);
        operatingDialog.setMusicList(source, "track", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("deleteOperating", true);
        operatingDialog.setArguments(bundle);
        operatingDialog.setCallback(new OperatingFragmentDialog.OperatingCallback() {
            @Override
            public void onOperatingChanged(List list) {
                BaseTrackFragment.this.dismiss();
            }

            @Override
            public void onListReplaced(List list) {
                BaseTrackFragment.this.dismiss();
            }

            @Override
            public void onPlaylistUpdated(List list) {
                BaseTrackFragment.this.dismiss();
            }

            // A removal alone leaves this fragment open; the other three callbacks close it.
            @Override
            public void onItemsRemoved(List list) {
            }
        });
        operatingDialog.show(transaction, "OperatingFragmentDialog");
    }

    public void removeTracks() {
        // Needs musicManager, a live MusicService and an attached activity. If any is missing,
        // nothing is removed, but the fragment still closes.
        if (this.musicManager != null && MusicService.getInstance() != null && getActivity() != null) {
            this.musicManager.removeSongs(this.tracks);
            // After musicManager drops the songs, broadcasts the remove-tracks action so receivers
            // can react, then confirms with a toast.
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).getRemoveTracksAction()));
            Toast.makeText(getActivity(), getString(StringIds.tracksRemovedMessage), Toast.LENGTH_SHORT).show();
        }
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // after the state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.musicManager = AppSettings.getInstance();
    }

    public void notifyTracksChanged() {
        if (this.musicManager != null) {
            // Unlike removeTracks, a missing service or activity returns early and leaves the
            // fragment open.
            if (MusicService.getInstance() == null || getActivity() == null) {
                return;
            }
            this.musicManager.setPlayList(this.tracks);
            // The toggle-play broadcast is limited with setPackage to the app's own package.
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(AppSettings.getInstance()).togglePlayAction()).setPackage(AppSettings.getInstance().getPackageName()));
            dismissAllowingStateLoss();
        }
    }

    /**
     * A non-static inner task: it reads and writes the fragment's fields directly and holds the
     * fragment until it finishes.
     */
    class LoadTracksTask extends AsyncTask {
        LoadTracksTask() {
        }

        /**
         * Runs on a worker thread. An "artist" tag loads getPlaylistMusic(playId), and any other
         * tag loads getMusicByArtistId(playId).
         */
        protected List loadTracks(String... strings) {
            List list = BaseTrackFragment.this.tracks;
            if (list != null) {
                list.clear();
            }
            if (BaseTrackFragment.this.musicManager == null) {
                return null;
            }
            if ("artist".equals(BaseTrackFragment.this.musicTag)) {
                return MusicQueries.getPlaylistMusic(BaseTrackFragment.this.getActivity(), BaseTrackFragment.this.playId);
            }
            return MusicQueries.getMusicByArtistId(BaseTrackFragment.this.getActivity(), BaseTrackFragment.this.playId);
        }

        /**
         * Runs on the main thread and appends to the list that loadTracks cleared, so the field
         * keeps pointing at one list object.
         */
        protected void onTracksLoaded(List list) {
            super.onPostExecute(list);
            BaseTrackFragment.this.tracks.addAll(list);
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            // The cast holds only because the caller passes a String[] as the varargs array
            // (setupContent passes new String[0]). Any other array type would throw
            // ClassCastException.
            return loadTracks((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onTracksLoaded((List) obj);
        }
    }
}
