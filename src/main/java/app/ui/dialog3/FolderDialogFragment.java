/*
 * Shows a bottom-anchored dialog that plays, removes or adds to a playlist the songs found under
 * one folder path. onCreateView reads the folder arguments and binds views, then initData starts
 * LoadSongsTask on the thread pool and builds a three-entry menu. The task refills the shared
 * songs list, and only its onPostExecute sets dataLoaded, which play checks before replacing the
 * play list. Menu taps reach onItemClick keyed by string id, and view clicks reach onClick keyed
 * by view id. onStart then sizes and places the window.
 */
package app.ui.dialog3;

import app.resources.AppSettings;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.ui.adapter.BaseImageAdapter;
import app.ui.adapter.FolderMenuAdapter;

import app.logging.Logger;
import app.music.DimenUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.ViewModeHelper;

import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.view.dialog.AddPlaylistDialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderDialogFragment extends SafeDialogFragment implements View.OnClickListener, FolderMenuAdapter.ItemClickListener {

    private TextView titleText, pathText;
    private ImageView coverImage;
    private String folderPath = "", folderName = "";
    /**
     * Cleared on a pool thread in doInBackground, filled on the main thread in onPostExecute, and
     * read by every action.
     */
    private List songs = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * These are parallel arrays: entry i of each forms one menu item. initData loops over
     * menuTitleIds.length, so menuIconIds must be at least as long.
     */
    private static final int[] menuTitleIds = {StringIds.stringPlay, StringIds.stringRemove, StringIds.stringAddPlaylist};
    private static final int[] menuIconIds = {DrawableRes.playIcon, DrawableRes.removeIcon, DrawableRes.addPlaylistIcon};
    private int folderCount;
    /**
     * Stays false until LoadSongsTask finishes, even when the query found nothing. Play does not
     * replace the play list until it is true.
     */
    private boolean dataLoaded = false;
    private AppSettings appSettings;
    private FragmentHandler handler;
    private Group groupView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // readArguments must run before initData, which shows folderName and starts the task that
        // reads folderPath. bindViews must also run first, because initData writes into the bound
        // views.
        View view = inflater.inflate(LayoutIds.layoutFolderDialog, container, false);
        readArguments();
        bindViews(view);
        initData();
        return view;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments the defaults stay: an empty path and name, and a count of 0.
        if (args != null) {
            folderPath = args.getString("folderPath", "");
            // There is no fallback here, so a bundle without folderName sets it to null, while
            // folderPath falls back to an empty string.
            folderName = args.getString("folderName");
            folderCount = args.getInt("folderCount");
        }
    }

    private void initData() {
        appSettings = AppSettings.getInstance();
        handler = new FragmentHandler(this);
        // The task starts before the views are filled, so the menu can be tapped before dataLoaded
        // is set.
        new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        titleText.setText(folderName);
        pathText.setText(folderPath);
        BaseImageAdapter.loadImage(getContext(), coverImage, DrawableRes.defaultCover, "", false);
        List menuList = new ArrayList<>();
        // Each entry's title value is the same string id that onItemClick compares against to pick
        // an action.
        for (int i = 0; i < menuTitleIds.length; i++) {
            Map menuItem = new HashMap();
            menuItem.put("title", menuTitleIds[i]);
            menuItem.put("icon", menuIconIds[i]);
            menuList.add(menuItem);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The menu always has three entries, so the list size never changes.
        recyclerView.setHasFixedSize(true);
        FolderMenuAdapter adapter = new FolderMenuAdapter(menuList, this, getContext());
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        coverImage = view.findViewById(ViewIds.folderCover);
        titleText = view.findViewById(ViewIds.folderTitle);
        pathText = view.findViewById(ViewIds.folderPath);
        groupView = view.findViewById(ViewIds.folderGroup);
        recyclerView = view.findViewById(ViewIds.menuRecycler);
        CardView cardView = view.findViewById(ViewIds.dialogCard);
        // The corner radius comes from the first check that passes, in the order record, read,
        // write. With read and write but not record, the radius is 26. With none of them, the
        // layout's own radius stays.
        if (PermissionUtils.hasRecordPermission(getContext()))
            cardView.setRadius(6F);
        else if (PermissionUtils.hasReadPermission(getContext()))
            cardView.setRadius(26F);
        else if (PermissionUtils.hasWritePermission(getContext()))
            cardView.setRadius(16F);

        // This is independent of the radius chain: write permission alone also adds 18dp padding
        // on both sides.
        if (PermissionUtils.hasWritePermission(getContext())) {
            view.findViewById(ViewIds.dialogLayout).setPadding(DimenUtils.dpToPx(getContext(), 18), 0, DimenUtils.dpToPx(getContext(), 18), 0);
        }
        if (PermissionUtils.hasReadPermission(getContext())) {
            AppSettings settings = AppSettings.getInstance();
            // The stored background is drawn only when read permission holds and a background is
            // set.
            if (settings.hasBackground)
                settings.loadBackground(getContext(), (ImageView) view.findViewById(ViewIds.blurBackground));
        }
    }

    // Registered callback from FolderMenuAdapter.java

    @Override
    public void onItemClick(int titleId) {
        if (titleId == StringIds.stringPlay) {
            // Returns without dismissing, so the dialog stays open when the settings, the service
            // or the activity are unavailable.
            if (appSettings == null || MusicService.getInstance() == null || getActivity() == null)
                return;
            if (songs != null) {
                // Before loading finishes, play only dismisses; the play list is not replaced and
                // no broadcast is sent.
                if (dataLoaded) {
                    appSettings.setPlayList(songs);
                    // setPackage limits the toggle-play broadcast to the package named by
                    // AppSettings.
                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(
                            AppSettings.getInstance()).togglePlayAction()).setPackage(AppSettings.getInstance().getPackageName()));
                }
                dismissAllowingStateLoss();
            }
        } else if (titleId == StringIds.stringRemove) {
            Logger.log("FolderMoreDialog", "==" + songs.size());
            // Unlike play, removal does not wait for dataLoaded, so it passes whatever songs holds
            // at that moment, possibly an empty list.
            if (appSettings != null && MusicService.getInstance() != null && getActivity() != null) {
                appSettings.removeSongs(songs);
                getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                        MusicActions.getInstance(AppSettings.getInstance()).onlyUpdateBottomPlayListAction()));
                Toast.makeText(getActivity(), getString(StringIds.stringRemoved), Toast.LENGTH_SHORT).show();
            }
            // Dismisses whether or not the removal guard passed.
            dismissAllowingStateLoss();
        } else if (titleId == StringIds.stringAddPlaylist) {
            AddPlaylistDialog playlistDialog = new AddPlaylistDialog();
            // The playlist picker is a child fragment of this dialog, shown with a fade transition
            // and given the folder's songs list.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            playlistDialog.setSongs(songs);
            playlistDialog.show(ft, "AddPlaylistFragmentDialog");
            // A successful add only broadcasts a list refresh and leaves this dialog open, while
            // cancelling the picker closes this dialog too.
            playlistDialog.setPlaylistListener(new AddPlaylistDialog.PlaylistListener() {
                @Override
                public void onSongAdded(int playlistId) {
                    if (getActivity() != null)
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                MusicActions.Companion.getInstance(AppSettings.getInstance()).updateListViewAction()));
                }

                @Override
                public void cancel() {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    // Registered Click events

    @Override
    public void onClick(View v) {
        // Runs the same actions as onItemClick, keyed by view ids instead of string ids, plus a
        // cancel button that only dismisses.
        int id = v.getId();
        if (id == ViewIds.playButton) {
            if (appSettings == null || MusicService.getInstance() == null || getActivity() == null)
                return;
            if (songs != null) {
                if (dataLoaded) {
                    appSettings.setPlayList(songs);
                    getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.Companion.getInstance(
                            AppSettings.getInstance()).togglePlayAction()).setPackage(AppSettings.getInstance().getPackageName()));
                }
                dismissAllowingStateLoss();
            }
        } else if (id == ViewIds.addPlaylistButton) {
            AddPlaylistDialog playlistDialog = new AddPlaylistDialog();
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            playlistDialog.setSongs(songs);
            playlistDialog.show(ft, "AddPlaylistFragmentDialog");
            playlistDialog.setPlaylistListener(new AddPlaylistDialog.PlaylistListener() {
                @Override
                public void onSongAdded(int playlistId) {
                    if (getActivity() != null)
                        getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(),
                                MusicActions.Companion.getInstance(AppSettings.getInstance()).updateListViewAction()));
                }

                @Override
                public void cancel() {
                    dismissAllowingStateLoss();
                }
            });
        } else if (id == ViewIds.removeButton) {
            Logger.log("FolderMoreDialog", "==" + songs.size());
            if (appSettings != null && MusicService.getInstance() != null && getActivity() != null) {
                // Unlike the menu path, this removal sends no bottom play list update broadcast.
                appSettings.removeSongs(songs);
                Toast.makeText(getActivity(), getString(StringIds.stringRemoved), Toast.LENGTH_SHORT).show();
            }
            dismissAllowingStateLoss();
        } else if (id == ViewIds.cancelButton) {
            dismissAllowingStateLoss();
        }
    }

    // Load songs in background

    class LoadSongsTask extends AsyncTask<String, Integer, List> {

        /**
         * Runs on a pool thread: it empties songs, then returns the folder's media so
         * onPostExecute can add it on the main thread.
         */
        @Override
        protected List doInBackground(String... voids) {
            if (songs != null && songs.size() > 0)
                songs.clear();
            return MusicQueries.getMusicByPath(getActivity(), folderPath);
        }
        @Override
        protected void onPostExecute(List mediaList) {
            super.onPostExecute(mediaList);
            // A null result leaves songs empty, yet dataLoaded still becomes true, so play then
            // sets an empty play list.
            if (mediaList != null)
                songs.addAll(mediaList);
            dataLoaded = true;
        }
    }

    // Handler holding the fragment through a weak reference

    private static class FragmentHandler extends Handler {

        /**
         * The reference is weak so a queued message cannot keep a closed fragment alive;
         * handleMessage returns early once the fragment is collected.
         */
        private WeakReference fragmentRef;

        public FragmentHandler(FolderDialogFragment fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread, where toasts and
            // dismissal are allowed.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FolderDialogFragment fragment = (FolderDialogFragment) fragmentRef.get();
            if (fragment == null)
                return;
            // Code 1 shows the error toast and closes the dialog; every other code is ignored.
            if (msg.what == 1) {
                Toast.makeText(fragment.getActivity(), fragment.getString(StringIds.stringError), Toast.LENGTH_SHORT).show();
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    // Applies layout params of the dialog

    @Override
    public void onStart() {
        super.onStart();
        // requireDialog throws IllegalStateException when the fragment has no dialog.
        Window window = requireDialog().getWindow();
        // The transparent window background lets the card's rounded corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom at full width, with its height following the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // verticalMargin is a fraction of the container height, so with write permission 0.08
        // lifts the dialog by about 154px on a 1920px-tall window.
        if (PermissionUtils.hasWritePermission(getContext()))
            params.verticalMargin = .08f;
        // The edited attributes take effect only once they are passed back through setAttributes.
        window.setAttributes(params);
    }
}
