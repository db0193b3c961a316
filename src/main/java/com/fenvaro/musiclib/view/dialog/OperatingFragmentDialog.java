/*
 * The host fills the dialog with setMusicList, then optionally calls setSelectedIds and
 * setCallback, before showing it. items and checked are parallel lists indexed by row, and every
 * action reads the ticks through selected(). The view is built in code: a header with the count
 * and a select-all toggle, a RecyclerView of checkboxes, and action buttons picked by type and the
 * arguments. Adding writes song ids into a given or newly named playlist, and deleting removes
 * rows through the content resolver or PlaylistUtils. Both actions broadcast the list-update
 * action, notify the callback and dismiss, and onDestroyView reports the list that remains.
 */
package com.fenvaro.musiclib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.MediaListSource;
import app.model.Music;
import app.model.Playlist;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PlaylistUtils;
import app.operations.MusicOperations;
import app.resources.AppSettings;
import audioplayer.musicplayer.bassboost.R;

/**
 * Multi-select over a list of songs or playlists: the user ticks rows and adds the ticked songs to
 * a new playlist or deletes the ticked items. With the argument deleteOperating only deleting is
 * offered. The callback hears about every change of the list.
 */
public class OperatingFragmentDialog extends DialogFragment {

    /** What the host hears when the operated list changes. */
    public interface OperatingCallback {
        /** The dialog closed; the list as it stands now. */
        void onOperatingChanged(List list);

        /** The ticked items were deleted. */
        void onItemsRemoved(List removed);

        /** The list now holds only these items. */
        void onListReplaced(List list);

        /** The ticked songs went into a playlist. */
        void onPlaylistUpdated(List songs);
    }

    /**
     * Rows shown, Music or Playlist objects. checked holds the tick of the row at the same index,
     * and setMusicList fills both lists to equal length.
     */
    private final List items = new ArrayList();
    private final List<Boolean> checked = new ArrayList<>();
    /**
     * Picks the buttons shown: isPlaylists hides adding, and "add_music_playlist" hides deleting
     * and sends adding to the playlist named in the arguments.
     */
    private String type = "track";
    private OperatingCallback callback;
    private TextView countView;
    /**
     * Created in onCreateView. Select-all uses it to redraw every row after changing all the ticks
     * at once.
     */
    private RecyclerView.Adapter<RowHolder> adapter;

    /**
     * Replaces both lists and resets every tick to selectAll. A null source or null list leaves
     * the dialog empty. Call this before setSelectedIds, which only ticks rows already loaded.
     */
    public void setMusicList(MediaListSource source, String type, boolean selectAll) {
        items.clear();
        checked.clear();
        if (source != null && source.getList() != null) {
            items.addAll(source.getList());
        }
        for (int i = 0; i < items.size(); i++) {
            checked.add(selectAll);
        }
        this.type = type;
    }

    /** Ticks the songs or playlists whose ids are given. */
    public void setSelectedIds(long[] ids) {
        // Compares every row's id with every given id. It only sets ticks and never clears them,
        // and a row that is neither Music nor Playlist has id -1, so only a given -1 matches it.
        for (int i = 0; i < items.size(); i++) {
            long id = idOf(items.get(i));
            for (long selected : ids) {
                if (selected == id) {
                    checked.set(i, true);
                }
            }
        }
    }

    /** As setSelectedIds(long[]), for callers that hold the ids in a list. */
    public void setSelectedIds(List<Long> ids) {
        // Each element is unboxed into the array, so a null entry in ids throws.
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        setSelectedIds(array);
    }

    public void setCallback(OperatingCallback callback) {
        this.callback = callback;
    }

    private boolean isPlaylists() {
        // True for playlist types except the two named here. For example, "home_playlist" contains
        // "playlist" but still counts as a song list, so the add button stays.
        return type != null && type.contains("playlist") && !"home_playlist".equals(type)
                && !"add_music_playlist".equals(type);
    }

