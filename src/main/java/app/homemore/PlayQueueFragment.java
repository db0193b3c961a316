/*
 * Shows the shared play queue held by AppSettings in a bottom dialog and lets the user play,
 * remove, drag-reorder, add to a playlist or clear its songs, and switch the play mode. Each user
 * action changes shared state in place: playQueue, musicList, currentIndex, and the MusicService
 * fields mLastMusic and mLastPosition. It then refreshes PlaylistAdapter and sends broadcasts
 * built by IntentFactory so that the service and other screens follow. SongChangeReceiver handles
 * the list and mode update broadcast, and the VisibilityListener callback carries play/pause state
 * onto the adapter through the main-thread handler. setReadOnly must run before the view is
 * created; onCreateView binds views and builds the list, onStart sizes the window, and onDestroy
 * unregisters the receiver and the listener.
 */
package app.homemore;

import app.resources.AppSettings;

import app.ui.adapter.PlaylistAdapter;

import app.model.Music;
import app.model.MediaItem;

import app.music.ViewModeHelper;
import app.music.MusicActions;
import app.music.CountFormatter;
import app.music.IntentFactory;

import app.events.ListenerRegistry;
import app.events.VisibilityListener;

import app.base.BaseDialogFragment;

import app.logging.Logger;

import androidx.core.content.ContextCompat;

import app.data.MediaListSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;
import com.fenvaro.musiclib.view.dialog.ConfirmDialog2;
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放队列主Fragment中的内容
 *
 * 显示当前播放队列的内容
 * 支持播放单曲、删除单曲、拖动排序、添加到歌单、清空播放列表、播放模式切换、播放歌曲高亮
 */
