/*
 * A bottom sheet listing five actions for one artist or album entry. onCreateView binds the views,
 * copies the arguments into the inherited fields, then starts the track load and fills the header
 * and the menu. That order matters because setupContent and the loader read the fields that
 * readArguments sets. A tapped row is routed by its string id to the inherited actions, and
 * onStart sizes and places the window each time the dialog starts.
 */
package app.dialog2;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.music.CountFormatter;
import app.music.DimenUtils;
import app.music.IconResolver;
import app.music.PermissionUtils;
import app.music.ViewModeHelper;
import app.resources.AppSettings;

import app.ui.adapter.BaseImageAdapter;
import app.ui.adapter.FolderMenuAdapter;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackOptionsDialog extends BaseTrackFragment implements FolderMenuAdapter.ItemClickListener {
    // Option titles; each also identifies the action in onItemClick.
    private static final int[] ACTION_IDS = {StringIds.optionNotifyTracks, StringIds.optionRemoveTracks, StringIds.optionAddToPlaylist, StringIds.optionItemDetails, StringIds.optionOperating};
    /**
     * Runs parallel to ACTION_IDS: index i gives the icon for the i-th title, so both arrays must
     * keep the same length and order.
     */
    private static final int[] ACTION_ICONS = {DrawableRes.iconNotifyTracks, DrawableRes.iconRemoveTracks, DrawableRes.iconAddToPlaylist, DrawableRes.iconItemDetails, DrawableRes.iconOperating};

    private ImageView coverView;
    private TextView titleView;
    private TextView subtitleView;
    private Group contentGroup;
    private RecyclerView recyclerView;
    private ConstraintLayout container;

    /**
     * Without a bundle, every field keeps its base default. With a bundle that lacks the key,
     * albumId becomes 0 rather than the field's -1.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.playId = arguments.getLong("LibraryPlayId", -1L);
            // getString returns null for an absent key, and the "artist".equals checks then treat
            // the entry as non-artist.
            this.musicTag = arguments.getString("LibraryMusicTag");
            this.libraryName = arguments.getString("LibraryName");
            this.albumId = arguments.getLong("LibraryAlbumId");
            this.musicCount = arguments.getInt("LibraryMusicCount");
        }
    }

    private void setupContent() {
        // The parallel pool lets this load run beside other AsyncTasks instead of queuing behind
        // them on the default serial executor.
        new BaseTrackFragment.LoadTracksTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        this.titleView.setText(this.libraryName);
        this.subtitleView.setText(CountFormatter.companion.formatTrackCount(getContext(), this.musicCount));
        // Artist entries load an artist image by playId and name, with the default artist
        // drawable. Any other tag loads album art by playId, with the pause icon as fallback.
        if ("artist".equals(this.musicTag)) {
            BaseImageAdapter.loadArtistImage(getContext(), this.coverView, this.playId, this.libraryName, DrawableRes.defaultArtistImage);
        } else {
            int pauseIcon = IconResolver.getPauseIcon(getContext());
            BaseImageAdapter.loadAlbumArt(getContext(), this.coverView, this.playId, pauseIcon);
        }
        // Each row map holds "title" and "icon". For example, row 1 pairs optionRemoveTracks with
        // iconRemoveTracks.
        List<Map<String, Integer>> dataList = new ArrayList<>();
        for (int i = 0; i < ACTION_IDS.length; i++) {
            Map<String, Integer> map = new HashMap<>();
            map.put("title", Integer.valueOf(ACTION_IDS[i]));
            map.put("icon", Integer.valueOf(ACTION_ICONS[i]));
            dataList.add(map);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setHasFixedSize(true);
        FolderMenuAdapter adapter = new FolderMenuAdapter(dataList, this, getContext());
        this.recyclerView.setAdapter(adapter);
    }

    private void bindViews(View rootView) {
        this.container = rootView.findViewById(ViewIds.optionsContainer);
        this.coverView = rootView.findViewById(ViewIds.coverImage);
        this.titleView = rootView.findViewById(ViewIds.titleText);
        this.subtitleView = rootView.findViewById(ViewIds.subtitleText);
        this.contentGroup = rootView.findViewById(ViewIds.contentGroup);
        this.recyclerView = rootView.findViewById(ViewIds.optionsList);
        CardView cardView = rootView.findViewById(ViewIds.dialogCard);
        // The app's edition (PermissionUtils) decides the corner radius.
        if (PermissionUtils.hasRecordPermission(getContext())) {
            cardView.setRadius(6.0f);
        } else if (PermissionUtils.hasReadPermission(getContext())) {
            cardView.setRadius(26.0f);
        } else if (PermissionUtils.hasWritePermission(getContext())) {
            cardView.setRadius(16.0f);
        }
        if (PermissionUtils.hasWritePermission(getContext())) {
            // Adds 18 dp of horizontal inset on each side, converted to pixels for the current
            // screen density.
            rootView.findViewById(ViewIds.optionsContainer).setPadding(DimenUtils.dpToPx(getContext(), 18), 0, DimenUtils.dpToPx(getContext(), 18), 0);
        }
        if (PermissionUtils.hasReadPermission(getContext())) {
            AppSettings settingsInstance = AppSettings.getInstance();
            // The background image is applied only when the settings have one and the read check
            // passes.
            if (settingsInstance.hasBackground) {
                settingsInstance.applyBackground(getContext(), (ImageView) rootView.findViewById(ViewIds.backgroundImage));
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The value is compared with string ids, so a match needs the adapter to report the row's
        // "title" id. A plain row index would pass through every branch and do nothing.
        if (position == StringIds.optionNotifyTracks) {
            notifyTracksChanged();
        } else if (position == StringIds.optionRemoveTracks) {
            removeTracks();
        } else if (position == StringIds.optionAddToPlaylist) {
            showAddToPlaylistDialog();
            if (PermissionUtils.hasWritePermission(getContext()) || PermissionUtils.hasReadPermission(getContext())) {
                // Hides this sheet's content while the nested dialog is up, keeping its layout
                // space. The fragment itself stays until the nested dialog's callback or dismissal
                // closes it.
                this.container.setVisibility(View.INVISIBLE);
            }
        } else if (position == StringIds.optionItemDetails) {
            showItemOptionsDialog();
            if (PermissionUtils.hasWritePermission(getContext()) || PermissionUtils.hasReadPermission(getContext())) {
                this.container.setVisibility(View.INVISIBLE);
            }
        } else if (position == StringIds.optionOperating) {
            showOperatingDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.trackOptionsDialog, container, false);
        // Views must be bound before setupContent writes to them, and the arguments must be read
        // before it uses the fields.
        bindViews(rootView);
        readArguments();
        setupContent();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // A fully transparent window background leaves only the card visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height sized to
        // the content.
        params.width = -1;
        params.height = -2;
        if (PermissionUtils.hasWritePermission(getContext())) {
            // verticalMargin is a fraction of the screen height. With bottom gravity, 0.08 lifts
            // the sheet about 160 px on a 2000 px tall display.
            params.verticalMargin = 0.08f;
        }
        window.setAttributes(params);
    }
}
