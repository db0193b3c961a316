/*
 * Shows the user's playlists in a RecyclerView, either as a two-column grid or as a sectioned list
 * depending on the layout mode, together with an item count. A background LoadPlaylistsTask
 * queries the playlists and, when read permission is held, inserts two extra entries for the queue
 * and recent items. Back on the main thread it copies the result into the shared playlists field
 * and rebuilds the adapter. A broadcast receiver, registered each time the view is created, starts
 * reloads or refreshes the adapter. Item clicks reach the fragment through weakly held listeners,
 * which open a detail MusicListFragment or an options sheet, and both of these reload the list
 * when they finish.
 */
package app.artists;

import app.music.AdManager;
import app.model.Playlist;
import app.music.AppUtils;
import app.music.CountFormatter;
import app.music.DisplayUtils;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.PlaylistUtils;
import app.music.adapter.ArtistGridAdapter;
import app.music.adapter.SectionedListAdapter;
import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.playlist.BaseOptionsSheet;
import app.ui.playlist.PlaylistOptionsSheet;

import fragment.FragmentFactory;
import app.logging.Logger;
import app.data.ArtistGridData;
import app.data.MediaListSource;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.dialog.CreatePlaylistBindingDialog;
import com.fenvaro.musiclib.view.dialog.CreatePlaylistDialog;
import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;
import com.fenvaro.musiclib.view.dialog.PlaylistNameDialog;
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

public class PlaylistFragment extends BaseFragment implements View.OnClickListener
{
    private final String tag = "ML9_PlaylistFragment";
    /**
     * Holds Playlist objects and is the index source for every click position. It is cleared and
     * refilled in place, never reassigned, so the list adapter built on it keeps seeing the same
     * instance.
     */
    private final List playlists = new ArrayList();
    private SectionedListAdapter listAdapter;
    private ArtistGridAdapter gridAdapter;
    private RecyclerView recyclerView;
    private TextView countView;
    private View rootView;
    /**
     * Data source for the grid adapter. In grid mode each load sets its items to the loaded list.
     */
    private ArtistGridData playlistData = new ArtistGridData();
    /**
     * At most one of these is registered at a time. registerReceivers replaces it on every view
     * creation and onDestroy unregisters it.
     */
    private PlaylistChangeReceiver changeReceiver;
    private ImageView addButton;
    private ImageView moreButton;
    /**
     * Set only in onAttach. When it is null, showDetailDialog builds and shows the
     * MusicListFragment itself instead of asking the factory for one.
     */
    private FragmentFactory callback;
    private AppSettings musicLibrary;

    /**
     * Builds the layout manager and adapter for the current mode. The grid adapter reads
     * playlistData, while the list adapter reads the playlists field directly. showPlaylists
     * repeats the same setup after every load, so both places must stay in step.
     */
    private void setupList()
    {
        musicLibrary = AppSettings.getInstance();
        // 1002: grid layout mode
        if (DisplayUtils.getLayoutMode(getActivity()) == 1002) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            gridAdapter = new ArtistGridAdapter(getActivity(), playlistData, "playlist");
            gridAdapter.setListener(new GridItemListener(this));
            recyclerView.setAdapter(gridAdapter);
        }
        else {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
            listAdapter = new SectionedListAdapter(getActivity(), playlists);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setListener(new ListItemListener(this));
        }

