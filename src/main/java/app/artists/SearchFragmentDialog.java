/*
 * Runs a music search dialog in which text typed into the input starts background name queries,
 * and the results fill one shared `songs` list that the SearchResultAdapter displays. Tapping a
 * result hands that list to the AppSettings singleton as the play queue, sets the current index
 * and broadcasts a toggle-play action. The more button opens a child options sheet whose callbacks
 * run MusicOperations and broadcast an artwork update. A receiver registered during setup and
 * unregistered in onDestroy reruns the search or refreshes the rows when app broadcasts arrive. A
 * main-looper handler reloads results after the favorites import in onActivityResult. bindViews
 * must run before setupViews, because setup uses the bound views.
 */
package app.artists;

import app.music.KeyboardUtils;
import app.music.DimenUtils;
import app.music.PermissionUtils;
import app.music.PlaybackLauncher;
import app.music.MusicQueries;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.adapter.SearchResultAdapter;
import app.music.dialog.BaseSheet;
import app.music.dialog.MusicOptionsDialog;
import app.model.Music;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.DrawableRes;
import androidx.core.content.ContextCompat;
import app.logging.Logger;
import app.operations.MusicOperations;
import app.operation.OperationCallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the close-button click and the adapter's row and more-button callbacks; all views are
 * bound in onCreateView.
 */
public class SearchFragmentDialog extends SafeDialogFragment implements View.OnClickListener, SearchResultAdapter.SearchClickListener {

    // -----------------------------------------------------------------------
    // View references
    // -----------------------------------------------------------------------
    private ImageView closeButton;
    /**
     * Its current text is the query used to highlight results and the query that the receiver and
     * handler rerun.
     */
    private EditText  searchInput;
    private RecyclerView resultList;
    private ImageView backgroundImage;
    private RelativeLayout rootLayout;
    private LinearLayout  bottomBar;
    private ImageView coverImage;
    private View      bottomDivider;

    // -----------------------------------------------------------------------
    // State
    // -----------------------------------------------------------------------
    private final String tag = "ML9_SearchFragmentDialog";

    /**
     * Created only in setupViews; the watcher, tasks and receiver use it without a null check, so
     * they rely on setup having completed.
     */
    private SearchResultAdapter adapter;
    /**
     * A single list instance shared with the adapter and possibly with player.playQueue; it is
     * cleared and refilled rather than replaced, except when onPostExecute finds it null.
     */
    private List<Music> songs     = new ArrayList<>();
    /**
     * Last query taken from the IME search action or the receiver; it starts as the empty string.
     */
    private String      keyword   = "";

    /**
     * Set in showMoreDialog to the row whose options sheet was opened.
     */
    private Music          selectedSong;
    /**
     * The only task kept for cancellation; tasks started by the IME action, the receiver or the
     * sheet's close are not stored here.
     */
    private SearchTask     textSearchTask;
    private SearchReceiver searchReceiver;
    private SearchHandler  searchHandler;
    /**
     * AppSettings singleton fetched in setupViews; while it is null, loadSongs and onItemClick
     * return without doing anything.
     */
    private AppSettings    player;

    // -----------------------------------------------------------------------
    // Load songs
    // -----------------------------------------------------------------------
    private void loadSongs(String keyword) {
        // Runs the name query synchronously on the calling thread, which is the main looper when
        // called from SearchHandler, and bails out before touching the adapter when player is
        // null.
        if (player == null) return;
        // Clears and refills the same list instance that was passed to the adapter and possibly to
        // player.playQueue, so every holder sees the new results.
        if (songs != null) songs.clear();
        // A null result leaves the list empty, so the adapter is shown no rows.
        List<Music> data = MusicQueries.getMusicByName(getActivity(), keyword);
        if (data != null) songs.addAll(data);
        // The selected song is passed along so the adapter can mark the row that is currently
        // playing.
        adapter.setData(songs, player.getSelectedSong());
    }

