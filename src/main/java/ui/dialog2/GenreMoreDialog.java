/*
 * Shows a bottom-anchored dialog for one genre with its name, track count, a default cover and a
 * three-entry action menu, and applies the chosen action to the genre's tracks. onCreateView reads
 * the genre from the arguments and binds the views, then setupRecycler starts LoadTracksTask,
 * which queries the genre's songs off the main thread and appends them to selectedTracks on the
 * main thread. Menu taps arrive in onItemClick, which hands selectedTracks to the library,
 * broadcasts an intent or opens an OperatingFragmentDialog. UiHandler dismisses the dialog with a
 * load-failure toast when it receives message 1.
 */
package ui.dialog2;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MediaListSource;
import app.music.CountFormatter;
import app.music.DimenUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.MusicQueries;
import app.music.PermissionUtils;
import app.music.ViewModeHelper;
import app.resources.AppSettings;
import com.fenvaro.musiclib.service.MusicService;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.adapter.BaseImageAdapter;
import app.ui.adapter.FolderMenuAdapter;

import com.fenvaro.musiclib.view.dialog.OperatingFragmentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenreMoreDialog extends MoreDialogCallbacks implements FolderMenuAdapter.ItemClickListener {

    /**
     * Stays 0 when no arguments are set; readArguments stores -1 when the bundle lacks the key.
     */
    private long genreId = 0L;
    private String genreName = "";
    /**
     * Filled asynchronously by LoadTracksTask; until its onPostExecute runs, menu actions see an
     * empty list.
     */
    private List selectedTracks = new ArrayList();
    private int genreCount = 0;
    /**
     * Set in setupRecycler; onItemClick and LoadTracksTask skip their work while it is null.
     */
    private AppSettings library;
    private TextView titleView;
    private TextView countView;
    private ImageView coverView;
    private Group emptyGroup;
    private RecyclerView recyclerView;
    private UiHandler handler;
    /**
     * Parallel to actionIcons: entry i of each forms menu row i, and setupRecycler loops over
     * actionIds.length, so actionIcons must be at least as long.
     */
    private static final int[] actionIds = new int[]{
            StringIds.ACTION_ADD_TO_PLAYLIST,
            StringIds.ACTION_DELETE,
            StringIds.ACTION_REMOVE_FROM_LIBRARY
    };
    private static final int[] actionIcons = new int[]{
            DrawableRes.ICON_ADD_TO_PLAYLIST,
            DrawableRes.ICON_DELETE,
            DrawableRes.ICON_REMOVE
    };

    /**
     * Accessors used by LoadTracksTask to reach the outer dialog's fields.
     */
    static AppSettings getLibrary(GenreMoreDialog dialog) {
        return dialog.library;
    }

    static long getGenreId(GenreMoreDialog dialog) {
        return dialog.genreId;
    }

    static List getSelectedTracks(GenreMoreDialog dialog) {
        return dialog.selectedTracks;
    }

    private void readArguments() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Missing keys give genreId -1, genreName null and genreCount 0.
            this.genreId = arguments.getLong("genreId", -1L);
            this.genreName = arguments.getString("genreName");
            this.genreCount = arguments.getInt("genreCount");
        }
    }

    /**
     * Must run after readArguments and bindViews, since it reads genreId, genreName and genreCount
     * and writes into the bound views.
     */
    private void setupRecycler() {
        this.library = AppSettings.getInstance();
        this.handler = new UiHandler(this);
        (new LoadTracksTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        this.titleView.setText(this.genreName);
        this.countView.setText(CountFormatter.companion.formatCount(this.getContext(), this.genreCount));
        BaseImageAdapter.loadImage(this.getContext(), this.coverView, DrawableRes.DEFAULT_COVER, "", false);
        // Each row is a map with "title" and "icon" resource ids that FolderMenuAdapter renders;
        // its taps come back through onItemClick.
        List dataList = new ArrayList();

        for (int i = 0; i < actionIds.length; ++i) {
            Map map = new HashMap();
            map.put("title", Integer.valueOf(actionIds[i]));
            map.put("icon", Integer.valueOf(actionIcons[i]));
            dataList.add(map);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setHasFixedSize(true);
        FolderMenuAdapter adapter = new FolderMenuAdapter(dataList, this, this.getContext());
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View root) {
        this.coverView = root.findViewById(ViewIds.COVER_IMAGE);
        this.titleView = root.findViewById(ViewIds.TITLE_TEXT);
        this.countView = root.findViewById(ViewIds.COUNT_TEXT);
        this.emptyGroup = root.findViewById(ViewIds.EMPTY_GROUP);
        this.recyclerView = root.findViewById(ViewIds.RECYCLER);
        CardView card = root.findViewById(ViewIds.CARD);
        // Only the first held permission picks the card radius: record gives 6, otherwise read
        // gives 26, otherwise write gives 16; with none the layout's radius stays.
        if (PermissionUtils.hasRecordPermission(this.getContext())) {
            card.setRadius(6.0F);
        } else if (PermissionUtils.hasReadPermission(this.getContext())) {
            card.setRadius(26.0F);
        } else if (PermissionUtils.hasWritePermission(this.getContext())) {
            card.setRadius(16.0F);
        }

        // The 18 dp side padding is converted to pixels for the current display density.
        if (PermissionUtils.hasWritePermission(this.getContext())) {
            ((ConstraintLayout) root.findViewById(ViewIds.CONTENT_LAYOUT)).setPadding(DimenUtils.dpToPx(this.getContext(), 18), 0, DimenUtils.dpToPx(this.getContext(), 18), 0);
        }

        if (PermissionUtils.hasReadPermission(this.getContext())) {
            AppSettings settings = AppSettings.getInstance();
            // The background is loaded only with read permission and covers enabled in settings.
            if (settings.coverEnabled) {
                settings.loadBackground(this.getContext(), (ImageView) root.findViewById(ViewIds.COVER_BACKGROUND));
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Each branch matches the received value against one of the action title ids.
        if (position == StringIds.ACTION_ADD_TO_PLAYLIST) {
            // Needs the library, a running MusicService and an attached activity; if any is
            // missing, nothing happens and the dialog stays open.
            if (this.library != null && MusicService.getInstance() != null && this.getActivity() != null) {
                if (this.selectedTracks != null) {
                    this.library.setPlayList(this.selectedTracks);
                    if (this.getActivity() != null) {
                        // Sends the toggle-play action to this app's own package after the
                        // playlist has been replaced by the genre's tracks.
                        this.getActivity().sendBroadcast(IntentFactory.createActionIntent(this.getActivity(), MusicActions.companion.getInstance(AppSettings.getInstance()).togglePlayAction()).setPackage(AppSettings.getInstance().getPackageName()));
                    }

                    this.dismiss();
                    return;
                }
            }
        } else {
            if (position == StringIds.ACTION_DELETE) {
                if (this.library != null && MusicService.getInstance() != null && this.getActivity() != null) {
                    // The broadcast asks for the bottom playlist to update after removal; the
                    // dialog is dismissed below even when the checks above fail.
                    this.library.removeSongs(this.selectedTracks);
                    this.getActivity().sendBroadcast(IntentFactory.createActionIntent(this.getActivity(), MusicActions.getInstance(AppSettings.getInstance()).onlyUpdateBottomPlayListAction()));
                    Toast.makeText(this.getActivity(), this.getString(StringIds.TOAST_DONE), Toast.LENGTH_SHORT).show();
                }

                this.dismiss();
                return;
            }

            // Runs only while the activity is attached and not destroyed.
            if (position == StringIds.ACTION_REMOVE_FROM_LIBRARY && this.getActivity() != null && !this.getActivity().isDestroyed()) {
                OperatingFragmentDialog dialog = new OperatingFragmentDialog();
                FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
                ft.setTransition(4099);
                MediaListSource source = new MediaListSource();
                source.setList(this.selectedTracks);
                // The child dialog gets a MediaListSource wrapping the same selectedTracks list,
                // plus deleteOperating set to true in its arguments.
                dialog.setMusicList(source, "track", false);
                Bundle args = new Bundle();
                args.putBoolean("deleteOperating", true);
                dialog.setArguments(args);
                // Three of the four callbacks dismiss this dialog; onItemsRemoved leaves it open.
                dialog.setCallback(new OperatingFragmentDialog.OperatingCallback() {
                    @Override
                    public void onOperatingChanged(List src) {
                        GenreMoreDialog.this.dismiss();
                    }

                    @Override
                    public void onItemsRemoved(List removed) {
                    }

                    @Override
                    public void onListReplaced(List src) {
                        GenreMoreDialog.this.dismiss();
                    }

                    @Override
                    public void onPlaylistUpdated(List src) {
                        GenreMoreDialog.this.dismiss();
                    }
                });
                dialog.show(ft, "OperatingFragmentDialog");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.DIALOG_GENRE_MORE, container, false);
        // Order matters: arguments first, then views, then setupRecycler, which uses both.
        this.readArguments();
        this.bindViews(root);
        this.setupRecycler();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.requireDialog().getWindow();
        // A color value of 0 makes the window background fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM; width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT,
        // so the dialog spans the screen width at the bottom and is as tall as its content.
        lp.gravity = 80;
        lp.width = -1;
        lp.height = -2;
        // With write permission the dialog is lifted by 8% of the container height, since
        // verticalMargin is a fraction of that height.
        if (PermissionUtils.hasWritePermission(this.getContext())) {
            lp.verticalMargin = 0.08F;
        }

        window.setAttributes(lp);
    }

    /**
     * Runs on the main looper and holds the dialog only weakly, so a pending message does not keep
     * a closed dialog alive.
     */
    private static class UiHandler extends Handler {
        private WeakReference ownerRef;

        public UiHandler(GenreMoreDialog dialog) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GenreMoreDialog dialog = (GenreMoreDialog) this.ownerRef.get();
            // Acts only on what == 1 and only while the dialog still exists and its activity is
            // neither destroyed nor finishing; then it shows the failure toast, notifies the
            // listener if set and dismisses.
            if (dialog != null && msg.what == 1 && dialog.getActivity() != null && !dialog.getActivity().isDestroyed() && !dialog.getActivity().isFinishing()) {
                Toast.makeText(dialog.getActivity(), dialog.getActivity().getString(StringIds.LOAD_FAILED), Toast.LENGTH_SHORT).show();
                if (dialog.listener != null) {
                    dialog.listener.onComplete();
                }

                dialog.dismiss();
            }

        }
    }

    /**
     * Started from setupRecycler on the thread pool executor with an empty argument array.
     */
    class LoadTracksTask extends AsyncTask {
        @Override
        protected List doInBackground(Object[] args) {
            // Returns null when the dialog is detached or the library is not yet set, and
            // onPostExecute then leaves the list untouched.
            if (GenreMoreDialog.this.getActivity() != null && GenreMoreDialog.getLibrary(GenreMoreDialog.this) != null) {
                if (GenreMoreDialog.getSelectedTracks(GenreMoreDialog.this) != null && GenreMoreDialog.getSelectedTracks(GenreMoreDialog.this).size() > 0) {
                    // Clears old tracks before querying, so a repeated load does not append
                    // duplicates.
                    GenreMoreDialog.getSelectedTracks(GenreMoreDialog.this).clear();
                }

                return MusicQueries.getGenreSongs(GenreMoreDialog.this.getActivity(), GenreMoreDialog.getGenreId(GenreMoreDialog.this));
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute((List) result);
            // Runs on the main thread, so the query result is appended to selectedTracks there,
            // after the background work returns.
            if (result != null) {
                GenreMoreDialog.getSelectedTracks(GenreMoreDialog.this).addAll((List) result);
            }

        }
    }
}