    /**
     * Songs give their music id and playlists their playlist id; anything else yields -1.
     */
    private static long idOf(Object item) {
        if (item instanceof Music) {
            return ((Music) item).getMusicId();
        }
        if (item instanceof Playlist) {
            return ((Playlist) item).getId();
        }
        return -1;
    }

    /**
     * Row label: the song title or playlist name, else the object's string form.
     */
    private static String labelOf(Object item) {
        if (item instanceof Music) {
            return ((Music) item).getTitle();
        }
        if (item instanceof Playlist) {
            return ((Playlist) item).getName();
        }
        return String.valueOf(item);
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar; onStart later stretches the window to full size with a transparent
        // background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // Arguments are optional: without a bundle there is no delete-only mode and no pre-ticked
        // row.
        boolean deleteOnly = getArguments() != null && getArguments().getBoolean("deleteOperating", false);
        int clickPosition = getArguments() != null ? getArguments().getInt("clickPosition", -1) : -1;
        // A clickPosition inside the loaded rows is ticked on top of any earlier ticks, and
        // out-of-range values, including the default -1, are ignored. This runs on every view
        // creation, so the rows must already be loaded.
        if (clickPosition >= 0 && clickPosition < checked.size()) {
            checked.set(clickPosition, true);
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(AppSettings.getInstance().getDialogBackgroundColor(context));

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(context);
        countView.setId(R.id.operating_count);
        header.addView(countView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button selectAll = new Button(context);
        selectAll.setId(R.id.operating_select_all);
        selectAll.setText(R.string.area2_select_all);
        selectAll.setOnClickListener(v -> {
            // Acts as a toggle: if every row is ticked, or the list is empty, it clears them all,
            // otherwise it ticks them all. For example, 3 of 5 ticked becomes 5 ticked, and
            // pressing again clears all 5.
            boolean all = !checked.contains(false);
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, !all);
            }
            adapter.notifyDataSetChanged();
            updateCount();
        });
        header.addView(selectAll);
        root.addView(header);

        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.operating_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                CheckBox box = new CheckBox(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RowHolder(box);
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                // The old listener is removed before setChecked, so rebinding a recycled box
                // doesn't write its new state into the previous row's flag.
                holder.box.setOnCheckedChangeListener(null);
                holder.box.setText(labelOf(items.get(position)));
                holder.box.setChecked(checked.get(position));
                holder.box.setOnCheckedChangeListener((button, isChecked) -> {
                    // Reads the holder's position at click time rather than capturing position,
                    // since the holder can be rebound to another row.
                    checked.set(holder.getBindingAdapterPosition(), isChecked);
                    updateCount();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list take the space left between the header and the
        // buttons.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        // Adding is offered unless the dialog is delete-only or the list holds playlists.
        if (!deleteOnly && !isPlaylists()) {
            Button addToPlaylist = new Button(context);
            addToPlaylist.setId(R.id.operating_add_to_playlist);
            addToPlaylist.setText(R.string.area2_add_to_playlist);
            addToPlaylist.setOnClickListener(v -> addSelectedToNewPlaylist());
            actions.addView(addToPlaylist);
        }
        // Deleting is hidden only for "add_music_playlist", even in delete-only mode.
        if (!"add_music_playlist".equals(type)) {
            Button delete = new Button(context);
            delete.setId(R.id.operating_delete);
            delete.setText(R.string.area2_delete);
            delete.setOnClickListener(v -> deleteSelected());
            actions.addView(delete);
        }
        root.addView(actions);

        // Fills in the count for the ticks set so far, including the clicked row.
        updateCount();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; the null checks cover a fragment that has no dialog or no window
        // yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Ticked rows in list order, rebuilt from items and checked on every call by the count text
     * and both actions.
     */
    private List selected() {
        List result = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    private void updateCount() {
        // countView is null before onCreateView, so earlier calls change nothing.
        if (countView != null) {
            countView.setText(getString(R.string.area2_selected_count, selected().size()));
        }
    }

    private void addSelectedToNewPlaylist() {
        final List songs = selected();
        // Nothing ticked shows a short message and keeps the dialog open.
        if (songs.isEmpty()) {
            Toast.makeText(getContext(), R.string.area2_nothing_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are taken now, so ticks changed while the name dialog is open don't change what is
        // added.
        final long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = idOf(songs.get(i));
        }
        long targetId = getArguments() != null ? getArguments().getLong("libraryPlayId", -1) : -1;
        // For "add_music_playlist" with a positive libraryPlayId, the ids go straight into that
        // playlist and only new ones are added. Otherwise CreatePlaylistDialog asks for a name and
        // the ids go to the playlist found by that name.
        if ("add_music_playlist".equals(type) && targetId > 0) {
            Context context = requireContext();
            MusicOperations.addMusicIdsIfNew(context, ids, targetId);
            context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.getInstance(context).updateListViewAction()));
            if (callback != null) {
                callback.onPlaylistUpdated(songs);
            }
            dismiss();
            return;
        }
        CreatePlaylistDialog nameDialog = new CreatePlaylistDialog(requireContext());
        nameDialog.setNameListener(name -> {
            Context context = getContext();
            long playlistId = PlaylistUtils.getPlaylistId(context, name);
            // With no context, or no playlist id above 0 for the name, nothing is written. The
            // callback still hears the songs and the dialog still closes.
            if (context != null && playlistId > 0) {
                PlaylistUtils.instance.addToPlaylist(context, ids, playlistId);
                context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.getInstance(context).updateListViewAction()));
            }
            if (callback != null) {
                callback.onPlaylistUpdated(songs);
            }
            dismiss();
        });
        nameDialog.show();
    }

    private void deleteSelected() {
        Context context = getContext();
        List removed = selected();
        // Nothing ticked, or no context, ends here without deleting or dismissing.
        if (context == null || removed.isEmpty()) {
            Toast.makeText(context, R.string.area2_nothing_selected, Toast.LENGTH_SHORT).show();
            return;
        }
        // removeOperating with a positive libraryPlayId means songs are only taken out of that
        // playlist. Otherwise songs are deleted from the media store and playlists are deleted
        // whole.
        long playlistId = getArguments() != null && getArguments().getBoolean("removeOperating", false)
                ? getArguments().getLong("libraryPlayId", -1) : -1;
        // For example, with removeOperating and libraryPlayId 12, a ticked song with id 40 loses
        // only its member row in playlist 12. Without those arguments, the same song's row in
        // MediaStore.Audio.Media is deleted.
        for (Object item : removed) {
            if (playlistId > 0 && item instanceof Music) {
                context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                        MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(idOf(item))});
            } else if (item instanceof Playlist) {
                PlaylistUtils.instance.deletePlaylist(context, ((Playlist) item).getId());
            } else if (item instanceof Music) {
                context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media._ID + " = ?", new String[]{String.valueOf(idOf(item))});
            }
        }
        List remaining = new ArrayList(items);
        // removeAll matches by equals, so any item equal to a removed one is dropped too.
        remaining.removeAll(removed);
        items.clear();
        items.addAll(remaining);
        // Sent once after all deletes so that lists elsewhere refresh.
        context.sendBroadcast(IntentFactory.createActionIntent(context, MusicActions.getInstance(context).updateListViewAction()));
        if (callback != null) {
            // Callback order: the removed items first, then the remaining list; onOperatingChanged
            // follows when dismiss destroys the view.
            callback.onItemsRemoved(removed);
            callback.onListReplaced(remaining);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (callback != null) {
            // Runs on every close, cancel included, and hands the host a copy of the rows that
            // remain.
            callback.onOperatingChanged(new ArrayList(items));
        }
    }

    /**
     * Each row is a bare CheckBox built in onCreateViewHolder.
     */
    static final class RowHolder extends RecyclerView.ViewHolder {
        final CheckBox box;

        RowHolder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
