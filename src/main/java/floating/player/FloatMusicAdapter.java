/*
 * Shows a two-level list for the floating player: group headers, each followed by its songs when
 * that group is expanded, flattened into one items list that backs the adapter. setGroups rebuilds
 * that list and remembers the expanded group as currentGroup. A header click runs toggleGroup,
 * which leaves at most the clicked group open, saves the choice through PlayerHelper and rebuilds.
 * A song click goes to the controller from PlayerHelper: it either toggles playback for the song
 * marked as playing or starts the group's list at the clicked index. setPlayingState supplies the
 * id and index used for that marking.
 */
package floating.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Music;

public class FloatMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Raw lists: groups holds FloatMusicGroup entries in display order, and items holds the
     * flattened mix of FloatMusicGroup and Music built by setGroups.
     */
    private List groups;
    private List items;
    /**
     * The group whose songs are shown; set by setGroups and not cleared when every group is
     * collapsed.
     */
    private FloatMusicGroup currentGroup;
    /**
     * Both start at -1, so nothing matches as playing until setPlayingState is called.
     */
    private long currentSongId = -1;
    private int currentPosition = -1;
    private RecyclerView recyclerView;

    public FloatMusicAdapter(Context context) {
        this.context = context;
        groups = new ArrayList();
        items = new ArrayList();
    }

    private void toggleGroup(FloatMusicGroup group) {
        // Read before the loop, so the clicked group flips and the saved index is -1 when it was
        // open and its list index when it was closed. Every group whose name differs is collapsed,
        // and groups are matched by name, not identity.
        boolean currentState = group.isExpanded();
        for (int i = 0; i < groups.size(); i++) {
            if (((FloatMusicGroup)groups.get(i)).getName().equals(group.getName())) {
                ((FloatMusicGroup) groups.get(i)).setExpanded(!currentState);
                PlayerHelper.saveExpandedPosition(context, currentState ? -1 : i);
            } else {
                ((FloatMusicGroup) groups.get(i)).setExpanded(false);
            }
        }
        // Rebuilds items from the same list so the new expanded flags take effect, and
        // notifyDataSetChanged redraws every row.
        setGroups(groups);
        try {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSongClicked(long musicId, int i) {
        FloatPlayerController playerController = PlayerHelper.getInstance().getController();
        if (playerController != null && currentGroup != null) {
            // Groups at position 1 match the playing item by list index, the others by song id
            if (currentGroup.getPosition() == 1) {
                // With a group position of 1 and currentPosition 3, row 4 toggles play or pause,
                // while a click on row 6 plays the group's songs from index 5.
                if (i == currentPosition + currentGroup.getPosition()) {
                    playerController.float_playOrPause();
                } else {
                    playerController.float_playList(currentGroup.getSongs(), i - currentGroup.getPosition());
                }
            } else if (musicId == currentSongId) {
                playerController.float_playOrPause();
            } else {
                // For example, with a group position of 2, a click on row 3 plays the group's list
                // from index 1.
                playerController.float_playList(currentGroup.getSongs(), i - currentGroup.getPosition());
            }
        }
    }

    /**
     * Only stores the values; rows pick up the new highlight when next bound, such as after
     * setGroups or a notify call by the caller.
     */
    public void setPlayingState(long songId, int position) {
        currentSongId = songId;
        currentPosition = position;
    }

    public void setGroups(List favoriteOnceList) {
        groups = favoriteOnceList;
        // A fresh list, so earlier rows never linger; if several groups are expanded, all their
        // songs are added and currentGroup ends as the last of them.
        items = new ArrayList();
        for (FloatMusicGroup group : (List<FloatMusicGroup>) favoriteOnceList) {
            items.add(group);
            if (group.isExpanded()) {
                currentGroup = group;
                items.addAll(group.getSongs());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a group header and 2 a song; any other object yields 0.
        if (items.get(position) instanceof FloatMusicGroup) {
            return 1;
        } else if (items.get(position) instanceof Music) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Sets a vertical LinearLayoutManager on whichever RecyclerView the adapter attaches to,
        // replacing any manager set there before.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            GroupHolder groupHolder = (GroupHolder) holder;
            FloatMusicGroup group = (FloatMusicGroup) items.get(position);
            groupHolder.coverView.setSelected(group.isExpanded());
            groupHolder.expandIcon.setSelected(group.isExpanded());
            groupHolder.nameView.setText(group.getName() + "(" + group.getCount() + ")");
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(group);
                }
            });
        } else if (getItemViewType(position) == 2) {
            SongHolder songHolder = (SongHolder) holder;
            Music music = (Music) items.get(position);
            songHolder.titleView.setText(music.getTitle());
            songHolder.artistView.setText(music.getArtistName());
            songHolder.durationView.setText(PlayerHelper.formatDuration(music.getDuration()));
            FloatPlayerController playerController = PlayerHelper.getInstance().getController();
            if (playerController != null) {
                playerController.float_loadItemCover(songHolder.coverView, music.getMusicId(), music.getAlbumId());
            }
            // Song rows exist only after setGroups found an expanded group, so currentGroup is set
            // here. The matching is the same as in onSongClicked, so the highlighted title is the
            // row a click would toggle rather than restart.
            if (currentGroup.getPosition() == 1) {
                if (position == currentPosition + currentGroup.getPosition()) {
                    songHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.highlightColor));
                } else {
                    songHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.normalColor));
                }
            } else {
                if (currentSongId == music.getMusicId()) {
                    songHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.highlightColor));
                } else {
                    songHolder.titleView.setTextColor(ContextCompat.getColor(context, ColorIds.normalColor));
                }
            }
            songHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSongClicked(music.getMusicId(), position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.groupLayout, parent, false));
        } else if (viewType == 2) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.songLayout, parent, false));
        }
        return null;
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private ImageView expandIcon;
        private TextView nameView;

        public GroupHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.groupCover);
            expandIcon = itemView.findViewById(ViewIds.expandIcon);
            nameView = itemView.findViewById(ViewIds.groupName);
        }
    }

    public class SongHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView artistView;
        private TextView durationView;

        public SongHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.songCover);
            titleView = itemView.findViewById(ViewIds.songTitle);
            artistView = itemView.findViewById(ViewIds.songArtist);
            durationView = itemView.findViewById(ViewIds.songDuration);
        }
    }
}
