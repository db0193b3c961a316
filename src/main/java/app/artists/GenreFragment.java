/*
 * Shows the device's music genres in a RecyclerView, as a two-column grid or a linear list chosen
 * from a stored layout setting, with a letter scroller beside it. Each view creation binds views,
 * picks an adapter, registers a broadcast receiver at most once and starts a background load. The
 * load task refills the shared genres list, updates the count label and rebuilds the adapter. Item
 * taps pass through an ad helper and then open the genre's songs, either through the host's
 * fragment factory or as a dialog. Action taps open an options dialog whose completion starts
 * another load.
 */
package app.artists;

import app.music.AdManager;
import app.attrs.LetterController;
import ui.dialog2.GenreMoreDialog;
import ui.dialog2.MoreDialogCallbacks;
import fragment.FragmentFactory;
import app.model.Genre;
import app.music.AppUtils;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.SettingsHelper;
import app.music.CountFormatter;
import app.music.adapter.ArtistGridAdapter;
import app.music.adapter.GenreListAdapter;
import app.resources.AppSettings;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.data.ArtistGridData;
import app.logging.Logger;
import ui.dialog.SortDialog;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.fragment.ui.view.LetterView;
import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the sort button only; list and grid taps arrive through the two
 * inner listener classes.
 */
public class GenreFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private GenreListAdapter genreAdapter;
    private ArtistGridAdapter gridAdapter;
    private final String tag = "GenreFragment";
    /**
     * Raw list of Genre objects, cast at each use; the list adapter and the letter view read this
     * same instance, so it is refilled in place.
     */
    private List genres = new ArrayList();
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    private View rootView;
    private TextView countText;
    private AppSettings config;
    /**
     * Backing data for the grid adapter; each load replaces its items with the loaded list.
     */
    private ArtistGridData genreModel = new ArtistGridData();
    /**
     * Stays null unless onAttach finds both a granted permission and a host implementing
     * FragmentFactory, which switches showGenreDetail to its dialog fallback.
     */
    private FragmentFactory callback;
    private ImageView sortButton;
    private LetterView letterView;
    /**
     * Keeps registerUpdateReceiver from registering the receiver a second time when the view is
     * recreated.
     */
    private boolean receiverRegistered = false;
    /**
     * Kept so the next setupList can detach the previous listener before adding a new one, since
     * the reused root view keeps the same RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also carries the genre-list action, but only the genre action starts a
            // reload here; the spinner is shown first and hidden again in onPostExecute.
            if (intent.getAction().equals(MusicActions.getInstance(AppSettings.get()).updateGenreAction())) {
                progressBar.setVisibility(View.VISIBLE);
                new GenreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    private void bindViews() {
        letterView = rootView.findViewById(ViewIds.letter_view);
        contentLayout = rootView.findViewById(ViewIds.content_layout);
        recyclerView = rootView.findViewById(ViewIds.recycler_view);
        progressBar = rootView.findViewById(ViewIds.progress_bar);
        // Tints the indeterminate spinner with the app's primary color; onPostExecute applies the
        // same tint again after hiding it.
        ColorStateList colorStateList = ColorStateList.valueOf(AppSettings.get().getPrimaryColor());
        progressBar.setIndeterminateTintList(colorStateList);
        progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        sortButton = rootView.findViewById(ViewIds.more_img);
        sortButton.setOnClickListener(this);
        countText = rootView.findViewById(ViewIds.count_txt);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is only attempted when the context implements FragmentFactory, and it is
        // skipped if a callback is already set.
        if ((PermissionUtils.hasRecordPermission(context) || PermissionUtils.hasReadPermission(context)) && callback == null && context instanceof FragmentFactory) {
            callback = (FragmentFactory) context;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.more_img) {
            SortDialog sortFragmentDialog = SortDialog.newInstance("genre");
            sortFragmentDialog.show(getChildFragmentManager(), "SortFragmentDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.setTag(this.getClass().getSimpleName());
        // The inflated root is kept across view recreations, so later calls rebind the same views
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_genre, container, false);
        }
        bindViews();
        setupList();
        return rootView;
    }

    private void setupList() {
        config = AppSettings.get();
        // 1002 selects the grid layout
        if (SettingsHelper.getLayoutType(getActivity()) == 1002) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            gridAdapter = new ArtistGridAdapter(getActivity(), genreModel, "genre", true, false);
            gridAdapter.setListener(new GenreGridListenerImpl());
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            genreAdapter = new GenreListAdapter(getActivity(), genres);
            recyclerView.setAdapter(genreAdapter);
            genreAdapter.setListener(new GenreListListenerImpl());
        }
        // This runs on every onCreateView, while the receiver is registered only once and
        // unregistered in onDestroy.
        registerUpdateReceiver();
        progressBar.setVisibility(View.VISIBLE);
        new GenreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // On the first call scrollListener is still null; later calls remove the listener added by
        // the previous view creation.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                letterView.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the shared genres list so the letter shown matches the rows currently on
                // screen.
                letterView.onScrolled(recyclerView, genres, "genre");
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        letterView.setOnLetterCallback(new LetterController.LetterSelectionListener() {
            @Override
            public void onLetterSelected(char letter) {
                letterView.onLetterSelected(letter, recyclerView, genres, "genre");
            }

            @Override
            public void onSelectionStarted() {
                letterView.onLetterReleased();
            }
        });
    }

    private void registerUpdateReceiver() {
        // Skipped while detached; in that case onDestroy's unregister call fails and its exception
        // is swallowed.
        if (getActivity() == null || receiverRegistered) return;
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicActions.getInstance(AppSettings.get()).updateGenreAction());
        intentFilter.addAction(MusicActions.getInstance(AppSettings.get()).updateGenreListAction());
        // From Android 13 a receiver registered at runtime must declare whether it is exported, so
        // the flag-taking overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(refreshReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block absorbs the IllegalArgumentException Android throws when the receiver was
        // never registered.
        if (refreshReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(refreshReceiver);
            } catch (Exception ignored) {

            }
        }
    }

    class GenreGridListenerImpl implements ArtistGridAdapter.FolderGridListener {
        @Override
        public void onItemClick(int position) {
            showGenreDetail(position);
        }

        @Override
        public void onItemActionClick(View view, int position) {
            showMoreDialog(position);
        }

        @Override
        public void onItemLongClick(int position) {

        }

        @Override
        public void onHeaderActionClick() {

        }
    }

    class GenreListListenerImpl implements GenreListAdapter.GenreListListener {
        @Override
        public void onItemClick(int position) {
            showGenreDetail(position);
        }

        @Override
        public void onItemActionClick(int position) {
            showMoreDialog(position);
        }
    }

    private void showMoreDialog(final int position) {
        if (getContext() == null) {
            return;
        }
        // Rejects stale positions, for example position 5 when a reload has left only 5 genres
        // (indices 0 to 4).
        if (position >= genres.size() || position < 0) {
            return;
        }

        // A dialog already showing under this tag blocks a second one, so rapid double taps open
        // it only once.
        GenreMoreDialog genreMoreDialog = (GenreMoreDialog) getChildFragmentManager().findFragmentByTag("AbstractGenreMoreDialog");
        if (genreMoreDialog != null) {
            return;
        }
        GenreMoreDialog fragment = new GenreMoreDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Bundle bundle = new Bundle();
        // The dialog receives the genre's id, name and song count as arguments rather than the
        // Genre object.
        bundle.putLong("genreId", ((Genre) genres.get(position)).getId());
        bundle.putString("genreName", ((Genre) genres.get(position)).getName());
        bundle.putInt("genreCount", ((Genre) genres.get(position)).getCount());
        fragment.setArguments(bundle);
        fragment.setCallback(new MoreDialogCallbacks.MoreDialogListener() {
            @Override
            public void onComplete() {
                // After the dialog finishes its work, the genre list reloads so renamed, edited or
                // removed genres are reflected.
                progressBar.setVisibility(View.VISIBLE);
                new GenreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        fragment.show(transaction, "AbstractGenreMoreDialog");
    }

    private void showGenreDetail(final int position) {
        // The navigation runs only after the ad helper's callback, so the fragment may have
        // detached in the meantime; both guards below are checked at that point rather than at tap
        // time.
        AdManager.showAdThenRun(getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                if (getActivity() == null) return;
                // The list can be reloaded while the ad is showing, so the position is checked
                // against the current size.
                if (position >= genres.size() || position < 0) {
                    return;
                }

                if (callback == null) {
                    // Looking up the tag first keeps a second detail dialog from stacking on top
                    // of one that is already open.
                    MusicListFragment detailFragmentDialog = (MusicListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                    if (detailFragmentDialog == null) {
                        detailFragmentDialog = new MusicListFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        Bundle bundle = new Bundle();
                        // The genre_music type with the genre id asks the detail fragment for that
                        // genre's songs, with the bottom play bar shown.
                        bundle.putString("musicType", "genre_music");
                        bundle.putLong("libraryPlayId", ((Genre) genres.get(position)).getId());
                        bundle.putString("libraryName", ((Genre) genres.get(position)).getName());
                        bundle.putBoolean("isShowPlayBottom", true);
                        detailFragmentDialog.setArguments(bundle);
                        detailFragmentDialog.show(getActivity().getSupportFragmentManager(), "DetailFragmentDialog");
                    }
                } else {
                    MusicListFragment detailFragmentDialog = (MusicListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DetailFragmentDialog");
                    if (detailFragmentDialog == null) {
                        // The host builds the genre's song screen from the same type, id and name;
                        // the empty string and false are passed for its remaining parameters.
                        callback.createFragment("genre_music", ((Genre) genres.get(position)).getId(), "", ((Genre) genres.get(position)).getName(), false);
                    }
                }
            }
        });
    }

    class GenreLoadTask extends AsyncTask<String, Void, List> {
        @Override
        protected List doInBackground(String... strings) {
            // Returns null when the fragment is detached or storage access is missing;
            // onPostExecute then keeps the old list but still refreshes the count and adapter.
            if (getActivity() == null) {
                return null;
            }
            if (!AppUtils.hasStoragePermission(getActivity())) return null;
            return MusicQueries.getGenres(getActivity());
        }

        @Override
        protected void onPostExecute(List list) {
            super.onPostExecute(list);
            if (list != null) {
                // The shared list is emptied rather than replaced, so both adapters and the
                // letter view, which hold this same list object, see the reload.
                if (genres != null && genres.size() > 0) {
                    genres.clear();
                }
                genres.addAll(list);
                // An empty result hides the content area; for example, 0 genres hides it and 3
                // genres shows it.
                contentLayout.setVisibility(list.size() != 0 ? View.VISIBLE : View.GONE);
                letterView.onDataLoaded(recyclerView, list, "genre");
            }
            if (getActivity() == null) return;
            // The count comes from the shared list, so a null result shows the previous count
            // again instead of zero.
            countText.setText(CountFormatter.formatParenthesizedCount(getActivity(), genres.size()));
            if (SettingsHelper.getLayoutType(getActivity()) == 1002) {
                // The grid data is only replaced when it already has an items list; if getItems()
                // returns null, the grid keeps its old data.
                if (genreModel != null && list != null && genreModel.getItems() != null) {
                    genreModel.getItems().clear();
                    genreModel.setItems(list);
                }
                // An empty grid uses the single-column manager and any other result uses two
                // columns, so a null result also gets two columns.
                if (list != null && list.size() <= 0) {
                    recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                }
                // Both branches build a fresh adapter on every load instead of notifying the
                // existing one, which also resets any scroll position.
                gridAdapter = new ArtistGridAdapter(getActivity(), genreModel, "genre", true, false);
                gridAdapter.setListener(new GenreGridListenerImpl());
                recyclerView.setAdapter(gridAdapter);
            } else {
                // List mode always uses this layout manager, whether or not the result is empty.
                recyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
                genreAdapter = new GenreListAdapter(getActivity(), genres);
                genreAdapter.setListener(new GenreListListenerImpl());
                recyclerView.setAdapter(genreAdapter);
            }
            // The spinner is hidden on every completion that reaches this point, including a null
            // result; it stays visible only if the activity is already gone.
            progressBar.setVisibility(View.GONE);
            ColorStateList colorStateList = ColorStateList.valueOf(AppSettings.get().getPrimaryColor());
            progressBar.setIndeterminateTintList(colorStateList);
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);

        }
    }
}