        registerReceivers();
        // setupList runs on every onCreateView, so each view creation replaces the registered
        // receiver and starts a fresh load.
        new LoadPlaylistsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unregisters any earlier receiver first, so that repeated view creation does not leave
     * several live registrations. The exception is swallowed because unregistering a receiver that
     * is no longer registered throws.
     */
    private void registerReceivers()
    {
        if (getActivity() == null) {
            return;
        }
        if (changeReceiver != null) {
            try {
                getActivity().unregisterReceiver(changeReceiver);
            } catch (Exception e) {}
        }
        changeReceiver = new PlaylistChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).refreshPlaylistAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updatePlaylistAction());
        // The music-update action is subscribed only with read permission. The receiver's matching
        // branch checks read permission again, because the extra queue entry it edits exists only
        // in that case.
        if (PermissionUtils.hasReadPermission(getActivity())) {
            intentFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        }

        // API 33 and later use the registerReceiver overload that takes a flags argument, and
        // older versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(changeReceiver, intentFilter, 2);
        } else {
            getActivity().registerReceiver(changeReceiver, intentFilter);
        }
    }

    /**
     * Must run before setupList, which reads recyclerView. The fragment handles clicks on both
     * buttons itself, and onClick tells them apart by view id.
     */
    private void bindViews(View root)
    {
        recyclerView = root.findViewById(ViewIds.recyclerView);
        countView = root.findViewById(ViewIds.countText);
        addButton = root.findViewById(ViewIds.addButton);
        moreButton = root.findViewById(ViewIds.moreButton);
        addButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * The detail is opened only after the ad callback completes. The position is checked again
     * inside, because a reload in the meantime clears and refills playlists and can change its
     * size.
     */
    private void showDetailDialog(final int position)
    {
        AdManager.showAdThenRun(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                if (getActivity() == null) return;
                if (position < playlists.size() && position >= 0) {
                    Logger.debug("secondaryCallBack=" + callback);
                    if (callback != null) {
                        String musicType;
                        if (PermissionUtils.hasReadPermission(getContext())) {
                            // Maps the position to a list type. For example, position 2 with read
                            // permission gives "playlist_recently_added_music". Without read
                            // permission only position 0 is special, since loadPlaylists inserts
                            // its extra entries only when that permission is held.
                            switch (position) {
                                case 0:
                                    musicType = "favorite_music";
                                    break;
                                case 1:
                                    musicType = "recently_music";
                                    break;
                                case 2:
                                    musicType = "playlist_recently_added_music";
                                    break;
                                default:
                                    musicType = "playlist_music";
                                    break;
                            }
                        } else {
                            if (position == 0)
                                musicType = "favorite_music";
                            else {
                                musicType = "playlist_music";
                            }
                        }

                        // The tag lookup keeps at most one detail fragment. If one already exists,
                        // nothing new is created.
                        MusicListFragment mFragmentDialog = (MusicListFragment)getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                        Logger.debug("mFragmentDialog=" + mFragmentDialog);
                        if (mFragmentDialog == null) {

                            // Creation is handed to the factory with the playlist id and name.
                            // This branch does not call show itself.
                            mFragmentDialog = (MusicListFragment)callback.createFragment(musicType, ((Playlist)playlists.get(position)).getId(), "", ((Playlist)playlists.get(position)).getName(), false);
                            if (mFragmentDialog != null)
                                mFragmentDialog.setCallback(new MusicListFragment.ServiceCallback() {
                                    @Override
                                    public void onServiceUpdate() {
                                    }

                                    @Override
                                    public void onServiceRelease() {
                                        // Reloads on release so that counts and names changed in
                                        // the detail view show up in this list.
                                        new LoadPlaylistsTask(PlaylistFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                });
                        }
                    }
                    else {
                        // Without a factory, the fragment is built here from an arguments bundle
                        // and shown as a dialog under the same tag used for the lookup.
                        MusicListFragment mFragmentDialog = (MusicListFragment)getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                        if (mFragmentDialog == null) {
                            mFragmentDialog = new MusicListFragment();
                            getActivity().getSupportFragmentManager().beginTransaction().setTransition(4099);
                            Bundle args = new Bundle();
                            String musicType;
                            if (PermissionUtils.hasReadPermission(getContext())) {
                                switch (position) {
                                    case 0:
                                        musicType = "favorite_music";
                                        break;
                                    case 1:
                                        musicType = "recently_music";
                                        break;
                                    case 2:
                                        musicType = "playlist_recently_added_music";
                                        break;
                                    default:
                                        musicType = "playlist_music";
                                        break;
                                }
                            } else {
                                if (position == 0)
                                    musicType = "favorite_music";
                                else {
                                    musicType = "playlist_music";
                                }
                            }

                            args.putString("musicType", musicType);
                            args.putLong("libraryPlayId", ((Playlist)playlists.get(position)).getId());
                            args.putString("libraryName", ((Playlist)playlists.get(position)).getName());
                            args.putBoolean("isShowPlayBottom", true);
                            mFragmentDialog.setArguments(args);
                            mFragmentDialog.show(getActivity().getSupportFragmentManager(), "DetailFragmentDialog");
                            mFragmentDialog.setCallback(new MusicListFragment.ServiceCallback() {
                                @Override
                                public void onServiceUpdate() {

                                }

                                @Override
                                public void onServiceRelease() {
                                    new LoadPlaylistsTask(PlaylistFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns quietly when the activity is gone or the position is outside playlists. The tag
     * lookup stops a second sheet from stacking on one that is already open.
     */
    private void showMoreDialog(int position)
    {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        } else if (position >= playlists.size() || position < 0) {
            return;
        }

        BaseOptionsSheet mDialog = (BaseOptionsSheet)getActivity().getSupportFragmentManager().findFragmentByTag("AbstractPlaylistMoreDialog");
        if (mDialog == null) {
            PlaylistOptionsSheet optionsSheet = new PlaylistOptionsSheet();
            optionsSheet.setPlaylist((Playlist)playlists.get(position));
            // The list type is set only with read permission and uses the same position mapping as
            // showDetailDialog.
            if (PermissionUtils.hasReadPermission(getActivity())) {
                String musicType;
                switch (position) {
                    case 0:
                        musicType = "favorite_music";
                        break;
                    case 1:
                        musicType = "recently_music";
                        break;
                    case 2:
                        musicType = "playlist_recently_added_music";
                        break;
                    default:
                        musicType = "playlist_music";
                        break;
                }

                optionsSheet.setListType(musicType);
            }

            optionsSheet.setListener(new BaseOptionsSheet.OptionsListener() {
                @Override
                public void onActionDone() {
                    // Any completed action in the sheet triggers a full reload.
                    new LoadPlaylistsTask(PlaylistFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                @Override
                public void onNameSelected(String playlistName) {

                }
            });
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(4099);
            Bundle args = new Bundle();
            // Passes the name and count of the chosen entry so the sheet can show them.
            args.putString("playlistName", ((Playlist)playlists.get(position)).name);
            args.putInt("playlistCount", ((Playlist)playlists.get(position)).getCount());
            optionsSheet.setArguments(args);
            // show commits a fragment transaction, which can throw once the activity state is
            // saved. The error is logged instead of crashing.
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                try {
                    optionsSheet.show(transaction, "AbstractPlaylistMoreDialog");
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ((PermissionUtils.hasRecordPermission(context) || PermissionUtils.hasReadPermission(context)) && callback == null && context instanceof FragmentFactory) {
            callback = (FragmentFactory)context;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        PlaylistNameDialog nameDialog;
        if (id == ViewIds.addButton) {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }

            // The dialog class depends on write permission. Both report back through
            // CreatePlaylistCallback, which reloads the list and opens the newest entry.
            if (PermissionUtils.hasWritePermission(getActivity())) {
                nameDialog = new CreatePlaylistBindingDialog(getActivity());
            } else {
                nameDialog = new CreatePlaylistDialog(getActivity());
            }

            nameDialog.setNameListener(new CreatePlaylistCallback());
            nameDialog.show();
        } else if (id == ViewIds.moreButton) {
            AdManager.showAdThenRun(getActivity(), new AdManager.AdCallback()
            {
                @Override
                public void onComplete() {
                    if (getActivity() == null) return;
                    // Keeps only entries whose id is positive and differs from the default
                    // playlist's id. For example, with default id 5 and entries with ids 5, 0 and
                    // 7, only the entry with id 7 is offered.
                    List editablePlaylists = new ArrayList();
                    Playlist defaultPlaylist = PlaylistUtils.getDefaultPlaylist(getActivity());
                    long defaultId = defaultPlaylist.getId();
                    Iterator iterator = PlaylistFragment.this.playlists.iterator();

                    while(iterator.hasNext()) {
                        Playlist playlist = (Playlist)iterator.next();
                        if (playlist.getId() > 0L && playlist.getId() != defaultId) {
                            editablePlaylists.add(playlist);
                        }
                    }

                    // With nothing to edit, a toast is shown instead of the dialog.
                    if (!editablePlaylists.isEmpty()) {
                        OperatingFragmentDialog operatingDialog = new OperatingFragmentDialog();
                        getChildFragmentManager().beginTransaction().setTransition(4099);
                        MediaListSource listSource = new MediaListSource();
                        listSource.setItems(editablePlaylists);
                        operatingDialog.setMusicList(listSource, "playlist", false);
                        operatingDialog.setCallback(new PlaylistOperationCallback());
                        operatingDialog.setCallback((OperatingFragmentDialog.OperatingCallback)null);
                        operatingDialog.show(getChildFragmentManager(), "OperatingFragmentDialog");
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(StringIds.emptyPlaylists), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is cached across view recreations, so the layout is inflated only
        // once. bindViews and setupList still run every time, which rebinds the listeners,
        // re-registers the receiver and starts a load.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragmentPlaylist, container, false);
        }

        bindViews(rootView);
        setupList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(changeReceiver);
            } catch (Exception e) {}
        }
    }

    /**
     * These static accessors let the static nested task and listeners, which hold only a weak
     * reference, reach private state through an explicit fragment instance.
     */
    private static List getPlaylists(PlaylistFragment fragment) {
        return fragment.playlists;
    }

    private static ArtistGridAdapter getGridAdapter(PlaylistFragment fragment) {
        return fragment.gridAdapter;
    }

    private static RecyclerView getRecyclerView(PlaylistFragment fragment) {
        return fragment.recyclerView;
    }

    private static ArtistGridData getPlaylistData(PlaylistFragment fragment) {
        return fragment.playlistData;
    }

    private static SectionedListAdapter getListAdapter(PlaylistFragment fragment) {
        return fragment.listAdapter;
    }

    private static TextView getCountView(PlaylistFragment fragment) {
        return fragment.countView;
    }

    private static void setGridAdapter(PlaylistFragment fragment, ArtistGridAdapter adapter) {
        fragment.gridAdapter = adapter;
    }

    private static void setListAdapter(PlaylistFragment fragment, SectionedListAdapter adapter) {
        fragment.listAdapter = adapter;
    }

    /**
     * Entry points for adapter callbacks. Item taps open the detail and more-button taps open the
     * options sheet.
     */
    private static void onItemClicked(PlaylistFragment fragment, int position) {
        fragment.showDetailDialog(position);
    }

    private static void onItemMoreClicked(PlaylistFragment fragment, int position) {
        fragment.showMoreDialog(position);
    }

    /**
     * Reloads with scrollToLast set, so that once loading ends the last entry, where a new
     * playlist is expected, is opened.
     */
    class CreatePlaylistCallback implements PlaylistNameDialog.OnNameListener
    {
        @Override
        public void onNameEntered(String name)
        {
            Logger.info("createPlaylistSuccess");
            new LoadPlaylistsTask(PlaylistFragment.this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Holds the fragment weakly so the adapter does not keep it alive. Clicks that arrive after
     * the fragment has been collected are dropped.
     */
    private static class GridItemListener implements ArtistGridAdapter.FolderGridListener
    {
        private final WeakReference fragmentRef;

        public GridItemListener(PlaylistFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onItemClick(int pos)
        {
            PlaylistFragment fragment = (PlaylistFragment)this.fragmentRef.get();
            if (fragment != null) {
                PlaylistFragment.onItemClicked(fragment, pos);
            }
        }

        @Override
        public void onItemLongClick(int pos)
        {
        }

        @Override
        public void onItemActionClick(View view, int pos)
        {
            PlaylistFragment fragment = (PlaylistFragment)this.fragmentRef.get();
            if (fragment != null)
                PlaylistFragment.onItemMoreClicked(fragment, pos);
        }

        @Override
        public void onHeaderActionClick()
        {
        }
    }

    /**
     * Same weak-reference routing as GridItemListener, but for the sectioned list adapter.
     */
    private static class ListItemListener implements SectionedListAdapter.SectionClickListener
    {
        private final WeakReference fragmentRef;

        public ListItemListener(PlaylistFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onItemClick(int pos)
        {
            PlaylistFragment fragment = (PlaylistFragment)this.fragmentRef.get();
            if (fragment != null)
                PlaylistFragment.onItemClicked(fragment, pos);
        }

        @Override
        public void onMoreClick(int pos)
        {
            PlaylistFragment fragment = (PlaylistFragment)this.fragmentRef.get();
            if (fragment != null)
                PlaylistFragment.onItemMoreClicked(fragment, pos);
        }
    }

    class PlaylistOperationCallback implements OperatingFragmentDialog.OperatingCallback
    {
        @Override
        public void onListReplaced(List list)
        {
        }

        @Override
        public void onOperatingChanged(List list)
        {
        }

        @Override
        public void onItemsRemoved(List list)
        {
        }

        @Override
        public void onPlaylistUpdated(List list)
        {
        }
    }

    /**
     * Every caller runs this on THREAD_POOL_EXECUTOR, so several loads can overlap. Each one
     * overwrites the shared list when it finishes, so the last to finish wins.
     */
    private static class LoadPlaylistsTask extends AsyncTask<String, Integer, List<Playlist>>
    {
        private final WeakReference<PlaylistFragment> fragmentRef;
        /**
         * When true, showPlaylists opens the detail of the last entry after the list has been
         * filled.
         */
        private boolean scrollToLast = false;

        public LoadPlaylistsTask(PlaylistFragment fragment)
        {
            fragmentRef = new WeakReference(fragment);
        }

        public LoadPlaylistsTask(PlaylistFragment fragment, boolean scroll)
        {
            fragmentRef = new WeakReference(fragment);
            scrollToLast = scroll;
        }

        @Override
        protected void onPostExecute(List list)
        {
            showPlaylists(list);
        }

        @Override
        protected List doInBackground(String ... params)
        {
            return loadPlaylists(params);
        }

        /**
         * Returns null when the fragment has been collected, has no activity, or lacks storage
         * permission. In that case showPlaylists leaves the lists unchanged but still rebuilds the
         * adapter.
         */
        protected List loadPlaylists(String ... params)
        {
            PlaylistFragment fragment = (PlaylistFragment)fragmentRef.get();
            if (fragment == null) {
                return null;
            }

            Context context = fragment.getActivity();
            if (context == null) {
                return null;
            }

            if (!AppUtils.hasStoragePermission(context)) {
                return null;
            }

            PlaylistUtils.PlaylistUtilsImpl playlistUtilsCompanion = PlaylistUtils.Companion;
            List playlists = playlistUtilsCompanion.getPlaylistsOrderedById(context);
            // The extra entries are inserted only when at least one playlist exists. Both are
            // inserted at index 1, so [A,B,C] becomes [A,Recent,B,C] and then
            // [A,Queue,Recent,B,C]. The queue entry therefore ends up at index 1, which the
            // receiver's music-update branch relies on.
            if (PermissionUtils.hasReadPermission(context) && playlists.size() > 0) {
                Playlist recentPlaylist = new Playlist();
                recentPlaylist.setName(context.getString(StringIds.recentPlaylistTitle));

                // Both counts are queried here on the background thread, so the main thread only
                // copies finished objects.
                recentPlaylist.setCount(playlistUtilsCompanion.getRecentPlaylists(context).size());
                playlists.add(1, recentPlaylist);

                Playlist queuePlaylist = new Playlist();
                queuePlaylist.setName(context.getString(StringIds.queuePlaylistTitle));

                queuePlaylist.setCount(MusicQueries.getQueueMusic(context).size());
                playlists.add(1, queuePlaylist);
            }

            return playlists;
        }

        protected void showPlaylists(List list)
        {
            // Runs on the main thread through onPostExecute. The fragment and activity are checked
            // again because either can be gone by the time loading ends.
            super.onPostExecute(list);
            PlaylistFragment fragment = (PlaylistFragment)fragmentRef.get();
            if (fragment == null)
                return;

            FragmentActivity activity = fragment.getActivity();
            if (activity == null)
                return;

            // The fragment's shared list is replaced here on the main thread. The returned list
            // and the field hold the same elements after this.
            if (list != null && PlaylistFragment.getPlaylists(fragment) != null) {
                PlaylistFragment.getPlaylists(fragment).clear();
                PlaylistFragment.getPlaylists(fragment).addAll(list);
            }

            int viewMode = DisplayUtils.getLayoutMode(activity);
            if (viewMode == 1002) {
                // Grid data is replaced only when the load returned a list and the existing items
                // are not null.
                if (getPlaylistData(fragment) != null && list != null && getPlaylistData(fragment).getItems() != null) {
                    getPlaylistData(fragment).getItems().clear();
                    getPlaylistData(fragment).setItems(list);
                }

                // A new layout manager, adapter and listener are created on every load instead of
                // notifying the existing adapter. This also picks up a layout-mode change made
                // since the last load.
                getRecyclerView(fragment).setLayoutManager(new GridLayoutManager(activity, 2));
                setGridAdapter(fragment, new ArtistGridAdapter(activity, getPlaylistData(fragment), "playlist"));
                getGridAdapter(fragment).setListener(new PlaylistFragment.GridItemListener(fragment));
                getRecyclerView(fragment).setAdapter(getGridAdapter(fragment));
            } else {
                getRecyclerView(fragment).setHasFixedSize(true);
                getRecyclerView(fragment).setLayoutManager(new RecyclerViewBugLayoutManager(activity));
                setListAdapter(fragment, new SectionedListAdapter(activity, getPlaylists(fragment)));
                getRecyclerView(fragment).setAdapter(getListAdapter(fragment));
                getListAdapter(fragment).setListener(new PlaylistFragment.ListItemListener(fragment));
            }

            // The count includes the extra entries. For example, [A,Queue,Recent,B,C] shows a
            // count of 5.
            getCountView(fragment).setText(CountFormatter.Companion.formatItemCount(fragment.getContext(), getPlaylists(fragment).size()));
            if (scrollToLast && getPlaylists(fragment).size() > 0) {
                // Opens the last entry through onItemClicked, so it goes through the same ad and
                // position checks as a tap.
                PlaylistFragment.onItemClicked(fragment, getPlaylists(fragment).size() - 1);
            }
        }
    }

    /**
     * An inner class, so it reaches the fragment through PlaylistFragment.this. Most actions start
     * a reload. A refresh only redraws the current adapter, and a music update patches the queue
     * entry's count in place.
     */
    private class PlaylistChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("action =" + action);
            // This is the only branch that catches a task the executor rejects. It logs the error
            // and skips that reload.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                try {
                    (new LoadPlaylistsTask(PlaylistFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).refreshPlaylistAction()))  {
                // Notifies whichever adapter matches the current layout mode, without reloading
                // any data.
                if (DisplayUtils.getLayoutMode(context) == 1002) {
                    getGridAdapter(PlaylistFragment.this).notifyDataSetChanged();
                } else {
                    getListAdapter(PlaylistFragment.this).notifyDataSetChanged();
                }
            } else if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).refreshFavoriteAction())) {
                (new LoadPlaylistsTask(PlaylistFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(MusicActions.getInstance(context).updatePlaylistAction())) {
                (new LoadPlaylistsTask(PlaylistFragment.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(MusicActions.getInstance(context).updateMusicAction()) && PermissionUtils.hasReadPermission(context) && getPlaylists(PlaylistFragment.this).size() > 1) {

                // Patches the entry only if index 1 holds the queue entry, which is checked by its
                // title, because loadPlaylists places it there only when it inserts the extra
                // entries. A new Playlist with a fresh queue count replaces it.
                if (context != null && getPlaylists(PlaylistFragment.this).get(1) != null && context.getString(StringIds.queuePlaylistTitle).equals(((Playlist)getPlaylists(PlaylistFragment.this).get(1)).name)) {
                    Playlist playlist = new Playlist();
                    playlist.setName(context.getString(StringIds.queuePlaylistTitle));
                    playlist.setCount(MusicQueries.getQueueMusic(context).size());
                    getPlaylists(PlaylistFragment.this).set(1, playlist);
                    if (DisplayUtils.getLayoutMode(context) == 1002) {
                        // The grid data receives a copy, so it does not share the fragment's list,
                        // and only position 1 is redrawn.
                        List items = new ArrayList(getPlaylists(PlaylistFragment.this));
                        getPlaylistData(PlaylistFragment.this).getItems().clear();
                        getPlaylistData(PlaylistFragment.this).setItems(items);
                        getGridAdapter(PlaylistFragment.this).refreshItem(1);
                    } else {
                        getListAdapter(PlaylistFragment.this).setItems(getPlaylists(PlaylistFragment.this));
                    }
                }
            }

        }
    }
}
