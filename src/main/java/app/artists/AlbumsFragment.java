/*
 * Library page that lists albums in a two-column grid, loads them off the main thread, and reloads
 * whenever the app broadcasts a list or cover update. onCreateView reuses the first inflated root,
 * builds a new adapter and starts an AlbumLoadTask. The task fills albums, and gridData is given
 * that same list for the adapter to read. A grid tap goes through GridItemListener to
 * showAlbumDetail, which opens a MusicListFragment dialog for the album's songs. The receiver is
 * registered only on the first inflate and unregistered in onDestroy.
 */
package app.artists;

import app.data.ArtistGridData;
import app.model.Album2;
import app.music.AppUtils;
import app.music.CountFormatter;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.adapter.ArtistGridAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Albums page of the library (LibraryPagerAdapter.PageType.PAGE_ALBUM): the device's albums in a
 * two-column grid, each opening its song list; the sort button opens the album sort dialog. Built
 * like the artists page, on the same views.
 */
public class AlbumsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across view recreations, so the page reuses its view tree; onCreateView tests it to
     * tell the first inflate from later ones.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView countText;
    private ImageView sortButton;
    private ArtistGridAdapter gridAdapter;
    /**
     * Raw list of Album2 entries, changed only on the main thread in onPostExecute;
     * showAlbumDetail casts its entries back to Album2.
     */
    private final List albums = new ArrayList();
    private final ArtistGridData gridData = new ArtistGridData();

    /**
     * Every matching broadcast starts a fresh load. Overlapping loads each end by replacing the
     * whole list, so the last one to finish wins.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean firstInflate = rootView == null;
        if (firstInflate) {
            rootView = inflater.inflate(LayoutIds.fragment_artists, container, false);
        }
        recyclerView = rootView.findViewById(ViewIds.recycler_view);
        // header_layout is the view that onPostExecute shows or hides depending on the album
        // count.
        emptyLayout = rootView.findViewById(ViewIds.header_layout);
        countText = rootView.findViewById(ViewIds.count_text);
        sortButton = rootView.findViewById(ViewIds.sort_button);
        sortButton.setOnClickListener(this);
        // The letter index that the artists layout carries is hidden on this page.
        rootView.findViewById(ViewIds.letter_view).setVisibility(View.GONE);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // A new adapter is built over the same gridData each time the view is created, so the
        // loaded data survives a rebuilt view.
        gridAdapter = new ArtistGridAdapter(getActivity(), gridData, "album", true, false);
        gridAdapter.setListener(new GridItemListener());
        recyclerView.setAdapter(gridAdapter);
        // Registering only on the first inflate keeps a rebuilt view from registering the receiver
        // a second time.
        if (firstInflate) registerUpdateReceiver();
        new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.sort_button) {
            // Shown through the child fragment manager, so the dialog belongs to this page.
            SortDialog.newInstance("album").show(getChildFragmentManager(), "SortFragmentDialog");
        }
    }

    private void registerUpdateReceiver() {
        if (getActivity() == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateCoverAction());
        // From Android 13 on, registerReceiver takes an export flag, and apps targeting Android 14
        // must pass one for such broadcasts; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            try {
                // Covers the case where registration never happened, for example when getActivity
                // was null at that time, because unregistering an unknown receiver throws
                // IllegalArgumentException.
                getActivity().unregisterReceiver(updateReceiver);
            } catch (Exception ignore) {
            }
        }
    }

    /** Opens the song list of the album at this position, as the other pages open theirs. */
    private void showAlbumDetail(int position) {
        if (getActivity() == null || position < 0 || position >= albums.size()) return;
        // Without this check, a second quick tap would stack another detail dialog over the first;
        // the shared tag keeps one open at a time.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog") != null) return;
        Album2 album = (Album2) albums.get(position);
        MusicListFragment detail = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("musicType", "album_music");
        bundle.putLong("libraryPlayId", album.getAlbumId());
        bundle.putString("libraryName", album.getAlbumName());
        bundle.putBoolean("isShowPlayBottom", true);
        detail.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // show with a transaction commits it, with the fade set just above.
        detail.show(transaction, "DetailFragmentDialog");
    }

    /**
     * Only plain taps are acted on; the action, long-press and header callbacks do nothing.
     */
    class GridItemListener implements ArtistGridAdapter.FolderGridListener {
        @Override
        public void onItemClick(int position) {
            showAlbumDetail(position);
        }

        @Override
        public void onItemActionClick(View v, int position) {
        }

        @Override
        public void onItemLongClick(int position) {
        }

        @Override
        public void onHeaderActionClick() {
        }
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so a load started by a broadcast does not queue behind other
     * AsyncTasks.
     */
    class AlbumLoadTask extends AsyncTask<String, Integer, List> {
        @Override
        protected List doInBackground(String... params) {
            // Without storage permission this returns null, and onPostExecute then shows an empty
            // page.
            if (getActivity() == null || !AppUtils.hasStoragePermission(getActivity())) return null;
            return MusicQueries.getAlbums(getActivity());
        }

        @Override
        protected void onPostExecute(List result) {
            super.onPostExecute(result);
            // The fragment may have left its activity while loading; in that case nothing is
            // touched.
            if (getActivity() == null) return;
            albums.clear();
            if (result != null) {
                albums.addAll(result);
            }
            // Example: zero albums hide the header; twelve albums show it, with the count
            // formatted by CountFormatter.
            emptyLayout.setVisibility(albums.isEmpty() ? View.GONE : View.VISIBLE);
            countText.setText(CountFormatter.formatParenthesizedCount(getActivity(), albums.size()));
            // gridData receives the albums list itself, so the clear and addAll above are what the
            // adapter sees once notifyDataSetChanged redraws.
            gridData.setItems(albums);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