public class PlayQueueFragment extends BaseDialogFragment implements
        View.OnClickListener, PlaylistAdapter.PlaylistListener, VisibilityListener {

    private AppSettings playerManager;             // 应用设置管理器，统一用于获取用户配置和当前播放状态、信息。
    private TextView songCountText;
    private RecyclerView playlistView;
    private PlaylistAdapter queueAdapter;
    private ImageView backgroundImage;
    private ImageView repeatButton,addToPlaylistButton,clearButton;
    /**
     * Built only by setupDragTouch, so it stays null in read-only mode or when the queue was null
     * at setup.
     */
    private ItemTouchHelper dragTouchHelper;
    private SongChangeReceiver songReceiver;
    /**
     * Main-looper handler used by onVisibilityChanged; all of its pending posts are dropped in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to the playing song's id when a removal of a non-last song or a drag starts.
     */
    private long lastSongId = 0L;
    /**
     * Set when the playing row is deleted in onItemMenuClick; SongChangeReceiver clears it after
     * it re-sends the toggle action at a moment when the service reports it is not playing.
     */
    private boolean currentItemRemoved = false;
    private boolean readOnly = false;  // 只读模式，只显示歌曲列表

    // 播放列表、播放模式变化的广播接收器
    class SongChangeReceiver extends BroadcastReceiver {

        /**
         * Only the update-music action is acted on, matching the single action added to the filter
         * in registerSongReceiver. On that action the rows, song count and repeat icon are all
         * redrawn from the shared settings.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                Logger.info("action="+action);
                // 播放模式、播放列表改变
                if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction())) {
                    if (playerManager != null) {
                        // 播放列表变了
                        queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
                        // 更新歌曲数量
                        if(playerManager != null && playerManager.playQueue != null){
                            songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(), playerManager.playQueue.size()));
                        }else{
                            songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(),0));
                        }
                        // 播放模式变了，会改变playmode中的值。
                        setRepeatIcon(playerManager.playMode);

                        // After the playing row is deleted, onItemMenuClick has already sent one
                        // toggle. If the service is still not playing when the next list update
                        // arrives, a second toggle is sent and the flag is cleared. If the service
                        // is playing or absent, the flag stays set for a later update.
                        if (currentItemRemoved) {
                            if (MusicService.getInstance() != null && !MusicService.getInstance().isPlaying()) {
                                currentItemRemoved = false;
                                // setPackage limits this broadcast to receivers inside this app's
                                // own package.
                                if (getActivity() != null) {
                                    // 发出播放切换的广播
                                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                            MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction())
                                            .setPackage(getActivity().getPackageName()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 生命周期回调：
     *
     * Fragment 可见后触发。
     * 设置窗口大小：全屏宽，屏幕高度的 55%。
     * 设置窗口位置：底部显示。
     * 设置背景透明、动画效果。
     */
    @Override
    public void onStart() {
        super.onStart();
        // 当前对话框的窗口
        Window window = requireDialog().getWindow();
        // 设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出的动画
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = ViewModeHelper.getColumnCount();

        DisplayMetrics dm = new DisplayMetrics();
        // The window height is 55% of the display height from these metrics, truncated to int: for
        // 2000 pixels that gives 1100, at full width and bottom gravity. getActivity() must be
        // non-null at this point.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 指定起始位置
        WindowManager.LayoutParams params = window.getAttributes();
        // 底部
        params.gravity = Gravity.BOTTOM;
        // 宽度，全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 底部DialogFragment的高度
        params.height = (int)(dm.heightPixels * 0.55);

        window.setAttributes(params);
    }

    /**
     * 生命周期回调：
     *
     * 销毁监听、释放资源
     * 必须调用 ListenerRegistry.removeListener(this) 避免内存泄漏。
     */
    @Override
    public void onDestroy() {
        // The exception from unregisterReceiver is swallowed, for example when the receiver was
        // never registered. That way listener removal and handler cleanup still run afterwards.
        super.onDestroy();
        // 删除广播
        if (songReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(songReceiver);
            } catch (Exception e) {
            }
        }
        // 确保移除监听器，避免内存泄漏
        ListenerRegistry.getInstance().removeListener(this);

        // 移除所有待处理的回调和消息，避免内存泄漏和崩溃
        if (handler != null) {
            // Passing null removes every pending runnable, including setPlaying posts from
            // onVisibilityChanged that would otherwise touch the adapter after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Fragment生命周期回调：
     *
     * 加载布局。
     * 调用 bindViews() 和 initPlaylist() 初始化数据与监听器。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h, container, false);
        // bindViews must come first, because initPlaylist reads backgroundImage, playlistView,
        // songCountText and the three buttons.
        bindViews(view);
        // 初始化播放列表
        initPlaylist();
        return view;
    }

    /**
     * 初始化视图，绑定控件、监听器。
     */
    private void bindViews(View view) {
        backgroundImage = (ImageView) view.findViewById(R.id.P);
        playlistView = (RecyclerView) view.findViewById(R.id.h);
        // 顶部三个图标
        repeatButton = (ImageView) view.findViewById(R.id.N);
        addToPlaylistButton = (ImageView) view.findViewById(R.id.w);
        clearButton = (ImageView) view.findViewById(R.id.Q);
        songCountText = (TextView) view.findViewById(R.id.Z0);

        // 点击按钮，歌曲播放模式
        repeatButton.setOnClickListener(this);
        // 添加歌单
        addToPlaylistButton.setOnClickListener(this);
        // 清空播放列表
        clearButton.setOnClickListener(this);


        // 只读模式
        if (readOnly) {
            // Click listeners are still attached above; hiding the buttons is what keeps them out
            // of reach in read-only mode.
            repeatButton.setVisibility(View.GONE);
            addToPlaylistButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化播放列表，包括播放数据、UI、监听、动画等
     */
    private void initPlaylist() {
        playerManager = AppSettings.getInstance();
        // With hasBackground the saved background is loaded into backgroundImage; otherwise a
        // plain colour fills it, and that step is skipped when the fragment is detached.
        if (playerManager != null && playerManager.hasBackground) {
            playerManager.loadBackground(getContext(), backgroundImage);

        } else {
            if (getActivity() != null) {
                // 拿到的就是int类型的颜色值，而不是资源id
                backgroundImage.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.l));
            }
        }
        // 设置RecyclerView固定大小
        playlistView.setHasFixedSize(true);
        // 默认列表布局
        playlistView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
        // The adapter gets the shared songs list itself, so later in-place changes to
        // playerManager.playQueue show up after updateSongs or a move notification.
        queueAdapter = new PlaylistAdapter(getActivity(), playerManager.playQueue, readOnly, false);
        // The layout manager is set before the adapter, then the playing row is marked and
        // scrolled to using currentIndex.
        playlistView.setAdapter(queueAdapter);
        //  显示当前播放的内容
        queueAdapter.showPlayingSong(playerManager.getCurrentSong(), playerManager.currentIndex);
        //  显示当前播放位置
        playlistView.scrollToPosition(playerManager.currentIndex);
        // Routes adapter events back to onItemClick, onItemLongClick and onItemMenuClick of this
        // fragment.
        queueAdapter.setListener(this);
        if (playerManager != null && playerManager.playQueue != null) {
            songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(), playerManager.playQueue.size()));
        } else {
            songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(),0));
        }
        // 注册广播接收器，监听用户的歌曲播放
        registerSongReceiver();
        // 设置播放模式图标
        setRepeatIcon(playerManager.playMode);
        // 非只读模式才支持拖动排序
        if (!readOnly) {
            // Drag support is created only here, so a read-only queue never gets an
            // ItemTouchHelper attached.
            setupDragTouch();
        }
        if (queueAdapter != null && MusicService.getInstance() != null) {
            // Seeds the adapter with the service's current play state; later changes arrive
            // through onVisibilityChanged once the listener below is registered.
            queueAdapter.setPlaying(MusicService.getInstance().isPlaying());
        }
        // 注册监听 — 监听歌曲的播放/暂停状态。歌曲改变不在这里。
        ListenerRegistry.getInstance().addListener(this);

        // An empty or missing queue disables all three top buttons and draws them at half opacity.
        if (playerManager == null || playerManager.playQueue == null || playerManager.playQueue.size() <= 0) {
            // 播放列表为空，将图标设置为不可用的样式
            repeatButton.setEnabled(false);
            repeatButton.setAlpha(0.5f);
            addToPlaylistButton.setEnabled(false);
            addToPlaylistButton.setAlpha(0.5f);

            clearButton.setEnabled(false);
            clearButton.setAlpha(0.5f);
        }
    }

    /**
     * 注册广播接收器，监听播放变化并自动刷新列表。
     */
    private void registerSongReceiver() {
        // Without an activity no receiver is created, so songReceiver stays null and onDestroy
        // skips unregistering.
        if (getActivity() == null) return;
        songReceiver = new SongChangeReceiver();
        IntentFilter filter = new IntentFilter();
        // 播放模式、播放列表改变
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        // From API 33 the exported flag is passed explicitly. RECEIVER_EXPORTED lets broadcasts
        // carrying this action from other apps reach the receiver as well.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(songReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(songReceiver, filter);
        }
    }

    /**
     * Read in bindViews, initPlaylist and the adapter constructor, so it only takes effect when
     * set before onCreateView.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * 播放列表点击事件。
     * 切换播放歌曲，发送广播。
     * 使用 IntentFactory.createActionIntent() 构造意图。
     * @param position 单击的歌曲列表中的位置
     */
    @Override
    public void onItemClick(int position) {
        // Clicking a row makes it current and sends the toggle-play action. The toggle is sent
        // even when the clicked row is already current.
        if (playerManager == null || getActivity() == null) {
            return;
        }
        if (queueAdapter != null) {
            if (position >= 0) {
                // Example: the playing track sits at row 2 and is queued again at row 5. Clicking
                // row 5 finds equal ids and clears mLastMusic before the toggle below; a position
                // beyond the queue size skips this check but still proceeds.
                if (queueAdapter.getCurrentIndex() != position) {
                    Music currentSong = playerManager.getCurrentSong();  // 这是正在播放的歌曲
                    // 验证位置的有效性
                    if (playerManager.playQueue != null && position < playerManager.playQueue.size()) {
                        Music newSong = playerManager.playQueue.get(position);  // 这是即将播放的歌曲
                        if (currentSong != null && newSong != null) {
                            if (currentSong.getMusicId() == newSong.getMusicId() && MusicService.getInstance() != null) {
                                // 两首歌曲id相同时，将MusicService的Music置空，togglePlayAction才会重新设置数据源
                                MusicService.getInstance().mLastMusic = null;
                            }
                        }
                    }
                }
                // 设置当前播放歌曲的序号，更新UI
                queueAdapter.setCurrentPosition(position);
                // The adapter highlight and the shared currentIndex are both updated before the
                // toggle broadcast goes out.
                playerManager.currentIndex = position;
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                        MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
            }
        }
    }


    /**
     * 开始拖动指定的播放列表条目。
     * @param holder 长按的播放歌曲列表条目
     */
    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder) {
        // Dragging starts only from this callback, because the ItemTouchHelper callback turns off
        // its own long-press drag.
        dragTouchHelper.startDrag(holder);
    }

    /**
     * 顶部按钮点击事件：
     * 播放模式图标：发送广播，通知切换播放模式。
     * 添加歌单图标：弹出dialog，选择把播放列表中的歌曲添加到哪一个歌单。
     * 清空图标：弹出确认dialog，清空播放列表。
     */
    @Override
    public void onClick(View v) {
        // The three top buttons are told apart by view id. The mode button only broadcasts; its
        // icon is redrawn when SongChangeReceiver next gets the update action and reads playMode.
        int resId = v.getId();
        // 播放歌曲的播放模式
        if (resId == R.id.N) {
            if (getActivity() != null) {
                // 发出播放模式变化的广播
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                        MusicActions.getInstance(AppSettings.getInstance()).changeModeAction()));
            }
        } else if (resId == R.id.w) { // 歌单
            List<MediaItem> playlists = new ArrayList<>();
            if (playerManager != null && playerManager.playQueue != null) {
                // 过滤掉类型为 7 的条目
                for (Music songs : playerManager.playQueue) {
                    // Entries whose type is 7 are left out of the list handed to the dialog.
                    if (songs.getType() != 7) {
                        playlists.add(songs);
                    }
                }
            }
            // If the filter leaves nothing, a toast is shown and no dialog opens.
            if (playlists.isEmpty()) {
                Toast.makeText(getActivity(), R.string.A, Toast.LENGTH_SHORT).show();
                return;
            }
            // The picker is shown through the child fragment manager, with deleteOperating false
            // and the string "home_playlist". PlaylistCallback redraws this list when the picker
            // reports changes.
            OperatingFragmentDialog dialog = new OperatingFragmentDialog();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // fragment 切换动画
            transaction.setTransition(4099);
            MediaListSource listSource = new MediaListSource();
            listSource.setItems(playlists);
            dialog.setMusicList(listSource, "home_playlist", false);
            dialog.setCallback(new PlaylistCallback());
            Bundle bundle = new Bundle();
            bundle.putBoolean("deleteOperating", false);
            dialog.setArguments(bundle);
            dialog.show(transaction, "OperatingFragmentDialog");
        } else if (resId == R.id.Q) {  // 清空播放列表
            // Uses the same type-7 filter, but only to decide whether there is anything to clear;
            // the confirmed clear empties the whole queue, type 7 entries included.
            List<MediaItem> playlists = new ArrayList<>();
            if (playerManager != null && playerManager.playQueue != null) {
                for (Music songs : playerManager.playQueue) {
                    if (songs.getType() != 7) {
                        playlists.add(songs);
                    }
                }
            }
            if (playlists.isEmpty()) {
                Toast.makeText(getActivity(), R.string.A, Toast.LENGTH_SHORT).show();
                return;
            }
            showClearQueueDialog();

        }
    }

    /**
     * OperatingFragmentDialog.OperatingCallback的回调方法。
     *
     * 添加歌单弹出的dialog的事件监听方法。
     */
    class PlaylistCallback implements OperatingFragmentDialog.OperatingCallback {
        /**
         * Like the other callbacks, this redraws rows from playerManager.playQueue rather than
         * from the list passed in, and it leaves the count untouched.
         */
        @Override
        public void onOperatingChanged(List orderedIds) {
            if (playerManager != null) {
                // 刷新列表
                queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
            }
        }

        @Override
        public void onListReplaced(List newListItems) {
            if (playerManager != null && getActivity() != null) {
                queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
                songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(), playerManager.playQueue.size()));


            }
        }

        @Override
        public void onPlaylistUpdated(List songs) {
            // 不做处理
        }

        // 当歌曲删除了
        @Override
        public void onItemsRemoved(List songs) {
            // Rows are redrawn from the shared queue even when the activity is gone; the count
            // needs both an activity and a non-null songs list.
            if (playerManager != null) {
                queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
            }
            if (getActivity() != null && songs != null) {
                // The count shown is the size of the list passed in the callback, not the size of
                // playerManager.playQueue.
                songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(), songs.size()));
            }
        }
    }

    /**
     * 播放状态变化的回调。
     * @param visible 当前歌曲的播放状态：true代表正在播放，false代表暂停播放
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // 异步更新播放状态，保证UI刷新安全
        if (handler != null) {
            // Posting to the main looper makes setPlaying run on the UI thread, whichever thread
            // calls this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // If RecyclerView is mid-layout when the post runs, this state change is
                    // skipped, since adapter updates during layout are not allowed.
                    if (queueAdapter != null && playlistView != null
                            && !playlistView.isComputingLayout()) {
                        queueAdapter.setPlaying(visible);
                    }
                }
            });
        }
    }

    /**
     * 播放列表项的删除菜单被点击：从播放队列中移除该歌曲。
     * @param position 被删除歌曲在列表中的位置
     */
    @Override
    public void onItemMenuClick(int position) {
        // Negative positions and a missing queue are ignored; any other position is assumed to lie
        // inside the queue.
        if (position < 0 || playerManager == null || playerManager.playQueue == null) return;
        // The flag is reset on every call and set again only if this removal hits the playing row.
        currentItemRemoved = false;

        // Removing the only remaining song takes a separate path. Both lists lose that index, the
        // service's last music is cleared, and stop plus update-message actions are sent;
        // currentIndex is not changed.
        if (playerManager.playQueue.size() == 1) {
            // 1. 删除 playerManager 的数据
            playerManager.playQueue.remove(position);
            playerManager.musicList.remove(position);

            // 2. 清除当前播放状态 - 置空MusicService的静态变量
            if (MusicService.getInstance() != null) {
                MusicService.getInstance().mLastMusic = null;
            }
            // 3. 通知Activity清除音乐相关的UI状态
            if (getActivity() != null) {
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                        MusicActions.getInstance(AppSettings.getInstance()).stopAction()));
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                        MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction()));
            }
        } else {
            // The playing song is read before anything is removed. A row counts as playing only if
            // both its id and currentIndex match, so a duplicate of the playing track elsewhere is
            // removed as an ordinary row.
            Music songToRemove = playerManager.getCurrentSong();
            lastSongId = songToRemove.getMusicId();

            if (playerManager.playQueue.get(position) != null) {
                // 删除的是正在播放的歌曲
                if (songToRemove.getMusicId() == playerManager.playQueue.get(position).getMusicId() && playerManager.currentIndex == position) {
                    // The toggle broadcast goes out before the row leaves playQueue;
                    // SongChangeReceiver may send it again later through currentItemRemoved.
                    currentItemRemoved = true;
                    if (MusicService.getInstance() != null) {
                        MusicService.getInstance().mLastMusic = null;
                    }
                    if (getActivity() != null) {
                        // 发出播放切换的广播
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).togglePlayAction()));
                    }
                }
            }
            // 1、数据：先进行删除歌曲数据，注意没有删除文件
            playerManager.playQueue.remove(position);
            // musicList is rebuilt from playQueue, so both keep the same order and length after
            // the removal.
            if (playerManager.musicList != null) {
                playerManager.musicList.clear();
                playerManager.musicList.addAll(playerManager.playQueue);
            }
            // 只有当删除的歌曲在当前歌曲之前时才需要调整位置
            if (position < playerManager.currentIndex) {
                // 修改队列中当前播放歌曲的位置
                queueAdapter.decrementPosition();
                // Example: in a queue of 5 with row 3 playing, removing row 1 moves the playing
                // song to row 2, so the adapter, mLastPosition and, below, currentIndex all drop
                // by one. Removing row 4 changes none of them.
                if (MusicService.getInstance() != null) {
                    MusicService.getInstance().mLastPosition--;
                }
            }

            // When the playing item was removed, currentIndex is left alone, so it now points at
            // the song that moved into that slot; if it was the last row, it wraps to the first.
            if (!currentItemRemoved) {
                if (position < playerManager.currentIndex) {
                    playerManager.currentIndex--;
                }
            } else if (playerManager.currentIndex >= playerManager.playQueue.size()) {
                // Example: playing row 4 of 5 is removed; the queue now has 4 rows, so
                // currentIndex 4 is out of range and becomes 0. Removing playing row 2 of 5 leaves
                // currentIndex 2 on the song that was row 3.
                playerManager.currentIndex = 0;
            }
        }
        // 2、视图：刷新视图
        queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
        // Both removal paths end here, so every removal refreshes the adapter and count and sends
        // the bottom-playlist update action.
        songCountText.setText(CountFormatter.INSTANCE.formatCount(getContext(), playerManager.playQueue.size()));
        if (getActivity() != null) {
            // 只更新播放界面的底部列表视图
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                    MusicActions.getInstance(AppSettings.getInstance()).onlyUpdateBottomPlayListAction()));
        }

    }

    /**
     * 播放列表设置拖放
     *
     * 拖动开始时保存当前播放歌曲的id，拖动完成后刷新列表并发送更新列表的广播。
     * 拖动（交换位置）时更新适配器和播放歌曲索引。
     * 将这个 ItemTouchHelper 绑定到 RecyclerView 上。
     */
    private void setupDragTouch() {
        // Without a queue no helper is created and dragTouchHelper stays null.
        if (playerManager == null || playerManager.playQueue == null){
            return;
        }
        dragTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    @Override
                    public boolean isLongPressDragEnabled() {
                        // Returning false leaves drag start to onItemLongClick.
                        return false;
                    }

                    // 列表只允许上下拖动，网格允许四个方向拖动
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                        int dragFlags;
                        // With a grid layout manager, rows can move in four directions; otherwise
                        // only up and down. Swipe flags are 0, so no swipe gesture is started.
                        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            dragFlags = ItemTouchHelper.Callback.makeMovementFlags( ItemTouchHelper.UP |
                                    ItemTouchHelper.DOWN |  ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                        } else {
                            dragFlags = ItemTouchHelper.Callback.makeMovementFlags( ItemTouchHelper.UP |
                                    ItemTouchHelper.DOWN, 0);
                        }
                        return dragFlags;
                    }

                    // 拖动中调用：交换数据并通知适配器
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                        // Example: playing row 3 is dragged onto row 4, so currentIndex and
                        // mLastPosition become 4. If instead row 4 is dragged onto playing row 3,
                        // the playing song is pushed to row 4 and they again become 4.
                        int fromPosition = holder.getAdapterPosition(); // 刚开始拖动的位置
                        int toPosition = target.getAdapterPosition(); // 要拖动到的位置
                        // 当前播放歌曲位置发生变化，设置当前歌曲位置
                        int curPlayPos = queueAdapter.getCurrentIndex();
                        // 设置播放列表中正在播放歌曲的序号
                        if (curPlayPos == fromPosition) {
                            // 拖动的是正在播放的歌曲，保存拖动后的歌曲位置
                            playerManager.currentIndex = toPosition;
                            if (MusicService.getInstance() != null) {
                                MusicService.getInstance().mLastPosition = toPosition;
                            }

                            queueAdapter.setPositionSilently(toPosition);
                        } else if (curPlayPos == toPosition) {
                            // 正在播放的歌曲被挤到拖动起始位置
                            playerManager.currentIndex = fromPosition;
                            if (MusicService.getInstance() != null) {
                                MusicService.getInstance().mLastPosition = fromPosition;
                            }
                            queueAdapter.setPositionSilently(fromPosition);
                        }
                        Logger.debug("fromPosition=" + fromPosition + "_toPosition=" + toPosition + "_curPlayPos=" + playerManager.currentIndex);

                        // Adjacent swaps move the dragged song to toPosition and shift the songs
                        // in between by one. Dragging from 1 to 3 swaps (1,2) then (2,3), so the
                        // songs at 2 and 3 end at 1 and 2. Only playQueue changes here; musicList
                        // is synced when the drag ends.
                        if (fromPosition < toPosition) {  // 由上往下拖动
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(playerManager.playQueue, i, i + 1); // 把当前位置与后一个位置进行交换
                            }
                        } else {  // 由下往上拖动
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(playerManager.playQueue, i, i - 1); // 把当前位置与前一个位置进行交换
                            }
                        }
                        // 通知适配器条目已移动
                        queueAdapter.notifyItemMoved(fromPosition, toPosition);
                        // The adapter is told of the move after the data has changed, and
                        // returning true tells ItemTouchHelper that the move was applied.
                        return true; // true代表进行数据交换，false代表不进行交换
                    }

                    // 滑动回调，不做处理
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    }

                    // 选中状态变化
                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                        Logger.debug("onSelectedChanged_actionState=" + actionState);
                        if (playerManager != null && playerManager.playQueue != null) {
                            // Action state 2 is ItemTouchHelper's drag state, and 0 is its idle
                            // state, reached when the drag ends.
                            if (actionState == 2 ) { // 开始拖动
                                // 保存当前播放歌曲的id
                                lastSongId = playerManager.getCurrentSong().getMusicId();
                            } else if (actionState == 0 ) { // 拖动结束
                                // 拖动完成，刷新列表
                                if (!playlistView.isComputingLayout()) {
                                    // The full refresh is skipped while RecyclerView is still
                                    // laying out, since updating it then is not allowed.
                                    queueAdapter.updateSongs(playerManager.playQueue, playerManager.getCurrentSong());
                                }
                                if (getActivity() != null) {
                                    // 同步原始列表并通知列表已变化
                                    playerManager.musicList.clear();
                                    // musicList copies playQueue's final order once per drag, and
                                    // then the list-view update action is broadcast. With no
                                    // activity, both this sync and the broadcast are skipped.
                                    playerManager.musicList.addAll(playerManager.playQueue);
                                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                            MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()));
                                }
                            }
                        }
                    }


                });
        dragTouchHelper.attachToRecyclerView(playlistView);
    }

    /**
     * Modes map to icons with an offset of one: mode 1 shows the first icon and so on up to mode 4
     * for the fourth, while a mode of 0 or less also shows the first.
     */
    private void setRepeatIcon(int mode) {
        int[] resIds = { R.drawable.N,
                R.drawable.O,
                R.drawable.P,
                R.drawable.R};
        if (mode <= 0) {
            repeatButton.setImageResource(resIds[0]);
        } else {
            repeatButton.setImageResource(resIds[mode - 1]);
        }
    }

    /**
     * 显示清空播放队列确认对话框
     */
    private void showClearQueueDialog() {
        // The confirm dialog needs the activity, so nothing is shown while detached.
        if (getActivity() == null) return;
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), getString(R.string.B),
                getString(R.string.f));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void onConfirm() {
                // 点击确定才进行删除操作
                if (playerManager != null && playerManager.playQueue != null && getActivity() != null
                        && playerManager.musicList != null) {
                    // 清空播放列表 - 需要同时清空两个列表
                    playerManager.musicList.clear();
                    // Both shared lists are emptied together, mLastMusic is cleared and
                    // currentIndex goes back to 0; the adapter is then given null as the current
                    // song.
                    playerManager.playQueue.clear();
                    if (MusicService.getInstance() != null) {
                        MusicService.getInstance().mLastMusic = null;
                    }
                    playerManager.currentIndex = 0;

                    // 更新UI
                    queueAdapter.updateSongs(playerManager.playQueue, null);
                    songCountText.setText(CountFormatter.INSTANCE.formatCount(PlayQueueFragment.this.getContext(), 0));

                    // 发送必要的广播通知
                    if (getActivity() != null) {
                        // After the local clear, the notification-update, stop and update-message
                        // actions are sent in that order.
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction()));
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                MusicActions.getInstance(AppSettings.getInstance()).stopAction()));
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                MusicActions.getInstance(AppSettings.getInstance()).updateMessageAction()));
                    }
                }
                // Confirming dismisses both the confirm dialog and this queue dialog, even when
                // the guard above skipped the clear.
                dialog.dismiss();
                PlayQueueFragment.this.dismiss();
            }

            @Override
            public void cancel() {
                // Cancel closes only the confirm dialog and leaves the queue and this dialog as
                // they were.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
