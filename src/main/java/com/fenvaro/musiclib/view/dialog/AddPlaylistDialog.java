/*
 * A dialog fragment that lists playlists so that the songs given through setSongs can be added to
 * the playlist the user taps. onCreateView binds the views, styles the background, attaches an
 * adapter that shares the playlists list, and starts LoadPlaylistsTask. That task fetches
 * playlists off the main thread, moves the Favorites playlist first, and refills the shared list
 * on the main thread. A tap runs onAlbumClick, which checks its inputs, adds the song ids, shows a
 * toast, sends refresh broadcasts and dismisses. The create button opens a naming dialog whose
 * callback reloads the list.
 */
package com.fenvaro.musiclib.view.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.artists.SafeDialogFragment;
import app.logging.Logger;
import app.model.Music;
import app.model.Playlist;
import app.music.AppUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PermissionUtils;
import app.music.PlaylistUtils;
import app.music.adapter.AlbumAdapter2;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class AddPlaylistDialog extends SafeDialogFragment implements AlbumAdapter2.OnAlbumClickListener, View.OnClickListener {
    private final String tag = "ML9_AddPlaylistFragmentDialog";
    private RecyclerView recyclerView;

    private AppSettings settings;
    private AlbumAdapter2 adapter;
    /**
     * This list is shared with the adapter and is changed only in onPostExecute, on the main
     * thread.
     */
    private List playlists = new ArrayList<>();
    /**
     * Must be set through setSongs before the view is created; otherwise onViewCreated dismisses
     * the dialog.
     */
    private List songs;
    private ImageView cancelButton;
    private ImageView createButton;
    private ImageView backgroundView;
    private LinearLayout emptyContainer;
    /**
     * Optional: told onSongAdded after a successful add, and cancel when the fragment is
     * destroyed.
     */
    private PlaylistListener listener;

    public AddPlaylistDialog() {
    }

    private void setupContent() {
        settings = AppSettings.getInstance();

        // Shows either the configured background image or a plain dialog colour.
        if (settings.useBackgroundImage) {
            backgroundView.setVisibility(View.VISIBLE);
            settings.loadBackground(getContext(), backgroundView);
        } else {
            backgroundView.setBackgroundColor(getActivity().getResources().getColor(ColorIds.dialogBackground));
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list instance, which LoadPlaylistsTask fills later.
        adapter = new AlbumAdapter2(getActivity(), playlists);
        recyclerView.setAdapter(adapter);
        adapter.setOnAlbumClickListener(this);
        // THREAD_POOL_EXECUTOR lets this load run in parallel instead of queuing on AsyncTask's
        // serial default executor.
        new LoadPlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(ViewIds.playlistList);
        cancelButton = view.findViewById(ViewIds.closeButton);
        cancelButton.setOnClickListener(this);
        createButton = view.findViewById(ViewIds.newPlaylistButton);
        createButton.setOnClickListener(this);
        backgroundView = view.findViewById(ViewIds.backgroundImage);
        emptyContainer = view.findViewById(ViewIds.emptyLayout);
    }

    @Override
    public void onAlbumClick(int position) {
        // Fails with a toast and closes when songs or the activity is missing, the position is
        // outside the current list, or storage permission is absent.
        if (songs == null || getActivity() == null || position < 0 || !AppUtils.hasStoragePermission(getActivity()) || position >= playlists.size()) {
            Toast.makeText(AppSettings.getInstance(), getString(StringIds.operationFailed), Toast.LENGTH_SHORT).show();
            dismissSafely();
            return;
        }
        long playlistId = ((Playlist) playlists.get(position)).getId();
        Logger.info("mMusicList.size()=" + songs.size());
        // For a single song that is already in the playlist, reports failure without adding; with
        // several songs, adding goes ahead without this check.
        if (songs.size() == 1 && PlaylistUtils.instance.containsMusic(getContext(), playlistId, ((Music) songs.get(0)).getMusicId())) {
            Toast.makeText(getActivity(), getString(StringIds.addToPlaylistFailed), Toast.LENGTH_SHORT).show();
            dismissSafely();
            return;
        }
        long[] ids = AppUtils.toIdArray(songs);
        if (PlaylistUtils.instance.addToPlaylist(getActivity(), ids, playlistId)) {
            Toast.makeText(getActivity(), getString(StringIds.addToPlaylistSuccess), Toast.LENGTH_SHORT).show();
            // Sent after every successful add, whichever playlist was chosen.
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(getActivity()).refreshFavoriteAction()));

            if (listener != null)
                listener.onSongAdded(position);

            // Position 0 is where LoadPlaylistsTask puts the playlist named Favorites, so adding
            // there also updates the notification and the widget list.
            if (position == 0) {
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction()));
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateWidgetListViewAction()));
            }
            if (getActivity() != null) {
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()));
            }
        } else {
            Toast.makeText(getActivity(), getString(StringIds.addToPlaylistFailed), Toast.LENGTH_SHORT).show();
        }
        // The dialog closes whether the add succeeded or failed.
        dismissSafely();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.closeButton) {
            dismissSafely();
        } else if (id == ViewIds.newPlaylistButton) {
            // Does nothing if the activity is gone or being destroyed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                PlaylistNameDialog dialog;
                // Write permission decides which naming dialog class is used.
                if (PermissionUtils.hasWritePermission(getActivity())) {
                    dialog = new CreatePlaylistBindingDialog(getActivity());
                } else {
                    dialog = new CreatePlaylistDialog(getActivity());
                }
                dialog.setNameListener(new PlaylistNameDialog.OnNameListener() {
                    @Override
                    public void onNameEntered(String name) {
                        Logger.error("createPlaylistSuccess");
                        if (getActivity() != null) {
                            // Reloads so the new playlist shows in this list, and tells other
                            // listeners that playlists changed.
                            new LoadPlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(getActivity()).updatePlaylistAction()));
                        }

                    }
                });
                dialog.show();

            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds.addPlaylistDialog, container, false);
        bindViews(layout);
        setupContent();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // The listener's cancel runs whenever the fragment is destroyed, whether or not a song
            // was added.
            listener.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (songs == null) {
            dismissSafely();
        }
    }

    // Loads the playlists in the background, with "Favorites" moved to the top
    class LoadPlaylistsTask extends AsyncTask<String, List, List> {
        @Override
        protected void onPostExecute(List params) {
            super.onPostExecute(params);
            // Replaces the contents in place so the adapter's reference stays valid; a null result
            // keeps the old contents but still refreshes the adapter.
            if (playlists != null && params != null) {
                playlists.clear();
                playlists.addAll(params);
            }
            adapter.updateAlbums(playlists, settings.getCurrentMusic());
        }

        @Override
        protected List doInBackground(String[] params) {
            // Returns null when the fragment is detached; onPostExecute then leaves the list
            // untouched.
            if (getActivity() == null)
                return null;
            // The shared list is cleared and refilled in onPostExecute, on the main thread, where
            // the adapter is told about it.
            // This local list shadows the field. It is reordered here and returned.
            List playlists = PlaylistUtils.instance.getPlaylists(getActivity());
            for (int i = 0; i < playlists.size(); i++) {
                // Matches the exact name "Favorites" and reinserts that playlist at index 0, so
                // the other playlists keep their relative order.
                if ("Favorites".equals(((Playlist) playlists.get(i)).getName())) {
                    Playlist fav = (Playlist) playlists.get(i);
                    playlists.remove(i);
                    playlists.add(0, fav);
                }
            }
            return playlists;
        }
    }

    public void setPlaylistListener(PlaylistListener listener) {
        this.listener = listener;
    }

    public void setSongs(List songs) {
        this.songs = songs;
    }

    public interface PlaylistListener {
        void onSongAdded(int position);

        void cancel();
    }
}
