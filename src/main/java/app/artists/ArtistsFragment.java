/*
 * Shows the device's artists in a RecyclerView, either as a two-column grid or as a list depending
 * on the display mode, with a LetterView index that follows scrolling. onCreateView binds the
 * views and calls setupViews, which picks the adapter, registers a broadcast receiver and starts
 * an ArtistLoadTask. That task queries artists off the main thread; its onPostExecute refills the
 * shared artists list and rebuilds the adapter. Tapping an item opens a detail screen once an ad
 * callback completes, and the more button opens an options dialog whose actions run
 * MusicOperations and broadcast a cover update. The receiver reloads on a list-update broadcast,
 * and on a cover-update broadcast it refreshes the row that clickPosition records.
 */
package app.artists;

import app.music.AdManager;
import app.attrs.LetterController;
import app.data.ArtistGridData;
import app.dialog2.MusicDialogFragment;
import app.dialog2.TrackOptionsDialog;
import fragment.FragmentFactory;
import app.logging.Logger;
import app.model.ArtistItem;
import app.music.AppUtils;
import app.music.CountFormatter;
import app.music.DisplayUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.MusicUriHelper;
import app.music.PermissionUtils;
import app.music.adapter.ArtistGridAdapter;
import app.music.adapter.TrackAdapter;
import app.operations.MusicOperations;
import app.operation.OperationCallback;
import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import ui.dialog.SortDialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.fragment.ui.view.LetterView;
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ArtistsFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "ArtistsFragment";
    private View rootView;
    private RecyclerView recyclerView;
    private LetterView letterView;
    private LinearLayout emptyLayout;
    private TextView countText;
    private ArtistGridAdapter gridAdapter;
    private TrackAdapter listAdapter;
    /**
     * Holds the rows for list mode and is the source for position lookups in both modes. It is
     * cleared and refilled on the main thread when a load finishes.
     */
    private List artists = new ArrayList();
    /**
     * Grid-mode data handed to ArtistGridAdapter; in grid mode its items are replaced with each
     * load result in onPostExecute.
     */
    private ArtistGridData gridData = new ArtistGridData();
    private AppSettings config;
    /**
     * Row last opened in the options dialog, or -1 when none, in which case the cover-update
     * broadcast refreshes nothing.
     */
    private int clickPosition = -1;
    /**
     * Set by the detail screen's onServiceUpdate and consumed by onServiceRelease, so the artists
     * reload once when the detail screen closes after a change, not on every update.
     */
    private boolean needsReload = false;
    /**
     * Host activity as a FragmentFactory, set in onAttach only when a permission is held; null
     * makes showDetailDialog build the detail dialog itself.
     */
    private FragmentFactory activityCallbacks;
    /**
     * Stops a second registration when setupViews runs again; cleared after unregistering in
     * onDestroy.
     */
    private boolean receiverRegistered = false;
    private RecyclerView.OnScrollListener scrollListener;

    //更新广播
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A list-update broadcast starts a fresh load. A cover-update broadcast refreshes only
            // the row at clickPosition, with notifyItemChanged in grid mode or refreshItem in list
            // mode, which matches whichever adapter the last setup or load created.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                // 重新查询数据
                new ArtistLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction())) {
                Logger.debug(TAG + "_UPDATE_COVER_mClickPosition=" + clickPosition);
                if (clickPosition != -1) {
                    // 更新封面
                    if (DisplayUtils.getDisplayMode(getActivity()) == 1002) {
                        Logger.info("");
                        gridAdapter.notifyItemChanged(clickPosition);
                    } else {
                        Logger.info("");
                        listAdapter.refreshItem(clickPosition);
                    }
                }

            }
        }
    };

    private ImageView sortButton;

    /**
     * Opens the options dialog for the artist at position, unless a dialog with the same tag
     * already exists in the child fragment manager, so repeated taps do not stack dialogs. The
     * arguments pass the artist id as both the play id and the album id, together with the tag
     * "artist", the name and the track count.
     */
    private void showMoreDialog(int position) {
        if (artists == null || getContext() == null) return; // Check if artists is null
        
        // 边界检查
        if (position < 0 || position >= artists.size()) return;
        
        TrackOptionsDialog trackOptionsDialog = (TrackOptionsDialog) getChildFragmentManager().findFragmentByTag("AbstractArtistAlbumMoreDialog");
        if (trackOptionsDialog == null) {
            // clickPosition is updated only when a new dialog is created; the cover-update
            // receiver later uses it to refresh this row.
            clickPosition = position;
            trackOptionsDialog = new TrackOptionsDialog();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            Bundle args = new Bundle();
            args.putLong("LibraryPlayId", ((ArtistItem) artists.get(position)).getId());
            args.putString("LibraryMusicTag", "artist");
            args.putString("LibraryName", ((ArtistItem) artists.get(position)).getName());
            args.putLong("LibraryAlbumId", ((ArtistItem) artists.get(position)).getId());
            args.putInt("LibraryMusicCount", ((ArtistItem) artists.get(position)).getMusicCount());
            trackOptionsDialog.setArguments(args);
            trackOptionsDialog.show(ft, "AbstractArtistAlbumMoreDialog");
            trackOptionsDialog.setActionListener(new MusicDialogFragment.ActionListener() {
                @Override
                public void onPlayRequested(long artistId) {
                }

                @Override
                public void onPlayNextRequested(long artistId) {
                    // Play-next reads the artist again through clickPosition and passes its id and
                    // name with mode 2 to addToPlaylist. On success it broadcasts the cover-update
                    // action, which this fragment's own receiver turns into a refresh of the
                    // clicked row.
                    MusicOperations.addToPlaylist(
                            ArtistsFragment.this,
                            ((ArtistItem) artists.get(clickPosition)).getId(),
                            2,
                            ((ArtistItem) artists.get(clickPosition)).getName(),
                            new OperationCallback() {
                                @Override
                                public void onResult(boolean success, long itemId, String name, int mode, int totalDeleted) {
                                    // The result can arrive after the fragment has lost its
                                    // context, so the broadcast is sent only while a context
                                    // exists.
                                    if (success && getContext() != null) {
                                        getContext().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction()));
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onAddToQueueRequested(long artistId) {
                }

                @Override
                public void onDeleteRequested(long artistId) {
                    // Delete uses the id supplied by the dialog rather than clickPosition, also
                    // with mode 2, and broadcasts the cover update on success.
                    MusicOperations.deleteMusic(
                            ArtistsFragment.this,
                            artistId,
                            2,
                            new OperationCallback() {
                                @Override
                                public void onResult(boolean success, long itemId, String name, int mode, int totalDeleted) {
                                    if (success && getContext() != null) {
                                        getContext().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction()));
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onShareRequested(long artistId) {
                    if (getActivity() != null) {
                        // Clears the stored cover for this artist, then broadcasts the
                        // cover-update action so the row redraws, and the notification-update
                        // action as well.
                        MusicUriHelper.instance.clearArtistCover(getActivity(), artistId);
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction()));
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateNotificationAction()));
                    }
                }
            });
        }
    }

    /**
     * The work runs inside the AdManager completion callback, so the position is checked there
     * against the current list, which a reload may have changed in the meantime. Without a
     * FragmentFactory the fragment builds a MusicListFragment itself; otherwise the activity
     * creates it. Either way a lookup by the tag "DetailFragmentDialog" prevents a second detail
     * screen.
     */
    private void showDetailDialog(int position) {
        AdManager.showAdThenRun(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                if (getActivity() == null) return;
                if (position >= artists.size() || position < 0)
                    return;

                if (activityCallbacks == null) {
                    MusicListFragment detailFragment = (MusicListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                    if (detailFragment == null) {
                        detailFragment = new MusicListFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        Bundle bundle = new Bundle();
                        bundle.putString("musicType", "artist_music");
                        bundle.putLong("libraryPlayId", ((ArtistItem) artists.get(position)).getId());
                        bundle.putString("libraryName", ((ArtistItem) artists.get(position)).getName());
                        bundle.putBoolean("isShowPlayBottom", true);
                        detailFragment.setArguments(bundle);
                        detailFragment.show(getActivity().getSupportFragmentManager(), "DetailFragmentDialog");
                        // The callback sets needsReload on each service update and reloads once on
                        // release, so closing the detail screen after changes refreshes the artist
                        // list.
                        detailFragment.setCallback(new MusicListFragment.ServiceCallback() {
                            @Override
                            public void onServiceUpdate() {
                                needsReload = true;
                            }

                            @Override
                            public void onServiceRelease() {
                                if (needsReload) {
                                    needsReload = false;
                                    new ArtistLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        });
                    }
                } else {
                    if (getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog") == null) {
                        // The factory receives the type "artist_music", the artist id, an empty
                        // string, the name and false. It may return null, and then no reload
                        // callback is attached.
                        MusicListFragment detailFragment = (MusicListFragment) activityCallbacks.createFragment("artist_music", ((ArtistItem) artists.get(position)).getId(), "", ((ArtistItem) artists.get(position)).getName(), false);
                        if (detailFragment != null) {
                            detailFragment.setCallback(new MusicListFragment.ServiceCallback() {
                                @Override
                                public void onServiceUpdate() {
                                    needsReload = true;
                                }

                                @Override
                                public void onServiceRelease() {
                                    Logger.debug("closeDialog");
                                    if (needsReload) {
                                        needsReload = false;
                                        new ArtistLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    //设置适配器和监听
    private void setupViews() {
        // Runs on every onCreateView, so the layout manager and adapter are rebuilt for the
        // display mode current at that time.
        config = AppSettings.getInstance();
        //设置RecyclerView
        recyclerView.setHasFixedSize(true);
        // Mode 1002 selects a two-column grid backed by gridData. Any other value uses a list
        // adapter that holds the artists list itself, so later refills of that list reach it
        // without copying.
        if (DisplayUtils.getDisplayMode(getActivity()) == 1002) {//设为网格格式
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            gridAdapter = new ArtistGridAdapter(getActivity(), gridData, "artist", true, false);
            gridAdapter.setListener(new GridItemListener());
            recyclerView.setAdapter(gridAdapter);
        } else {//设为列表格式
            recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
            listAdapter = new TrackAdapter(getActivity(), artists);
            listAdapter.setListener(new ListItemListener());
            recyclerView.setAdapter(listAdapter);
        }
        // The receiver is registered once. Later setupViews calls, run by onCreateView whenever
        // the view is recreated, skip the registration.
        registerUpdateReceiver();
        // Loads run on the thread pool, so a setup load and broadcast-triggered loads may overlap,
        // and whichever finishes last sets the list.
        new ArtistLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //滚动时同步LetterView
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                letterView.onListScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The shared artists list is passed so the LetterView can map visible positions to
                // first letters.
                letterView.onListScrolled(recyclerView, artists, "artist");
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        //设置LetterView
        letterView.setOnLetterCallback(new LetterController.LetterSelectionListener() {
            @Override
            public void onLetterSelected(char firstLetter) {
                // A chosen letter scrolls the RecyclerView to the artists in that list that start
                // with it.
                letterView.scrollToLetter(firstLetter, recyclerView, artists, "artist");
            }

            @Override
            public void onSelectionStarted() {
                letterView.onLetterReleased();
            }
        });

    }

    /**
     * Registers on the activity rather than the fragment, so the receiver stays active until
     * onDestroy. Returns early when no activity is attached or registration has already happened.
     */
    private void registerUpdateReceiver() {
        if (getActivity() == null || receiverRegistered) return;

        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        updateFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction());
        // From Android 13 a runtime registration must declare whether it is exported;
        // RECEIVER_EXPORTED also accepts these actions from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(updateReceiver, updateFilter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(updateReceiver, updateFilter);
        }
        receiverRegistered = true;
    }

    /**
     * Looks up the views in rootView on every onCreateView, including a reused one, and wires the
     * sort button to onClick.
     */
    private void bindViews(View rootView) {
        letterView = rootView.findViewById(ViewIds.letter_view);
        emptyLayout = rootView.findViewById(ViewIds.header_layout);
        recyclerView = rootView.findViewById(ViewIds.recycler_view);
        sortButton = rootView.findViewById(ViewIds.sort_button);
        sortButton.setOnClickListener(this);
        countText = rootView.findViewById(ViewIds.count_text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getContext() != null) {
            MusicOperations.handleActivityResult(getContext(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is used as the detail-dialog factory only when a read or record permission
        // is held. Without one, showDetailDialog falls back to building MusicListFragment itself.
        if (PermissionUtils.hasRecordPermission(context) || PermissionUtils.hasReadPermission(context)) {
            // Set only once, so a later attach keeps the first factory.
            if (activityCallbacks == null) {
                if (context instanceof FragmentFactory) {
                    activityCallbacks = (FragmentFactory) context;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the sort dialog for the "artist" list in the child fragment manager.
        if (v.getId() == ViewIds.sort_button) {
            SortDialog.newInstance("artist")
                    .show(getChildFragmentManager(), "SortFragmentDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_artists, container, false);
            bindViews(rootView);
            setupViews();
        } else {
            bindViews(rootView);
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null && getActivity() != null) {
            // Unregisters from the activity; any exception, for example when nothing was
            // registered, is ignored so destruction continues, and the flag reset lets a later
            // setup register again.
            try {
                getActivity().unregisterReceiver(updateReceiver);
                receiverRegistered = false;
            } catch (Exception ignore) {
            }
        }
    }

    //[加载艺术家的异步操作]
    class ArtistLoadTask extends AsyncTask<String, Integer, List> {
        /**
         * Returns null when the fragment is detached or storage permission is missing.
         * onPostExecute then keeps the old list but still updates the count and rebuilds the
         * adapter.
         */
        @Override
        protected List doInBackground(String... params) {
            if (getActivity() == null) return null;
            if (!AppUtils.hasStoragePermission(getActivity())) { //如果没有读写权限
                return null;
            }
            return MusicQueries.getArtists(getActivity());
        }

        @Override
        protected void onPostExecute(List playlist) {
            super.onPostExecute(playlist);
            // This code runs on the main thread and is the only place where artists is modified,
            // so adapters never see a half-filled list.
            if (getActivity() == null) return;
            if (playlist != null) {
                // Clearing and refilling keeps the same list object that the list adapter and the
                // LetterView calls hold, instead of replacing the reference.
                artists.clear();
                artists.addAll(playlist);
                emptyLayout.setVisibility(playlist.size() == 0 ? View.GONE : View.VISIBLE);
                letterView.updateLetters(recyclerView, playlist, "artist");
            }
            // Uses artists.size(), so after a null result the previous count stays; 12 artists,
            // for example, are formatted as a count in parentheses.
            countText.setText(CountFormatter.formatParenthesizedCount(getActivity(), artists.size()));
            if (DisplayUtils.getDisplayMode(getActivity()) == 1002) {//设为网格格式
                if (gridData != null && gridData.getData() != null) {
                    gridData.getItems().clear();
                    // Grid items are replaced with the raw result, which is null when the load was
                    // skipped.
                    gridData.setItems(playlist);
                }
                // An empty result switches to a linear layout even in grid mode; a null or
                // non-empty result keeps the two-column grid.
                if (playlist != null && playlist.size() <= 0) {
                    recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                }
                // A new adapter is created and set after every load instead of notifying the
                // existing one.
                gridAdapter = new ArtistGridAdapter(getActivity(), gridData, "artist", true, false);
                gridAdapter.setListener(new GridItemListener());
                recyclerView.setAdapter(gridAdapter);
            } else {//设为列表格式
                recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
                listAdapter = new TrackAdapter(getActivity(), artists);
                listAdapter.setListener(new ListItemListener());
                recyclerView.setAdapter(listAdapter);
            }
        }

    }

    //网格模式item监听
    class GridItemListener implements ArtistGridAdapter.FolderGridListener {

        @Override
        public void onItemClick(int position) {
            // A grid tap opens the same detail screen as a list tap.
            showDetailDialog(position);
        }

        @Override
        public void onItemLongClick(int position) {
        }

        @Override
        public void onHeaderActionClick() {

        }

        @Override
        public void onItemActionClick(View view, int position) {
            // The item's action button opens the options dialog for that position.
            showMoreDialog(position);
        }
    }

    //列表模式item监听
    class ListItemListener implements TrackAdapter.TrackListener {

        @Override
        public void onItemClick(int position) {
            // A list tap opens the detail screen for the artist at this position.
            showDetailDialog(position);
        }

        @Override
        public void onMoreClick(int position) {
            // The more button opens the options dialog, just as the grid action button does.
            showMoreDialog(position);
        }
    }

}
