/*
 * Shows the songs of one library group (artist, album, playlist, genre, folder, favorites,
 * recently added or recently played) and lets the user play, sort, edit and extend that list; the
 * "musicType" and "libraryPlayId" arguments pick the group. onCreateView must run bindViews, then
 * readArguments, then setupViews, because argument handling touches the bound views and setup
 * depends on the parsed type. Setup then registers a broadcast receiver and starts LoadSongsTask,
 * which refills the shared songs list and the adapter on the main thread. Row taps arrive through
 * the LibraryDetailAdapter listener methods, which copy songs into the AppSettings singleton's
 * play queue and broadcast playback action intents. App broadcasts and the option dialogs'
 * callbacks start further LoadSongsTask runs so the page follows changes made elsewhere, while a
 * MediaConnector, connected in onStart and disconnected in onStop, feeds the control bar and the
 * marquee status text.
 */
package app.artists;

import app.attrs.LetterController;
import app.events.ListenerRegistry;
import app.events.VisibilityListener;
import app.music.AdManager;
import app.operation.OperationCallback;
import androidx.core.content.ContextCompat;
import app.model.Music;
import app.model.Playlist;
import app.music.CountFormatter;
import app.music.IconTinter;
import app.music.IntentFactory;
import app.music.LayoutFactory;
import app.music.MiniPlayerBinder;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.PlaybackLauncher;
import app.music.PlaylistUtils;
import app.music.adapter.LibraryDetailAdapter;
import app.music.dialog.BaseSheet;
import app.music.dialog.MusicOptionsDialog;
import app.operations.MusicOperations;
import app.player2.MediaConnector;
import app.player2.PlaybackControls;
import app.prefs.PrefsUtil;
import app.resources.AnimRes;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import ui.dialog.SortDialog;
import app.data.MediaListSource;
import app.theme.MarqueeTextHelper;
import app.ui.playlist.BaseOptionsSheet;
import app.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.marquee.view.MarqueeView;
import com.fenvaro.musiclib.fragment.ui.view.LetterView;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.PlayControlBar;
import com.fenvaro.musiclib.view.dialog.AddMusicToPlaylistDialog;
import com.fenvaro.musiclib.view.dialog.BaseRenameDialog;
import com.fenvaro.musiclib.view.dialog.ConfirmDialog;
import com.fenvaro.musiclib.view.dialog.ConfirmDialog2;
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;
import com.fenvaro.musiclib.view.dialog.RenamePlaylistDialog;
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Besides the dialog-fragment base, the class acts as the adapter's row listener, a
 * ListenerRegistry visibility listener, both MediaConnector callbacks and the popup-menu handler,
 * so all these events reach one instance and share its fields.
 */
