/*
 * Shows the device's music folders as a list or a two-column grid, with a count label, a sort
 * button and a letter index tied to scrolling. onCreateView binds the views, then
 * setupRecyclerView picks the layout from the display mode, registers a broadcast receiver and
 * starts FolderLoadTask. That task builds one Album per folder path off the UI thread, and its
 * onPostExecute refills the shared folders list and rebuilds the adapter. Broadcasts start further
 * loads. Adapter positions index into folders, both for the detail view (opened after AdManager
 * finishes) and for the per-folder more dialog.
 */
package app.artists;

import app.music.AdManager;
import app.attrs.LetterController;
import app.data.ArtistGridData;
import ui.dialog.SortDialog;
import app.ui.dialog3.FolderDialogFragment;
import fragment.FragmentFactory;
import app.model.Album;
import app.music.DisplayUtils;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.operations.MusicOperations;
import app.music.PermissionUtils;
import app.music.CountFormatter;
import app.music.adapter.AlbumAdapter;
import app.music.adapter.ArtistGridAdapter;
import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.fragment.ui.view.LetterView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "FolderFragment";
    private View rootView;
    private LetterView letterView;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView sortView;
    private TextView countText;
    /**
     * A non-null value marks the receiver as registered, so registerMusicReceiver skips it on
     * later setupRecyclerView calls; it is unregistered in onDestroy.
     */
    private FolderReceiver receiver;
    /**
     * Kept so the previous listener can be removed before a new one is added each time
     * setupRecyclerView runs on the same RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Raw list of Album shared by the list adapter, the letter view and both dialogs; it is
     * emptied and refilled only in onPostExecute.
     */
    private List folders = new ArrayList();
    private AlbumAdapter listAdapter;

    private ArtistGridData gridItems = new ArtistGridData();
    private ArtistGridAdapter gridAdapter;

    /**
     * Host activity as a FragmentFactory; while it is null, details open as a MusicListFragment
     * dialog instead.
     */
    private FragmentFactory callback;

    public FolderFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set only when a record or read permission is held and the context implements
        // FragmentFactory; once set, it is not replaced on a later attach.
        if ((PermissionUtils.hasRecordPermission(context) || PermissionUtils.hasReadPermission(context)) && callback == null && context instanceof FragmentFactory)
            callback = (FragmentFactory) context;
    }

    @Override
    public void onClick(View v) {
        // The "folder" key passed to SortDialog selects which list's sort options it shows.
        if (v.getId() == ViewIds.iv_sort) {
            SortDialog.newInstance("folder").show(getChildFragmentManager(), "SortFragmentDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(this.getClass().getSimpleName());
        // The inflated view is kept across view recreation, so bindViews and setupRecyclerView run
        // again on the same view; the receiver is registered only once.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_folder, container, false);
        }
        bindViews(rootView);
        setupRecyclerView();
        return rootView;
    }

    class ListListener implements AlbumAdapter.AlbumListener {

        @Override
        public void onItemClick(int position) {
            showDetailDialog(position);
        }

        @Override
        public void onMoreClick(int position) {
            showMoreDialog(position);
        }
    }

    /**
     * The header action and long click are deliberately empty; only item and action taps are
     * routed.
     */
    class GridListener implements ArtistGridAdapter.FolderGridListener {

        @Override
        public void onHeaderActionClick() {

        }

        @Override
        public void onItemLongClick(int position) {

        }

        @Override
        public void onItemActionClick(View v, int position) {
            showMoreDialog(position);
        }

        @Override
        public void onItemClick(int position) {
            showDetailDialog(position);
        }

    }

    private void showMoreDialog(int position) {
        if (getActivity() == null) return;
        // Drops taps whose position no longer fits the list, e.g. after a reload shrank it between
        // layout and click.
        if (folders == null || position >= folders.size() || position < 0)
            return;
        // Looking up the tag first means a second tap while the dialog is showing does not stack
        // another copy.
        FolderDialogFragment folderDialog = (FolderDialogFragment) getChildFragmentManager()
                .findFragmentByTag("AbstractFolderMoreDialog");
        if (folderDialog == null) {
            folderDialog = new FolderDialogFragment();
             FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    Bundle bundle = new Bundle();
                    // The dialog receives the chosen folder's path, name and track count as
                    // arguments rather than the Album itself.
                    bundle.putString("folderPath", ((Album)folders.get(position)).getPath());
                    bundle.putString("folderName", ((Album)folders.get(position)).getName());
                    bundle.putInt("folderCount", ((Album)folders.get(position)).getCount());
            folderDialog.setArguments(bundle);
            folderDialog.show(transaction, "AbstractFolderMoreDialog");
        }
    }

    private void showDetailDialog(final int position) {
        // AdManager calls onComplete later, so the detach and position checks inside it are
        // repeated, since either may have changed meanwhile.
        AdManager.show(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                if (getActivity() == null) return;
                if (folders == null || position >= folders.size() || position < 0) {
                    return;
                }
                // Without a host factory, the detail list is shown as a dialog on the activity's
                // fragment manager; the "DetailFragmentDialog" tag prevents duplicates.
                if (callback == null) {
                    MusicListFragment f = (MusicListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                    if (f == null) {
                        f = new MusicListFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        Bundle bundle = new Bundle();
                        bundle.putString("musicType", "folder_music");
                        bundle.putLong("libraryPlayId", 1l);
                        bundle.putString("libraryFolderPath", ((Album)folders.get(position)).getPath());
                        bundle.putString("libraryName", ((Album)folders.get(position)).getName());
                        bundle.putBoolean("isShowPlayBottom", true);
                        f.setArguments(bundle);
                        f.show(getActivity().getSupportFragmentManager(), "DetailFragmentDialog");
                    }
                } else {
                    // With a host factory, the host builds the detail view, but only when no
                    // detail dialog with that tag is already present.
                    MusicListFragment frag = (MusicListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                    if (frag == null) {
                        callback.createFragment("folder_music", 1l, ((Album)folders.get(position)).getPath(),  ((Album)folders.get(position)).getName(), false);
                    }
                }
            }
        });

    }

    private class FolderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An update-list broadcast shows the spinner before reloading, a current-track
            // notification reloads silently, and any other action is ignored. Each broadcast
            // starts its own task, and the last task to finish sets what is shown.
            if (action.equals(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction())) {
                progressBar.setVisibility(View.VISIBLE);
                new FolderLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (action.equals(context.getPackageName() + "action_track_current_item_notify")) {
                new FolderLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void setupRecyclerView() {
        int displayMode = DisplayUtils.getDisplayMode(getActivity());
        // 1002 is the grid display mode
        if (displayMode == 1002) {
            // Two columns, matching the layout onPostExecute uses for a non-empty grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The grid adapter wraps gridItems, while the list adapter below wraps folders
            // directly.
            gridAdapter = new ArtistGridAdapter(getActivity(), gridItems, "folder", true, false);
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.setListener(new GridListener());
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new AlbumAdapter(getActivity(), folders);
            recyclerView.setAdapter(listAdapter);
            listAdapter.setListener(new ListListener());
        }
        registerMusicReceiver();
        // The spinner stays visible until onPostExecute hides it.
        progressBar.setVisibility(View.VISIBLE);
        new FolderLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Without this removal, every view recreation would add another listener, and letter
        // updates would run once per stale listener.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                letterView.setScrollState(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the highlighted letter from the current scroll position against the
                // folders list.
                letterView.updateCurrentLetter(recyclerView, folders, "folder");
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        letterView.setOnLetterCallback(new LetterController.LetterSelectionListener() {
            @Override
            public void onLetterSelected(char letter) {
                // Hands the chosen letter, the RecyclerView and folders to the letter view so it
                // scrolls the list.
                letterView.scrollToLetter(letter, recyclerView, folders, "folder");
            }

            @Override
            public void onSelectionStarted() {
                letterView.clearLetter();
            }
        });
    }

    private void registerMusicReceiver() {
        // Registration happens at most once per fragment instance and needs an attached activity.
        if (getActivity() == null || receiver != null) return;
        receiver = new FolderReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        actionFilter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateQueueListAction());
        // Built from the package name exactly as onReceive builds it, so the two strings match.
        actionFilter.addAction(getActivity().getPackageName() + "action_track_current_item_notify");
        // API 33 added the export flag argument; RECEIVER_EXPORTED also lets broadcasts from
        // outside the app reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, actionFilter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, actionFilter);
        }
    }

    private void bindViews(View view) {
        letterView = view.findViewById(ViewIds.letter_view);
        contentLayout = view.findViewById(ViewIds.layout_content);
        recyclerView = view.findViewById(ViewIds.recycler_view);

        progressBar = view.findViewById(ViewIds.progress_bar);
        // Tints the indeterminate spinner with the current theme color.
        ColorStateList colorStateList = ColorStateList.valueOf(AppSettings.getInstance().getThemeColor());
        progressBar.setIndeterminateTintList(colorStateList);
        progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);

        sortView = view.findViewById(ViewIds.iv_sort);
        sortView.setOnClickListener(this);
        countText = view.findViewById(ViewIds.tv_count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, and the receiver field is left as it was.
        if (receiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Produces a new list of Album entries with path, name and track count. A null result means
     * the fragment was detached when the task ran.
     */
    private class FolderLoadTask extends AsyncTask<String, Void, List> {

        @Override
        protected List doInBackground(String... params) {
            if (getActivity() == null) return null;
            // The shared folders list is emptied and refilled only in onPostExecute on the UI
            // thread, so overlapping loads (one per broadcast) do not touch it here.
            List allFolders = MusicOperations.getAlbums(getActivity(), 0);
            List caches = new ArrayList();
            if (allFolders != null) {
                // One track query runs per folder path, and folders whose query returns null are
                // left out.
                for (int i = 0; i < allFolders.size(); i++) {
                    Album cacheItem = new Album();
                    String folder = ((Album)allFolders.get(i)).getPath();
                    cacheItem.setPath(folder);
                    List folderMusic = MusicQueries.getMusicByPath(getActivity(), folder);
                    if (folderMusic != null) {
                        cacheItem.setCount(folderMusic.size());
                        // The name is the path's last segment, e.g.
                        // "/storage/emulated/0/Music/Rock" gives "Rock".
                        cacheItem.setName(new File(((Album)allFolders.get(i)).getPath()).getName());
                        caches.add(cacheItem);
                    }
                }
            }
            return caches;
        }

        @Override
        protected void onPostExecute(List album) {
            super.onPostExecute(album);
            // Clearing first keeps repeated loads from appending duplicates; a null result leaves
            // the list empty.
            if (folders != null && folders.size() > 0) {
                folders.clear();
            }
            if (album != null) {
                folders.addAll(album);
                // Hides the content area when no folder was found, e.g. a result of size 0 gives
                // GONE.
                contentLayout.setVisibility(album.size() == 0 ? View.GONE : View.VISIBLE);
                letterView.updateLetters(recyclerView, album, "folder");
            }
            // The folders list is already refilled before this check, so a detached fragment only
            // skips the label and adapter work.
            if (getActivity() == null) return;
            // The label shows the count after the refill, which is 0 for a null result.
            countText.setText(CountFormatter.formatCount(getActivity(), folders.size()));

            int displayMode = DisplayUtils.getDisplayMode(getActivity());
            if (displayMode == 1002) {
                // The grid data's item list is replaced by the new result, so grid positions
                // follow the same order as folders.
                if (gridItems != null && album != null && gridItems.getItems() != null) {
                    gridItems.getItems().clear();
                    gridItems.setItems(album);
                }
                // An empty result in grid mode switches to a single-column linear layout;
                // otherwise two columns are used.
                if (album != null && album.size() <= 0) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                }
                // The adapter and its listener are rebuilt on every load rather than notified of
                // the change.
                gridAdapter = new ArtistGridAdapter(getActivity(), gridItems, "folder", true, false);
                recyclerView.setAdapter(gridAdapter);
                gridAdapter.setListener(new GridListener());
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Built on the returned list, which holds the same elements as folders after the
                // refill but is a separate list object.
                listAdapter = new AlbumAdapter(getActivity(), album);
                recyclerView.setAdapter(listAdapter);
                listAdapter.setListener(new ListListener());
            }
            // The spinner is hidden and re-tinted so any theme color change since bindViews takes
            // effect.
            progressBar.setVisibility(View.GONE);
            ColorStateList colorStateList = ColorStateList.valueOf(AppSettings.getInstance().getThemeColor());
            progressBar.setIndeterminateTintList(colorStateList);
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }
    }
}