    // -----------------------------------------------------------------------
    // Setup
    // -----------------------------------------------------------------------
    private void setupViews() {
        // Without an activity, all of setup is skipped, including adapter creation and receiver
        // registration.
        if (getActivity() == null) return;

        player = AppSettings.getInstance();
        if (player != null) {
            // Either the themed background image is shown or the root gets a plain background
            // color, never both.
            if (player.hasBackgroundImage) {
                backgroundImage.setVisibility(View.VISIBLE);
                player.applyBackground(getContext(), backgroundImage);
            } else {
                rootLayout.setBackgroundColor(getActivity().getResources()
                        .getColor(ColorIds.backgroundColor));
            }
            player.applyCover(coverImage);
        }

        // Created here on the main looper; it holds this fragment only weakly.
        searchHandler = new SearchHandler(this);
        resultList.setHasFixedSize(true);
        resultList.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
        // Receives the same `songs` instance, so later in-place changes to the list reach the
        // adapter once setData is called.
        adapter = new SearchResultAdapter(getActivity(), songs, false);
        resultList.setAdapter(adapter);
        adapter.setListener(this);

        // The IME search action trims the text; blank text skips the search but still hides the
        // keyboard. Returning false lets the default editor handling continue.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    if (keyword.length() > 0) {
                        // This task is not stored in textSearchTask, so later keystrokes cannot
                        // cancel it.
                        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyword);
                    }
                    KeyboardUtils.hideKeyboard(getActivity(), searchInput);
                }
                return false;
            }
        });

        // The watcher fires on every text change, including programmatic ones.
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.requestFocus();

        // Shows the soft keyboard 200 ms after setup, posted to the main looper instead of being
        // called directly.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(getActivity(), searchInput);
            }
        }, 200);

        // Registered on the activity, so onDestroy unregisters it on the activity as well.
        registerReceivers();

        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // A positive dy means the content is scrolling down; that hides the keyboard,
                // while scrolling up leaves it as it is.
                if (dy > 0) KeyboardUtils.hideKeyboard(getActivity(), searchInput);
            }
        });
    }

    /**
     * Listens for three actions: list refresh, current-song change and artwork change.
     */
    private void registerReceivers() {
        if (getActivity() == null) return;
        searchReceiver = new SearchReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateMusicAction());
        filter.addAction(MusicActions.getInstance(AppSettings.getInstance()).updateArtworkAction());
        // From API 33 on, a dynamically registered receiver needs an export flag, and this one is
        // registered as exported.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(searchReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(searchReceiver, filter);
        }
    }

    /**
     * Assumes that every lookup finds its view; a missing id would fail at the first call made on
     * it.
     */
    private void bindViews(View root) {
        closeButton     = root.findViewById(ViewIds.closeButton);
        searchInput     = root.findViewById(ViewIds.searchInput);
        resultList      = root.findViewById(ViewIds.resultList);
        backgroundImage = root.findViewById(ViewIds.backgroundImage);
        coverImage      = root.findViewById(ViewIds.coverImage);
        rootLayout      = root.findViewById(ViewIds.rootLayout);
        bottomBar       = root.findViewById(ViewIds.bottomBar);
        bottomDivider   = root.findViewById(ViewIds.bottomDivider);

        closeButton.setOnClickListener(this);

        // Hint and highlight colors are applied only while a context is available.
        if (getContext() != null) {
            searchInput.setHintTextColor(
                ContextCompat.getColor(getContext(),
                    AppSettings.getInstance().getHintColor()));
            searchInput.setHighlightColor(
                AppSettings.getInstance().getHighlightColor());

            // With record permission, the search field gets 7 dp padding (14 px at density 2), the
            // tablet hint is shown, the container background changes and the divider is hidden;
            // otherwise the divider is only recolored.
            if (PermissionUtils.hasRecordPermission(getContext())) {
                int p = DimenUtils.dpToPx(getContext(), 7);
                searchInput.setPadding(p, p, p, p);
                ConstraintLayout container =
                    root.findViewById(ViewIds.searchContainer);
                View tablet = root.findViewById(ViewIds.tabletHint);
                tablet.setVisibility(View.VISIBLE);
                container.setBackgroundResource(DrawableRes.tabletBackground);
                bottomDivider.setVisibility(View.GONE);
            } else {
                bottomDivider.setBackgroundColor(
                    AppSettings.getInstance().getDividerColor());
            }
        }
    }

    // -----------------------------------------------------------------------
    // More dialog
    // -----------------------------------------------------------------------
    private void showMoreDialog(int position) {
        // Out-of-range positions are ignored; for example, position 5 with 5 songs returns early.
        if (getContext() == null) return;
        if (position < 0 || position >= songs.size()) return;

        // Looking the sheet up by tag keeps a second sheet from opening while one is already
        // showing.
        BaseSheet more = (BaseSheet) getChildFragmentManager()
            .findFragmentByTag("AbstractMoreDialog");
        if (more != null) return;

        more = new MusicOptionsDialog();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        more.show(ft, "AbstractMoreDialog");
        more.setListener(new BaseSheet.Listener() {
            @Override
            public void onClose() {
                Logger.debug("刷新");
                // Started with no argument, doInBackground returns null because params is empty,
                // so onPostExecute keeps the current songs and only re-sets the adapter data and
                // the query highlight.
                new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            @Override
            public void onItemClick(View v, Music song) {}
            @Override
            public void onPlay(Music song) {
                if (getActivity() == null) return;
                // Calls changeArtwork with the song id, 0 and the title; on success it broadcasts
                // the artwork-update action, which this dialog's own receiver answers with
                // notifyDataSetChanged.
                MusicOperations.changeArtwork(SearchFragmentDialog.this,
                    song.getMusicId(), 0, song.getTitle(), new OperationCallback() {
                    @Override
                    public void onResult(boolean success, long id, String path, int code, int action) {
                        Logger.info("changeArtworkToRefreshList");
                        if (success && getContext() != null) {
                            getContext().sendBroadcast(
                                IntentFactory.createActionIntent(getContext(),
                                    MusicActions.getInstance(AppSettings.getInstance())
                                        .updateArtworkAction()));
                        }
                    }
                });
            }
            @Override
            public void onAddToPlaylist(Music song) {
                if (getActivity() == null) return;
                // Same pattern with removeArtwork: on success it broadcasts the artwork-update
                // action so the rows redraw.
                MusicOperations.removeArtwork(SearchFragmentDialog.this,
                    song.getMusicId(), 0, new OperationCallback() {
                    @Override
                    public void onResult(boolean success, long id, String path, int code, int action) {
                        Logger.info("changeArtworkToRefreshList");
                        if (success && getContext() != null) {
                            getContext().sendBroadcast(
                                IntentFactory.createActionIntent(getContext(),
                                    MusicActions.getInstance(AppSettings.getInstance())
                                        .updateArtworkAction()));
                        }
                    }
                });
            }
            @Override
            public void onRemoveFromPlaylist(Music song) {
                if (getActivity() == null) return;
                // Starts playback of the song the sheet reports.
                PlaybackLauncher.launchPlayback(getActivity(), song);
            }
        });
        // The position was range-checked above, so both lookups are within bounds.
        more.onItemSelected(songs.get(position));
        selectedSong = songs.get(position);
    }

    // -----------------------------------------------------------------------
    // TextWatcher
    // -----------------------------------------------------------------------
    TextWatcher searchWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void afterTextChanged(Editable s) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke starts its own SearchTask on the thread pool and cancels the one
            // started by the previous keystroke, so only the latest text's results are applied.
            if (textSearchTask != null) textSearchTask.cancel(false);
            // cancel(false) lets a running query finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so stale results are dropped; because the cancel runs
            // before both branches, clearing the text also discards a pending result.
            if (s != null && s.length() > 0) {
                Logger.debug("刷新");
                adapter.setShowEmptyState(true);
                textSearchTask = new SearchTask();
                textSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    String.valueOf(s));
            } else if (songs != null) {
                songs.clear();
                adapter.setShowEmptyState(false);
                adapter.setData(songs, player != null ? player.getSelectedSong() : null);
                adapter.setQuery(null);
            }
        }
    };

    // -----------------------------------------------------------------------
    // Keyboard
    // -----------------------------------------------------------------------
    @Override
    public void hideKeyboard() {
        // Dismisses the keyboard from the input first, then defers to the base class.
        KeyboardUtils.dismissKeyboard(getActivity(), searchInput);
        super.hideKeyboard();
    }

    // -----------------------------------------------------------------------
    // SearchClickListener
    // -----------------------------------------------------------------------
    @Override
    public void onItemClick(int position) {
        // Taps that arrive before setup or after detachment are ignored.
        if (player == null || getActivity() == null) return;
        if (adapter == null) return;
        if (position < 0) return;

        // On the first tap the `songs` instance itself becomes the queue, so later clears and
        // refills of the results also change the queue; after that, updatePlaylist is given the
        // list instead.
        if (player.playQueue == null) {
            player.playQueue = songs;
        } else {
            player.updatePlaylist(songs);
        }
        adapter.setSelectedPosition(position);
        // The index refers to the results as currently shown and is set before the toggle-play
        // broadcast goes out.
        player.currentIndex = position;
        if (getActivity() != null) {
            getActivity().sendBroadcast(
                IntentFactory.createActionIntent(getActivity(),
                    MusicActions.getInstance(AppSettings.getInstance())
                        .togglePlayAction()));
        }
    }

    @Override
    public void onMoreClick(int position) {
        showMoreDialog(position);
    }

    // -----------------------------------------------------------------------
    // onActivityResult
    // -----------------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MusicOperations handles every result before the favorites-specific check below.
        super.onActivityResult(requestCode, resultCode, data);
        if (getContext() != null) {
            MusicOperations.handleActivityResult(getContext(), requestCode, resultCode, data);
        }
        Logger.debug(getClass().getSimpleName() + "_requestCode=" + requestCode
            + "_resultCode=" + resultCode);
        // Only request 104 with result 101 triggers the favorites reload.
        if (resultCode == 101 && requestCode == 104) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a plain worker thread; the favorites are appended to
                    // player.musicLibrary there, not on the main thread.
                    List<Music> data = MusicQueries.getFavoriteMusic(getActivity());
                    if (data != null) {
                        Logger.verbose("addAll");
                        player.musicLibrary.addAll(data);
                    }
                    // Message 1 makes the handler rerun loadSongs on the main thread with the
                    // current input text.
                    if (searchHandler != null) searchHandler.sendEmptyMessage(1);
                    if (getActivity() != null) {
                        getActivity().sendBroadcast(
                            IntentFactory.createActionIntent(getActivity(),
                                MusicActions.getInstance(AppSettings.getInstance())
                                    .updateAllMusicListAction()));
                        // The list-view broadcast also reaches this dialog's receiver, which
                        // starts one more SearchTask on top of the handler reload.
                        getActivity().sendBroadcast(
                            IntentFactory.createActionIntent(getActivity(),
                                MusicActions.getInstance(AppSettings.getInstance())
                                    .updateListViewAction()));
                    }
                }
            }).start();
        }
    }

    // -----------------------------------------------------------------------
    // OnClickListener
    // -----------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // The close button is the only view that uses this listener.
        if (v.getId() == ViewIds.closeButton) {
            KeyboardUtils.dismissKeyboard(getActivity(), searchInput);
            // The override dismisses the keyboard again and then defers to the base class.
            hideKeyboard();
        }
    }

    // -----------------------------------------------------------------------
    // Fragment lifecycle
    // -----------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View root = inflater.inflate(LayoutIds.searchDialog, container, false);
        bindViews(root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy");
        // Dismisses the keyboard, then unregisters the receiver only when it was created and an
        // activity is still attached.
        KeyboardUtils.dismissKeyboard(getActivity(), searchInput);
        if (searchReceiver != null && getActivity() != null) {
            // Exceptions are swallowed, for example an IllegalArgumentException when the receiver
            // was not registered.
            try { getActivity().unregisterReceiver(searchReceiver); }
            catch (Exception ignored) {}
        }
    }

    // -----------------------------------------------------------------------
    // Inner: SearchTask
    // -----------------------------------------------------------------------
    class SearchTask extends AsyncTask<String, Integer, List<Music>> {
        @Override
        protected List<Music> doInBackground(String... params) {
            // A null return tells onPostExecute to keep the previous results.
            if (player == null || params.length == 0) return null;
            String data = params[0];
            // Runs the name query on the thread pool, off the main thread.
            return MusicQueries.getMusicByName(getActivity(), data);
        }

        @Override
        protected void onPostExecute(List<Music> data) {
            super.onPostExecute(data);
            // Null data leaves the old songs in place; otherwise the same list instance is
            // refilled, so the adapter and playQueue see the new rows.
            if (data != null) {
                if (songs != null) songs.clear();
                else songs = new ArrayList<>();
                songs.addAll(data);
            }
            adapter.setData(songs, player != null ? player.getSelectedSong() : null);
            // The highlight uses the input's current text rather than the task's argument, so it
            // follows the latest typing.
            adapter.setQuery(searchInput.getText().toString());
        }
    }

    // -----------------------------------------------------------------------
    // Inner: SearchReceiver
    // -----------------------------------------------------------------------
    private class SearchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("action =" + action);
            if (action.equals(MusicActions.Companion
                    .getInstance(AppSettings.getInstance()).updateListViewAction())) {
                // Reruns the search with the current untrimmed text; unlike the watcher, it does
                // so even when the text is empty.
                keyword = searchInput.getText().toString();
                Logger.debug("刷新");
                new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyword);
            } else if (action.equals(MusicActions.Companion
                    .getInstance(AppSettings.getInstance()).updateMusicAction())) {
                // Moves the adapter's selection to player.currentIndex.
                if (player != null) adapter.setSelectedPosition(player.currentIndex);
            } else if (action.equals(MusicActions.Companion
                    .getInstance(AppSettings.getInstance()).updateArtworkAction())) {
                // Redraws every row so that changed artwork is shown.
                if (player != null) adapter.notifyDataSetChanged();
            }
        }
    }

    // -----------------------------------------------------------------------
    // Inner: SearchHandler
    // -----------------------------------------------------------------------
    private static class SearchHandler extends Handler {
        /**
         * The weak reference keeps a pending message from holding the fragment in memory.
         */
        private WeakReference<SearchFragmentDialog> dialogRef;

        public SearchHandler(SearchFragmentDialog fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread.
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchFragmentDialog dialog = dialogRef.get();
            // Only what == 1 is handled; other messages and a cleared reference are ignored.
            if (dialog != null && msg.what == 1) {
                dialog.loadSongs(dialog.searchInput.getText().toString());
            }
        }
    }
}