public class MusicListFragment extends SafeDialogFragment
        implements View.OnClickListener, LibraryDetailAdapter.LibraryDetailListener, VisibilityListener,
        MediaConnector.ConnectionCallback, MediaConnector.MusicStateListener, PopupMenu.OnMenuItemClickListener {
    private RecyclerView recyclerView;
    private LibraryDetailAdapter adapter;
    private TextView countText;
    private LinearLayout playAllLayout;
    private ImageView shuffleButton;
    private ImageView bottomImage;
    /**
     * The page's song list, created empty in setupViews and passed to the adapter; LoadSongsTask
     * and the onListReplaced dialog callback later refill it in place with clear then addAll, so
     * holders of this reference see the new contents.
     */
    private List<Music> songs;
    private PlayControlBar playControlBar;
    private RelativeLayout rootLayout;
    /**
     * Created in onCreate with this fragment as both its connection callback and state listener;
     * it stays null if no activity was attached then, and onStart and onStop then skip it.
     */
    private MediaConnector mediaController;

    /**
     * Set to the AppSettings singleton in setupViews; the click handlers write its play queue,
     * current index and play mode.
     */
    private AppSettings playerState;
    private MusicService musicService;
    private Toolbar toolbar;
    private MarqueeView marqueeView;

    private MusicStateReceiver musicReceiver;
    /**
     * Bound to the main looper so that adapter updates requested through onVisibilityChanged run
     * on the UI thread, whatever thread reports them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageView topImage;
    private LinearLayout contentLayout;
    private LetterView letterView;
    private LinearLayout emptyLayout;
    /**
     * Told when the package-prefixed current-item broadcast arrives and when this fragment is
     * destroyed.
     */
    private ServiceCallback callback;
    /**
     * Selects the query LoadSongsTask runs, the toolbar items shown and the options passed to
     * dialogs; readArguments replaces this default with the "musicType" argument whenever
     * arguments exist.
     */
    private String musicType = "artist_music";
    /**
     * Id of the artist, album, playlist or genre to load; while it keeps the -1 default,
     * LoadSongsTask returns null for every type, so nothing is loaded.
     */
    private long libraryPlayId = -1;
    private String libraryName;
    private ImageView sortButton;
    /**
     * Built only for playlist and favorite types; the rename and delete entries of the more popup
     * work on it.
     */
    private Playlist playQueue;
    private String libraryFolderPath;
    /**
     * Read from the int argument "isExemptFiltering", where 1 means true; for the folder type,
     * true loads all music instead of the songs under libraryFolderPath.
     */
    private boolean exemptFiltering = false;//是否需要过滤
    private boolean showPlayBottom = true;//是否显示底部播放器
    private boolean paddingBottom = false;//是否需要绘制padding bottom
    /**
     * Gates the background images in setupViews and the marquee status updates in
     * onPlaybackStateChanged.
     */
    private boolean showMarquee = false;

    /**
     * Notified from onStop, and only when the fragment is not visible at that moment.
     */
    private HiddenListener hiddenListener;

    public void setCallback(ServiceCallback callback) {
        this.callback = callback;
    }

    public interface ListHost {
    }

    /**
     * 播放服务回调
     */
    public interface ServiceCallback {
        /**
         * Called by the receiver when the package-prefixed current-item action arrives, just
         * before it starts a list reload.
         */
        void onServiceUpdate();

        /**
         * Called from onDestroy after the receiver has been unregistered and before the visibility
         * listener is removed.
         */
        void onServiceRelease();
    }

    public interface HiddenListener {

        /**
         * Called from onStop when isVisible() reports false.
         */
        void onHidden();
    }

    /**
     * Removes this fragment with the app's pop animations instead of the base behaviour. When the
     * activity is missing, finishing or destroyed, or when commit throws IllegalStateException (as
     * FragmentTransaction.commit does once the activity state is saved), it falls back to
     * super.popBackStack().
     */
    @Override
    public void popBackStack() {
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            super.popBackStack();
            return;
        }
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(AnimRes.fragment_pop_enter, AnimRes.fragment_pop_exit);
        try {
            transaction.remove(this);
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger.error(e);
            super.popBackStack();
        }

    }

    public void setHiddenListener(HiddenListener hiddenListener) {
        this.hiddenListener = hiddenListener;
    }

    /**
     * Plays the tapped row: it copies the whole page list into the play queue, highlights the row
     * in the adapter and leaves it to playSong whether playback is toggled and whether the player
     * page opens.
     */
    @Override
    public void onItemClick(final int position) {
        Logger.debug("onItemClick_position=" + position);
        if (getActivity() == null) {
            return;
        }
        // Guards against a stale position from the adapter after songs was replaced by a reload.
        if (position < 0 || position >= songs.size()) {
            Toast.makeText(getActivity(), "Position is error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a play queue in the settings there is nothing to load the list into, so the tap
        // is ignored.
        if (playerState == null || playerState.playQueue == null) {
            return;
        }


        Music music = playerState.getCurrentSong();
        long currentId = -1;
        if (music != null) {
            currentId = music.getId();
        }
        final long finalCurrentId = currentId;
        // True when the tapped song is already the current song; with current id 42, a tap on the
        // row with id 42 gives true and any other row gives false.
        final boolean changeSong = finalCurrentId == songs.get(position).getId();

        // The queue must hold this page's list before playSong sets currentIndex, because that
        // index is a position in this list.
        playerState.setPlayList(songs);
        adapter.setSelectedPosition(position);
        playSong(position, changeSong);
    }

    @Override
    public void onHeaderClick() {
        Logger.log("addSong");
        addSongsToPlaylist();
    }

    @Override
    public void onMoreClick(int current) {
        showMoreDialog(current);
    }

    @Override
    public void onItemLongClick(int position) {
        showSongOperations(position);
    }

    @Override
    public void onEffectClick(int position) {
    }

    /**
     * 播放音乐
     *
     * @param position
     * @param changeSong 点击的是否为当前歌曲
     */
    private void playSong(int position, boolean changeSong) {
        // Does nothing if the activity is gone, the settings are missing or no MusicService
        // instance exists yet.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || playerState == null) {
            return;
        }
        if (MusicService.getInstance() == null) {
            return;
        }
        boolean isPlaying = MusicService.getInstance().isPlaying();
        // From here changeSong stays true only when the tapped song is current and already
        // playing.
        if (changeSong) {
            changeSong = isPlaying;
        }
        playerState.currentIndex = position;
        // With key_auto_to_play off, the toggle-play broadcast is sent for every tap. With it on,
        // the broadcast is skipped only when the tapped song is current and playing, so that tap
        // opens the player page without pausing the song.
        boolean autoToPlay = (boolean) PrefsUtil.get(getActivity(), "key_auto_to_play", false);
        if (!autoToPlay || !changeSong) {
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
        }

        //是否直接打开播放页面
        if (autoToPlay) {
            // Before the player page opens, a playback-state-change broadcast goes out; the page
            // opens on tab 0.
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).playbackStateChangeAction()));
            Intent intent = IntentFactory.createIntent(getActivity(), playerState.getPlayerActivityClass());
            intent.putExtra("tab_position", 0);
            getActivity().startActivity(intent);
            // Wide layouts use their own open animation and no exit animation for this screen.
            if (LayoutFactory.INSTANCE.isWideLayout()) {
                getActivity().overridePendingTransition(AnimRes.player_open_wide, 0);
            } else {
                getActivity().overridePendingTransition(AnimRes.player_open_enter, AnimRes.player_open_exit);
            }
        }
    }

    /**
     * Opens the per-song options sheet for a valid position; out-of-range positions do nothing,
     * and a sheet already present under the "MoreFragmentDialog" tag blocks a second one.
     */
    private void showMoreDialog(int current) {
        if (current < songs.size() && current >= 0) {
            MusicOptionsDialog dialogFragment = (MusicOptionsDialog) getChildFragmentManager().findFragmentByTag("MoreFragmentDialog");
            if (dialogFragment != null) {
                return;
            }
            dialogFragment = new MusicOptionsDialog();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setTransition(4099);
            Bundle bundle = new Bundle();
            // The sheet receives the list type and library id, so its actions know which list the
            // song came from.
            bundle.putString("musicType", musicType);
            bundle.putLong("libraryPlayListId", libraryPlayId);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(transaction, "MoreFragmentDialog");
            // MoreMenuActions reloads the list when the sheet closes and carries out its play, add
            // and remove actions.
            dialogFragment.setListener(new MoreMenuActions());
            dialogFragment.onItemSelected(songs.get(current));
        }
    }

    /**
     * Opens the multi-select operations dialog over all page songs once AdManager.runAfterAd lets
     * the flow continue; an empty list only shows a toast. The position goes to the dialog as
     * clickPosition, and the shuffle button passes -1.
     */
    private void showSongOperations(final int position) {

        if (songs == null || songs.size() <= 0) {
            Toast.makeText(getActivity(), getActivity().getString(StringIds.First_Parking_lot), Toast.LENGTH_SHORT).show();
            return;
        }
        AdManager.runAfterAd(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onContinue() {
                OperatingFragmentDialog dialogFragment = new OperatingFragmentDialog();
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setTransition(4099);
                MediaListSource mediaSource = new MediaListSource();
                mediaSource.setSongs(songs);
                dialogFragment.setMusicList(mediaSource, "track", false);
                dialogFragment.setCallback(new OperatingFragmentDialog.OperatingCallback() {
                    @Override
                    public void onOperatingChanged(List list) {
                        // Refreshes the adapter with the list the dialog reports, keeping the
                        // current song marked.
                        if (playerState != null && adapter != null) {
                            adapter.setData(list, playerState.getCurrentSong());
                        }
                    }

                    @Override
                    public void onItemsRemoved(List list) {
                        // An empty result skips the adapter refresh, but the count text is still
                        // set from the list size.
                        if (playerState != null && adapter != null && list.size() > 0) {
                            adapter.setData(list, playerState.getCurrentSong());
                        }
                        if (getActivity() != null) {
                            countText.setText(CountFormatter.Companion.formatSongCount(getActivity(), list.size()));
                            if (getActivity().isFinishing() || getActivity().isDestroyed()) {
                                return;
                            }
                            // An emptied list closes the page, except when PermissionUtils reports
                            // limited permission, in which case the page stays open.
                            if (list.size() == 0 && !PermissionUtils.isPermissionLimited(getActivity())) {
                                popBackStack();
                            }
                        }
                    }

                    @Override
                    public void onPlaylistUpdated(List list) {
                        if (getActivity() != null) {
                            //更新播放列表
                            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()));
                        }

                    }

                    @Override
                    public void onListReplaced(List list) {
                        if (playerState != null && adapter != null) {
                            adapter.setData(list, playerState.getCurrentSong());
                        }
                        if (getActivity() != null) {
                            countText.setText(CountFormatter.Companion.formatSongCount(getActivity(), list.size()));
                        }
                        // Unlike the other callbacks, this one also replaces the contents of
                        // songs, so later taps, the play-all action and the letter index use the
                        // new list.
                        songs.clear();
                        songs.addAll(list);
                        if (list.size() == 0) {
                            // Empty list shows emptyLayout and a non-empty one hides it, the same
                            // rule as in LoadSongsTask.onPostExecute.
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }

                        if (getActivity() != null) {
                            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction()));
                        }
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putBoolean("deleteOperating", false);
                // The removal option depends on the type: playlist and favorite lists allow
                // removal and pass the id; recently added and recently played lists pass the id
                // without removal; every other type passes neither.
                if ("playlist_music".equals(musicType) || "favorite_music".equals(musicType)) {
                    bundle.putBoolean("removeOperating", true);
                    bundle.putLong("libraryPlayId", libraryPlayId);
                } else if ("playlist_recently_added_music".equals(musicType)) {
                    bundle.putBoolean("removeOperating", false);
                    bundle.putLong("libraryPlayId", libraryPlayId);
                } else if ("recently_music".equals(musicType)) {
                    bundle.putBoolean("removeOperating", false);
                    bundle.putLong("libraryPlayId", libraryPlayId);
                } else {
                    bundle.putBoolean("removeOperating", false);
                }
                bundle.putString("MusicOperatingList", musicType);
                bundle.putInt("clickPosition", position);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(), "OperatingFragmentDialog");
            }
        });

    }

    /**
     * Starts adding library songs to this list. It stops with a toast when the library is known to
     * be empty, then marks each library song already on this page as selected. It also stops when
     * the page holds at least as many songs as the library: with 12 library songs and 12 on the
     * page there is nothing left to add.
     */
    private void onAddToPlaylistClicked() {
        if (AppSettings.getInstance() != null && AppSettings.getInstance().musicLibrary != null
                && AppSettings.getInstance().musicLibrary.size() <= 0 && getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.no_songs_found), Toast.LENGTH_SHORT).show();
            return;
        }
        final MediaListSource source = new MediaListSource();
        source.setSongs(AppSettings.getInstance().musicLibrary);
        final List<Long> selectedIds = new ArrayList<>();
        for (Music music : songs) {
            selectedIds.add(music.getId());
        }
        //标记已在当前列表中的歌曲
        for (Music music : (List<Music>) source.getSongs()) {
            // List.contains scans selectedIds, so this loop costs the library size times the page
            // size.
            if (selectedIds.contains(music.getId())) {
                music.setSelected(true);
            } else {
                music.setSelected(false);
            }
        }
        if (songs.size() >= source.getSongs().size()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.First_Parking_lot), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AdManager.runAfterAd(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onContinue() {
                // Wide layouts use AddMusicToPlaylistDialog with just the source and the id;
                // unlike the narrow path, no completion callback is set on it here.
                if (LayoutFactory.INSTANCE.isWideLayout()) {
                    AddMusicToPlaylistDialog addDialog = new AddMusicToPlaylistDialog();
                    addDialog.setMediaSource(source);
                    Bundle bundle = new Bundle();
                    bundle.putLong("libraryPlayId", libraryPlayId);
                    addDialog.setArguments(bundle);
                    addDialog.show(getChildFragmentManager(), "AddMusicToPlaylistDialog");
                    return;
                }
                // Narrow layouts pass the ids already on the page as the selection; of the four
                // callbacks only onPlaylistUpdated acts.
                OperatingFragmentDialog dialogFragment = new OperatingFragmentDialog();
                dialogFragment.setSelectedIds(selectedIds);
                dialogFragment.setMusicList(source, "add_music_playlist", false);
                dialogFragment.setCallback(new OperatingFragmentDialog.OperatingCallback() {
                    @Override
                    public void onOperatingChanged(List list) {
                    }

                    @Override
                    public void onItemsRemoved(List list) {
                    }

                    @Override
                    public void onPlaylistUpdated(List list) {
                        Logger.log("operatingFinish");
                        // Reloads from the database so songs just added to the list appear.
                        new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onListReplaced(List list) {
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putBoolean("deleteOperating", false);
                // clickPosition is -1 because no row of this page started the dialog.
                bundle.putInt("clickPosition", -1);
                bundle.putLong("libraryPlayId", libraryPlayId);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(), "OperatingFragmentDialog");
            }
        });
    }

    /**
     * Runs the same checks and dialogs as onAddToPlaylistClicked; this path is reached from the
     * list header, the other from the toolbar item and the popup entry.
     */
    private void addSongsToPlaylist() {
        if (AppSettings.getInstance() != null && AppSettings.getInstance().musicLibrary != null
                && AppSettings.getInstance().musicLibrary.size() <= 0 && getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.no_songs_found), Toast.LENGTH_SHORT).show();
            return;
        }
        final MediaListSource source = new MediaListSource();
        source.setSongs(AppSettings.getInstance().musicLibrary);
        final List<Long> selectedIds = new ArrayList<>();
        for (Music music : songs) {
            selectedIds.add(music.getId());
        }
        //标记已在当前列表中的歌曲
        for (Music music : (List<Music>) source.getSongs()) {
            if (selectedIds.contains(music.getId())) {
                music.setSelected(true);
            } else {
                music.setSelected(false);
            }
        }
        if (songs.size() >= source.getSongs().size()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.First_Parking_lot), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AdManager.runAfterAd(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onContinue() {
                if (LayoutFactory.INSTANCE.isWideLayout()) {
                    AddMusicToPlaylistDialog addDialog = new AddMusicToPlaylistDialog();
                    addDialog.setMediaSource(source);
                    Bundle bundle = new Bundle();
                    bundle.putLong("libraryPlayId", libraryPlayId);
                    addDialog.setArguments(bundle);
                    addDialog.show(getChildFragmentManager(), "AddMusicToPlaylistDialog");
                    return;
                }
                OperatingFragmentDialog dialogFragment = new OperatingFragmentDialog();
                dialogFragment.setSelectedIds(selectedIds);
                dialogFragment.setMusicList(source, "add_music_playlist", false);
                dialogFragment.setCallback(new OperatingFragmentDialog.OperatingCallback() {
                    @Override
                    public void onOperatingChanged(List list) {
                    }

                    @Override
                    public void onItemsRemoved(List list) {
                    }

                    @Override
                    public void onPlaylistUpdated(List list) {
                        Logger.log("operatingFinish");
                        new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onListReplaced(List list) {
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putBoolean("deleteOperating", false);
                bundle.putInt("clickPosition", -1);
                bundle.putLong("libraryPlayId", libraryPlayId);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getChildFragmentManager(), "OperatingFragmentDialog");
            }
        });
    }

    /**
     * The three calls must keep this order: readArguments sets the title and the visibility of
     * views that bindViews finds, and setupViews needs musicType and showMarquee from the
     * arguments.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.menu_music_detail_layout_1_1_3, container, false);
        bindViews(v);
        readArguments();
        setupViews();
        return v;
    }

    /**
     * Builds the list, its adapter, the receiver and the first load, using the state that
     * readArguments set.
     */
    private void setupViews() {
        if (paddingBottom) {
            contentLayout.setFitsSystemWindows(true);
        }

        playerState = AppSettings.getInstance();

        // The background colour and images apply only when the settings have a background and the
        // marquee argument is on.
        if (playerState.hasBackground && showMarquee) {
            if (getActivity() != null) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.detail_background));
            }
            topImage.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            playerState.loadBackground(getContext(), topImage);
            playerState.loadOverlay(bottomImage);
        }
        // songs has to exist before the adapter is built and before the first LoadSongsTask, which
        // fills it.
        songs = new ArrayList<>();
        musicService = MusicService.getInstance();
        // 列表设置固定大小，提升性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
        adapter = new LibraryDetailAdapter(getActivity(), songs, isPlaylistType());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // The receiver is registered before the first load starts, so update broadcasts sent while
        // it runs start another load.
        registerMusicReceiver();
        new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Paired with removeListener in onDestroy.
        ListenerRegistry.getInstance().addListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //处理recycleview滚动状态变化
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll and letter callbacks do nothing on an empty list, since the letter
                // index is built only from a loaded list in LoadSongsTask.
                if (songs.size() > 0) {
                    letterView.updateScrollState(newState);
                }
            }

            //处理recycleview滚动事件回调，主要更新首字母
            @Override
            public void onScrolled(RecyclerView recyclerView, int delX, int delY) {
                super.onScrolled(recyclerView, delX, delY);
                if (songs.size() > 0) {
                    // Updates the shown initial from the scroll position, using the same list and
                    // type the index was built from.
                    letterView.updateLetter(recyclerView, songs, musicType);
                }
            }
        });
        //字母View选择字母和触摸释放字母更新字母显示内容
        letterView.setOnLetterCallback(new LetterController.LetterSelectionListener() {
            @Override
            public void onLetterSelected(char c) {
                if (songs.size() > 0) {
                    // Scrolls the list to the first song under the chosen letter.
                    letterView.scrollToLetter(c, recyclerView, songs, musicType);
                }

            }

            @Override
            public void onSelectionStarted() {
                if (songs.size() > 0) {
                    // Hides the floating letter when a new selection starts.
                    letterView.hideLetter();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu lets onCreateOptionsMenu add items to the toolbar; the connector is
        // created only when an activity is attached.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            this.mediaController = new MediaConnector(getActivity(), this, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared search menu is inflated and every item except add-to-playlist and more is
        // hidden.
        inflater.inflate(MenuIds.search_menu, menu);
        menu.findItem(ViewIds.action_shuffle_auto).setVisible(false);
        menu.findItem(ViewIds.action_sort_auto).setVisible(false);
        menu.findItem(ViewIds.action_keyword_search).setVisible(false);
        menu.findItem(ViewIds.action_save_auto).setVisible(false);
        menu.findItem(ViewIds.action_share_auto).setVisible(false);
        menu.findItem(ViewIds.action_settings_auto).setVisible(false);
        menu.findItem(ViewIds.action_add_auto).setVisible(false);
        MenuItem menuItem = menu.findItem(ViewIds.action_add_to_playlist);
        MenuItem menuItem1 = menu.findItem(ViewIds.action_more);
        // Both icons are tinted with the menu icon colour, which needs a context.
        if (getContext() != null) {
            menuItem.setIcon(IconTinter.getTintedDrawable(getContext().getResources(), DrawableRes.new_add_solid_icon_item, ContextCompat.getColor(getContext(), ColorIds.menu_icon_color)));
            menuItem1.setIcon(IconTinter.getTintedIcon(getContext(), DrawableRes.ic_more, ContextCompat.getColor(getContext(), ColorIds.menu_icon_color)));
        }

        Logger.debug("mMusicType=" + musicType);
        // Favorites show only the add item; playlists show the add item when permission is denied
        // or limited and the more item otherwise; every other type shows neither.
        if (musicType.equals("favorite_music")) {
            menuItem.setVisible(true);
            menuItem1.setVisible(false);
        } else if (musicType.equals("playlist_music")) {
            if (PermissionUtils.isPermissionDenied(getContext())) {
                menuItem.setVisible(true);
                menuItem1.setVisible(false);
            } else if (PermissionUtils.isPermissionLimited(getContext())) {
                menuItem.setVisible(true);
                menuItem1.setVisible(false);
            } else {
                menuItem.setVisible(false);
                menuItem1.setVisible(true);
            }
        } else {
            menuItem.setVisible(false);
            menuItem1.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item starts the add flow directly; the more item opens a popup anchored to the
        // toolbar at its end edge, whose clicks come back to onMenuItemClick.
        if (item.getItemId() == ViewIds.action_add_to_playlist) {
            onAddToPlaylistClicked();
            return true;
        } else if (item.getItemId() == ViewIds.action_more) {
            androidx.appcompat.view.ContextThemeWrapper contextThemeWrapper = new androidx.appcompat.view.ContextThemeWrapper(getActivity(), StyleIds.Theme_AppCompat_Light);
            PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, toolbar, StyleIds.Theme_AppCompat_Light);
            popupMenu.getMenuInflater().inflate(MenuIds.menu_more_actions, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(MusicListFragment.this);
            popupMenu.setGravity(Gravity.END);
            popupMenu.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Handles the popup's add, rename and delete entries; every path returns false.
        int id = menuItem.getItemId();
        if (id == ViewIds.add_songs_to_playlist) {
            onAddToPlaylistClicked();
        } else if (id == ViewIds.rename_playlist) {
            //rename
            BaseRenameDialog renameDialog = new RenamePlaylistDialog(getActivity(), playQueue.getName(), -1, playQueue);
            renameDialog.setListener(new BaseOptionsSheet.OptionsListener() {
                @Override
                public void onActionDone() {
                }

                @Override
                public void onNameSelected(String name) {
                    playQueue.setName(name);
                    toolbar.setTitle(name);
                }
            });
            renameDialog.show();

        } else if (id == ViewIds.delete_playlist) {
            //delete playlist
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), getActivity().getString(StringIds.delete_playlist_title), getActivity().getString(StringIds.confirm_playlist_recover));
            confirmDialog.setListener(new ConfirmDialog2.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Confirming deletes the playlist with playQueue's id, shows a toast,
                    // dismisses the dialog and leaves the page; with playQueue or the activity
                    // null, confirming does nothing and the dialog stays open.
                    if (playQueue != null && getActivity() != null) {
                        PlaylistUtils.instance.deletePlaylist(getActivity(), playQueue.getId());
                        Toast.makeText(getActivity(), getActivity().getString(StringIds.delete_playlist_succ), Toast.LENGTH_SHORT).show();
                        confirmDialog.dismiss();
                        popBackStack();
                    }
                }

                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
        return false;
    }

    /**
     * Playlist and favorite lists count as playlist types; this sets the adapter's playlist flag
     * and decides whether readArguments builds playQueue.
     */
    private boolean isPlaylistType() {
        return musicType.equals("playlist_music") || musicType.equals("favorite_music");
    }

    /**
     * Without arguments every field keeps its initial value.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            musicType = bundle.getString("musicType");
            libraryPlayId = bundle.getLong("libraryPlayId", -1);
            libraryName = bundle.getString("libraryName");
            // getBoolean without a default returns false for a missing key, so the bottom bar is
            // hidden then, although the field starts true.
            showPlayBottom = bundle.getBoolean("isShowPlayBottom");
            paddingBottom = bundle.getBoolean("isPaddingBottom", false);
            showMarquee = bundle.getBoolean("isShowMarquee", false);

            toolbar.setTitle("" + libraryName);
            libraryFolderPath = bundle.getString("libraryFolderPath", null);
            // Only the int value 1 turns filtering exemption on; a missing key gives 0.
            exemptFiltering = bundle.getInt("isExemptFiltering", 0) == 1;

            if (isPlaylistType()) {
                Logger.debug("isBelongToPlaylist");
                // The page's playlist, which the "more" popup renames and deletes.
                playQueue = new Playlist(libraryPlayId, libraryName, 0);

                if (musicType.equals("favorite_music")) {

                }

            }
            playControlBar.setVisibility(showPlayBottom ? View.VISIBLE : View.GONE);
            // Recently played lists hide the sort button.
            if (musicType.equals("recently_music")) {
                sortButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.play_all) {//播放所有歌曲
            if (playerState != null && musicService != null && getActivity() != null) {
                // An empty page only shows a toast.
                if (songs.size() == 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getText(StringIds.First_Parking_lot), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Play all sets playMode 4 and replaces the queue with the page list before
                // choosing how to start.
                if (playerState.playMode != 4) {
                    playerState.playMode = 4;
                }
                if (playerState.playQueue == null) {
                    playerState.playQueue = new ArrayList<>();
                }
                if (songs != null) {
                    playerState.setPlayList(songs);
                }
                if (songs != null && songs.size() == 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(StringIds.First_Parking_lot), Toast.LENGTH_SHORT).show();
                    return;
                } else if (!musicService.isPlaying()) {
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                    }

                } else if (playerState.playQueue.size() > 0) {
                    //正在播放时随机选取一首歌曲开始播放
                    Random random = new Random();
                    // Picks a different index than the current one: with a queue of 3 and
                    // currentIndex 2, a random 1 is used as is, while a random 2 becomes 3 and
                    // wraps to 0.
                    int index = random.nextInt(playerState.playQueue.size());
                    if (index != playerState.currentIndex) {
                        playerState.currentIndex = index;
                    } else {
                        playerState.currentIndex += 1;
                        if (playerState.currentIndex >= playerState.playQueue.size()) {
                            playerState.currentIndex = 0;
                        }
                    }
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                    }
                    // The adapter highlights the new index, which counts positions in the queue
                    // just filled from songs.
                    adapter.setSelectedPosition(playerState.currentIndex);

                }
                // This toast shows on each path that reached playback.
                Toast.makeText(getActivity(), StringIds.play_all, Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == ViewIds.shuffle_button) {
            // The shuffle button opens the operations dialog with clickPosition -1.
            showSongOperations(-1);
        } else if (v.getId() == ViewIds.sort_button) {//当前列表排序
            Logger.log("mMusicType=" + musicType);
            // The sort dialog receives musicType so it offers the sort for this kind of list.
            SortDialog.newInstance(musicType).show(getChildFragmentManager(), "SortFragmentDialog");
        }
    }

    private void bindViews(View v) {
        toolbar = v.findViewById(ViewIds.toolbar);
        // requireActivity throws when the fragment is detached, and the cast needs an
        // AppCompatActivity host; making the toolbar the support action bar is what lets
        // onCreateOptionsMenu place its items there.
        androidx.appcompat.app.AppCompatActivity appCompatActivity = (androidx.appcompat.app.AppCompatActivity) requireActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(DrawableRes.ic_fast_return_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow leaves the page only while the activity is alive.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    popBackStack();
                }
            }
        });
        rootLayout = v.findViewById(ViewIds.music_detail_layout);
        playControlBar = v.findViewById(ViewIds.control_bar_layout);
        letterView = v.findViewById(ViewIds.letter_view);
        emptyLayout = v.findViewById(ViewIds.no_data_layout);
        marqueeView = v.findViewById(ViewIds.music_detail_marquee);
        recyclerView = v.findViewById(ViewIds.recycler_view);
        countText = v.findViewById(ViewIds.library_content_text_count);
        playAllLayout = v.findViewById(ViewIds.play_all);
        // The play-all, shuffle and sort views all route to onClick, which tells them apart by id.
        playAllLayout.setOnClickListener(this);
        shuffleButton = v.findViewById(ViewIds.shuffle_button);
        shuffleButton.setOnClickListener(this);
        topImage = v.findViewById(ViewIds.base_act_top_img);
        contentLayout = v.findViewById(ViewIds.base_act_ll_activity_content);
        bottomImage = v.findViewById(ViewIds.base_act_bottom_img);
        sortButton = v.findViewById(ViewIds.sort_button);
        sortButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mediaController != null) {
            // Paired with disconnect in onStop, so the connector is connected only while the
            // fragment is started.
            mediaController.connect();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The control bar's seek bar is released on each stop.
        playControlBar.releaseSeekBar();
        if (mediaController != null) {
            mediaController.disconnect();
        }
        // isVisible() is checked here, after super.onStop().
        if (hiddenListener != null && !isVisible()) {
            hiddenListener.onHidden();
        }

    }

    @Override
    public void onVisibilityChanged(final boolean isPlaying) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The update is dropped while RecyclerView is computing layout, since changing
                    // adapter data then makes RecyclerView throw; no retry is scheduled.
                    if (adapter != null && recyclerView != null && !recyclerView.isComputingLayout()) {
                        adapter.setPlaying(isPlaying);
                    }
                }
            });
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
    }

    @Override
    public void onMetadataUpdated(MediaMetadataCompat mediaMetadataCompat) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        // Each playback state change rewrites the marquee with PlaybackControls' status text while
        // the marquee is enabled.
        if (getActivity() != null && showMarquee) {
            MarqueeTextHelper.setMarqueeText(getActivity(), marqueeView, PlaybackControls.instance.getStatusText(playbackStateCompat));
        }
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onControllerReady(MediaControllerCompat controller) {
        // The control bar receives the controller once the connector is ready.
        playControlBar.setMediaController(controller);
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering is ignored, so teardown still reaches the service
        // callback and the listener removal.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(musicReceiver);
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.onServiceRelease();
        }
        // Matches addListener in setupViews.
        ListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Listens for five MusicActions names plus a package-prefixed current-item action; a missing
     * activity leaves musicReceiver null.
     */
    private void registerMusicReceiver() {
        if (getActivity() == null) {
            return;
        }
        musicReceiver = new MusicStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateSongsAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction());
        filter.addAction(getActivity().getPackageName() + "action_track_current_item_notify");

        // From API 33 the registerReceiver overload with an explicit flag is used, here
        // RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(musicReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(musicReceiver, filter);
        }
    }

    /**
     * Results are passed to MusicOperations, whose calls in MoreMenuActions were given this
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            MusicOperations.handleActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }

    /**
     * List-view updates and current-item notices always reload; a favorite refresh reloads only
     * favorites; a playlist update reloads favorites and playlists; a songs update re-sets the
     * adapter data from the current list without reloading; a music update moves the highlight to
     * the current song.
     */
    private class MusicStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("action=" + action);
            // Action names are rebuilt from MusicActions for each comparison.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateSongsAction())) {
                if (playerState != null && adapter != null) {
                    adapter.setData(songs, playerState.getCurrentSong());
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                if (playerState != null && adapter != null) {
                    // MiniPlayerBinder finds the current song's position in this page's list for
                    // the highlight.
                    adapter.setSelectedPosition(MiniPlayerBinder.indexOfCurrent(songs));
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction())) {
                if ("favorite_music".equals(musicType)) {
                    new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else if (action.equals(MusicActions.getInstance(context).updatePlaylistAction())) {
                if ("favorite_music".equals(musicType) || "playlist_music".equals(musicType)) {
                    new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else if (action.equals(context.getPackageName() + "action_track_current_item_notify")) {
                if (callback != null) {
                    callback.onServiceUpdate();
                }
                new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Listener for the per-song options sheet opened by showMoreDialog.
     */
    class MoreMenuActions implements BaseSheet.Listener {

        @Override
        public void onClose() {
            // Closing the sheet reloads the list, so edits made from it show up.
            new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onItemClick(View view, Music item) {

        }

        @Override
        public void onPlay(Music item) {
            // On success a songs-update broadcast goes out, which this page's receiver turns into
            // an adapter refresh.
            MusicOperations.addToPlayQueue(MusicListFragment.this, item.getId(), 0, item.getPath(), new OperationCallback() {
                @Override
                public void onResult(boolean success, long numberOperated, String message, int requestCode, int resultCode) {
                    if (success) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateSongsAction()));
                    }
                }
            });
        }

        @Override
        public void onAddToPlaylist(Music item) {
            MusicOperations.addToPlaylist(MusicListFragment.this, item.getId(), 0, new OperationCallback() {
                @Override
                public void onResult(boolean success, long numberOperated, String message, int requestCode, int resultCode) {
                    if (success) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateSongsAction()));
                    }
                }
            });
        }

        @Override
        public void onRemoveFromPlaylist(Music item) {
            if (getActivity() == null) {
                return;
            }
            // Hands the item to PlaybackLauncher.launchPlayback while an activity is attached.
            PlaybackLauncher.launchPlayback(getActivity(), item);
        }
    }

    /**
     * Loads the song list for musicType off the main thread; a null result leaves the current list
     * as is.
     */
    class LoadSongsTask extends AsyncTask<String, Void, List<Music>> {

        @Override
        protected List<Music> doInBackground(String... strings) {

            // Returns null, so the page keeps its list, when settings or the library are missing.
            if (playerState == null || playerState.musicLibrary == null) {
                return null;
            } else if (libraryPlayId < 0) {
                return null;
            }
            // The queries need the activity as their context.
            if (getActivity() == null) {
                return null;
            }
            // The shared list is replaced only in onPostExecute, on the main thread.
            if (songs == null) {
                songs = new ArrayList<>();
            }
            // One query per type; each runs on the pool thread.
            if ("artist_music".equals(musicType)) {
                return MusicQueries.getMusicByArtistId(getActivity(), libraryPlayId);
            } else if ("album_music".equals(musicType)) {
                return MusicQueries.getMusicByAlbumId(getActivity(), libraryPlayId);
            } else if ("playlist_music".equals(musicType)) {
                return PlaylistUtils.instance.getPlaylistMusics(getActivity(), libraryPlayId);
            } else if ("genre_music".equals(musicType)) {
                return MusicQueries.getGenreSongs(getActivity(), libraryPlayId);
            } else if ("folder_music".equals(musicType)) {
                // Folder lists load songs under libraryFolderPath unless exempted, and then load
                // all music.
                if (!exemptFiltering) {
                    return MusicQueries.getMusicByPath(getActivity(), libraryFolderPath);
                }
                return MusicQueries.getAllMusic(getActivity());
            } else if ("favorite_music".equals(musicType)) {
                return PlaylistUtils.Companion.getFavoriteSongs(getActivity());
            } else if ("playlist_recently_added_music".equals(musicType)) {
                return PlaylistUtils.Companion.getRecentlyAddedSongs(getActivity());
            } else if ("recently_music".equals(musicType)) {
                return MusicQueries.getRecentMusic(getActivity());
            } else {
                // Unknown types return null, so the list stays as it is.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Music> musicList) {
            super.onPostExecute(musicList);
            // Quick broadcasts can leave several tasks in flight; each replaces songs when it
            // finishes, so the last one to finish decides the list.
            if (musicList != null) {
                songs.clear();
                songs.addAll(musicList);
                // Empty list shows emptyLayout and a non-empty one hides it.
                if (musicList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // The letter index is rebuilt only from a new list, never for a null result.
                letterView.setupLetters(recyclerView, musicList, musicType);

            }
            // Runs even for a null result, so the adapter is refreshed with whatever songs now
            // holds.
            adapter.setData(songs, playerState.getCurrentSong());
            if (getActivity() != null) {
                countText.setText(CountFormatter.Companion.formatSongCount(getActivity(), songs.size()));
            }
            // The play indicator follows the service's current state once a service was found in
            // setupViews.
            if (musicService != null) {
                adapter.setPlaying(musicService.isPlaying());
            }
            //歌手、专辑、流派列表为空时退出当前页面
            if (("artist_music".equals(musicType) || "album_music".equals(musicType) ||
                    "genre_music".equals(musicType)) && songs.size() == 0) {
                // Artist, album and genre pages with no songs close themselves, but not while the
                // activity is finishing or destroyed.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // Exceptions from closing the page are printed and the task ends.
                try {
                    popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
