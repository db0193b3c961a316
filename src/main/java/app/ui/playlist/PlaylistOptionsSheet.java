/*
 * Shows a sheet of actions for one playlist, anchored to the bottom of the screen: play, rename
 * and delete. Rename and delete are left out for the default playlist and for ids below 1. Before
 * the view is created, the caller must set the playlist and supply the name and song count as
 * arguments, because onCreateView reads all three. A choice in the FolderMenuAdapter comes back
 * through onItemClick, which starts playback by broadcast, opens a rename dialog, or asks for
 * confirmation before deleting. Finished actions are reported through the inherited listener, and
 * ResultHandler turns success or failure messages into toasts on the main thread.
 */
package app.ui.playlist;

import app.model.Playlist;

import app.music.CountFormatter;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.PlaylistUtils;
import app.music.ViewModeHelper;

import app.resources.AppSettings;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.ui.adapter.BaseImageAdapter;
import app.ui.adapter.FolderMenuAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.dialog.BaseRenameDialog;
import com.fenvaro.musiclib.view.dialog.ConfirmDialog2;
import com.fenvaro.musiclib.view.dialog.RenamePlaylistDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistOptionsSheet extends BaseOptionsSheet implements FolderMenuAdapter.ItemClickListener {

    private Context context;

    private AppSettings musicConfig;
    private ResultHandler handler;

    private View rootView;
    private ImageView coverImage;
    private TextView titleText;
    private TextView countText;

    private Group contentGroup;
    private RecyclerView optionList;

    private String playlistName;
    private int playlistCount;

    /**
     * Parallel to iconIds: entry i of each array describes the same option. Both arrays must keep
     * the same order and length, and this order is the order shown.
     */
    private static final int[] titleIds = {
            StringIds.playPlaylist,
            StringIds.renamePlaylist,
            StringIds.deletePlaylist,
    };

    private static final int[] iconIds = {
            DrawableRes.playIcon,
            DrawableRes.renameIcon,
            DrawableRes.deleteIcon,
    };

    /**
     * Empty by default, so when setListType is never called, the equals checks in
     * playPlaylistSongs fall through to the playlist's own songs.
     */
    private String listType = "";
    private Playlist playlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once here; the click handlers check it for null before using it.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the window's gravity and width are set later, in onStart.
        rootView = inflater.inflate(LayoutIds.playlistOptions, null);
        // Order matters here: the arguments and views must be ready before populateOptions writes
        // the name and count into them.
        readArguments();
        bindViews();
        populateOptions();

        return rootView;
    }

    @Override
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    @Override
    public void setListType(String type) {
        this.listType = type;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments, the name stays null and the count stays 0.
        if (arguments != null) {
            playlistName = arguments.getString("playlistName");
            playlistCount = arguments.getInt("playlistCount");
        }
    }

    private void bindViews() {
        coverImage = rootView.findViewById(ViewIds.coverImage);
        titleText = rootView.findViewById(ViewIds.titleText);
        countText = rootView.findViewById(ViewIds.countText);

        contentGroup = rootView.findViewById(ViewIds.contentGroup);
        optionList = rootView.findViewById(ViewIds.optionList);

        // The background image is loaded only when read permission is held and the settings
        // singleton reports that a background exists.
        boolean permissionGranted = PermissionUtils.hasReadPermission(getContext());
        if (permissionGranted) {
            AppSettings musicConfig2 = AppSettings.getInstance();
            if (musicConfig2.hasBackground) {
                musicConfig2.loadBackground(getContext(), (ImageView) rootView.findViewById(ViewIds.backgroundImage));
            }
        }
    }

    private void populateOptions() {
        musicConfig = AppSettings.getInstance();
        handler = new ResultHandler(this);

        titleText.setText(playlistName);
        countText.setText(CountFormatter.Companion.formatCount(getContext(), playlistCount));
        BaseImageAdapter.loadImage(getContext(), coverImage, DrawableRes.playlistCover, "", true);

        List<Map<String, Integer>> options = new ArrayList<>();

        // Rename and delete are hidden for the default playlist and for lists without a real id
        Playlist defaultPlaylist = PlaylistUtils.getDefaultPlaylist(getContext());
        // playlist must be set before onCreateView, as it is dereferenced here. Worked case: with
        // the default playlist at id 3, a playlist with id 5 gives false and keeps all three
        // options. A playlist with id 3, or any id below 1 such as 0 or -1, gives true and leaves
        // only play.
        boolean isDefaultPlaylist = (defaultPlaylist.getId() == playlist.getId())
                || !(playlist.getId() >= 1);

        for (int i = 0; i < titleIds.length; i++) {
            int titleId = titleIds[i];

            if ((titleId == StringIds.renamePlaylist && isDefaultPlaylist)
                    || (titleId == StringIds.deletePlaylist && isDefaultPlaylist))
                continue;

            // Each row is a map with keys title and icon, both taken from the same index, in the
            // form FolderMenuAdapter receives here.
            Map<String, Integer> item = new HashMap<>();
            item.put("title", titleIds[i]);
            item.put("icon", iconIds[i]);
            options.add(item);
        }

        optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionList.setHasFixedSize(true);
        FolderMenuAdapter adapter = new FolderMenuAdapter(options, this, getContext());
        optionList.setAdapter(adapter);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The window gets a fully transparent background, is pinned to the bottom and is stretched
        // to full width (-1 is MATCH_PARENT). Its height is left as it was.
        Dialog dialog = requireDialog();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        window.setAttributes(lp);
    }

    /**
     * listType picks the song source: the queue, recently added songs, or songs with metadata for
     * the three named types. Any other type uses the playlist's own songs, but only when its id is
     * positive. Nothing is sent when the chosen source is empty.
     */
    private void playPlaylistSongs() {
        if (context == null) return;
        AppSettings musicConfig = AppSettings.getInstance();

        List musics = new ArrayList<>();
        if (listType.equals("recently_music")) {
            musics.addAll(MusicQueries.getQueueMusic(context));
        }
        else if (listType.equals("playlist_recently_added_music")) {
            musics.addAll(PlaylistUtils.Companion.getRecentlyAddedSongs(context));
        }
        else if (listType.equals("playlist_most_played_music")) {
            musics.addAll(MusicQueries.getMusicWithMetadata(context));
        }
        else {
            if (playlist.getId() > 0) {
                musics.addAll(PlaylistUtils.Companion.getPlaylistMusics(context, playlist.getId()));
            }
        }

        if (musics.isEmpty()) {
            Toast.makeText(context, context.getResources().getText(StringIds.noSongs), Toast.LENGTH_SHORT).show();
            return;
        }

        // Replace the current play queue, if there is one
        if (musicConfig.playQueue != null) {
            musicConfig.setPlayQueue(musics);
        }

        MusicService musicService = MusicService.getInstance();
        musicService.mLastMusic = null;

        // Playback starts through a broadcast that carries the play action, not through a direct
        // call on the service.
        Intent intent = IntentFactory.createActionIntent(context, MusicActions.getInstance(AppSettings.getInstance()).playAction());
        context.sendBroadcast(intent);
    }

    // Handle menu item click
    @Override
    public void onItemClick(int titleId)
    {
        // Each branch dismisses the sheet after starting its action. Rename returns early when the
        // playlist or context is missing, and delete when the context is missing; in those cases
        // the sheet stays open.
        if (titleId == StringIds.playPlaylist) {
            playPlaylistSongs();

            dismiss();
        }
        else
        if (titleId == StringIds.renamePlaylist) {
            if (playlist == null || context == null) return;
            BaseRenameDialog renamePlaylistDialog = new RenamePlaylistDialog(context, playlist.getName(), -1, playlist);
            // The sheet's listener is handed on to the rename dialog.
            renamePlaylistDialog.setListener(listener);
            renamePlaylistDialog.show();

            dismiss();
        }
        else
        if (titleId == StringIds.deletePlaylist) {
            if (context == null) return;
            // Deletion waits for confirmation. On confirm, the playlist is deleted by id, a toast
            // is shown and onActionDone is called if a listener is set. Both confirm and cancel
            // close the confirm dialog and this sheet.
            ConfirmDialog2 mPlaylistDeleteDialog = new ConfirmDialog2(context, context.getString(StringIds.deleteDialogTitle), context.getString(StringIds.deleteDialogMessage));
            mPlaylistDeleteDialog.setCallback(new ConfirmDialog2.DialogCallback() {
                @Override
                public void onConfirm() {
                    if (playlist == null || context == null) return;
                    PlaylistUtils.Companion.deletePlaylist(context, playlist.getId());
                    Toast.makeText(context, context.getString(StringIds.playlistDeleted), Toast.LENGTH_SHORT).show();

                    if (listener != null) {
                        listener.onActionDone();
                    }

                    mPlaylistDeleteDialog.dismiss();

                    dismiss();
                }

                @Override
                public void cancel() {
                    mPlaylistDeleteDialog.dismiss();

                    dismiss();
                }
            });
            mPlaylistDeleteDialog.show();

            dismiss();
        }
    }

    /**
     * Runs on the main looper and holds the sheet only weakly, so a queued message does not keep
     * the sheet in memory and is skipped once the sheet has been collected.
     */
    private static class ResultHandler extends Handler {
        private WeakReference<PlaylistOptionsSheet> sheetRef;

        public ResultHandler(PlaylistOptionsSheet optionsSheet) {
            super(Looper.getMainLooper());
            sheetRef = new WeakReference<>(optionsSheet);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PlaylistOptionsSheet optionsSheet = sheetRef.get();
            if (optionsSheet != null) {
                // A what of 1 means success: show a toast, notify the listener and close the
                // sheet. A what of 2 only shows the failure toast, and any other code is ignored.
                switch (msg.what) {
                    case 1:
                        Toast.makeText(optionsSheet.context, optionsSheet.context.getString(StringIds.actionSucceeded), Toast.LENGTH_SHORT).show();

                        if (optionsSheet.listener != null) {
                            optionsSheet.listener.onActionDone();
                        }

                        optionsSheet.dismiss();
                        break;

                    case 2:
                        Toast.makeText(optionsSheet.context, optionsSheet.context.getString(StringIds.actionFailed), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }
}
