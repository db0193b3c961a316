/*
 * Offers a bottom-anchored list of sort options for one list type and saves the one picked.
 * newInstance puts the type in the fragment arguments. onViewCreated looks up the views, reads the
 * type and calls init. init styles the container in one of four ways, depending on the write and
 * read permission checks or the cover setting. It then builds the options for that type, reads the
 * current order from SortOrderKeys and hands both to a SortAdapter. When the adapter reports a
 * choice, onSortSelected saves it through the setter mapped to that type, broadcasts the
 * list-update action and dismisses the dialog. onStart sizes and places the window each time the
 * dialog starts.
 */
package ui.dialog;

import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.music.DimenUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.music.PermissionUtils;
import app.music.SortOrderKeys;
import app.music.ViewModeHelper;

import app.logging.Logger;

import adapter.SortAdapter;

import model.SortItem;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.musiclib.view.recycler.views.RecyclerViewBugLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SortDialog extends DialogFragment implements View.OnClickListener, SortAdapter.OnSortSelectedListener {
    private RecyclerView mRecyclerView;
    private SortAdapter mSortAdapter;
    /**
     * Starts as track from the constructor. Whenever arguments exist it is overwritten from them,
     * which gives null if the sortType key is absent.
     */
    private String mSortType;
    /**
     * Assigned in onViewCreated; init reads it, so init must not run earlier.
     */
    private AppSettings settings;
    private ConstraintLayout container;
    private ImageView coverView;
    private ImageView backdropView;
    private View divider;
    private TextView titleView;
    private TextView mTvClose;

    public SortDialog() {
        mSortType = "track";
    }

    /**
     * Runs once from onViewCreated, after all views are found. Exactly one styling branch applies,
     * checked in this order: write permission, then read permission, then the cover setting, then
     * a plain colour.
     */
    private void init() {
        if (PermissionUtils.hasWritePermission(getContext())) {
            container.setBackgroundResource(DrawableRes.dialogBackground);
            coverView.setVisibility(View.INVISIBLE);
            backdropView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            // The cast assumes the container sits in a FrameLayout. The 18 dp start and end
            // margins inset the card from the screen edges, and the title, divider and both images
            // are hidden.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMarginStart(DimenUtils.dpToPx(getContext(), 18));
            layoutParams.setMarginEnd(DimenUtils.dpToPx(getContext(), 18));
            container.setLayoutParams(layoutParams);
        } else if (PermissionUtils.hasReadPermission(getContext())) {
            // The container turns transparent, so the cover image, which now holds the dialog
            // background drawable, shows through; the title and divider are hidden.
            container.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            coverView.setImageResource(DrawableRes.dialogBackground);
            settings.applyBackground(getContext(), coverView);
            backdropView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (settings.coverEnabled) {
            settings.loadBackground(getContext(), coverView);
            settings.loadOverlay(backdropView);
        } else {
            // The fallback solid colour goes on the cover view, not on the container.
            coverView.setBackgroundColor(getActivity().getResources().getColor(ColorIds.dialogBackground));
        }
        // Fixed size tells RecyclerView that adapter changes do not alter the list's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getActivity()));
        List<SortItem> sortItems = new ArrayList<>();
        // With no attached activity no adapter is set, so the list stays empty and selections
        // cannot occur.
        if (getActivity() != null) {
            Logger.debug("mSortType=" + mSortType);
            // Unknown sort types fall back to the track sort order
            String curSortOrder = SortOrderKeys.getDateKey(getActivity());
            // Each branch replaces the current order with its own key and adds its options in
            // display order. The third SortItem argument is an order string in SQL ORDER BY form:
            // a column name, optionally followed by DESC.
            if ("track".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getDateKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "year DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            } else if ("artist".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getArtistKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortSongCount), DrawableRes.icSortCount, "number_of_tracks DESC"));
            } else if ("album".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getAlbumKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortAlbum), DrawableRes.icSortAlbum, "album_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "minyear DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortSongCount), DrawableRes.icSortCount, "numsongs DESC"));
            } else if ("genre".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getNameKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortName), DrawableRes.icSortName, "name"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortSongCount), DrawableRes.icSortCount, "songCount DESC"));
            } else if ("playlist_music".equals(mSortType) || "favorite_music".equals(mSortType) || "playlist_recently_added_music".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getCountKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "year DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            } else if ("artist_music".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getTitleSortKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "year DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            } else if ("album_music".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getSongTitleKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            } else if ("genre_music".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getAlbumTitleKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "year DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            } else if ("folder".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getDataKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortFolder), DrawableRes.icSortFolder, "_data"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortSongCount), DrawableRes.icSortCount, "songCount"));
            } else if ("folder_music".equals(mSortType)) {
                curSortOrder = SortOrderKeys.getPlaylistTitleKey(getActivity());
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDateAdded), DrawableRes.icSortDate, "date_added DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortTitle), DrawableRes.icSortTitle, "title_key"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortYear), DrawableRes.icSortYear, "year DESC"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortArtist), DrawableRes.icSortArtist, "artist"));
                sortItems.add(new SortItem(getActivity().getResources().getString(StringIds.sortDuration), DrawableRes.icSortDuration, "duration DESC"));
            }
            // With a null or unlisted type, sortItems stays empty and the current order is the key
            // read before the branches. The adapter reports picks back through this dialog's
            // onSortSelected.
            mSortAdapter = new SortAdapter(sortItems, curSortOrder);
            mSortAdapter.setOnSortSelectedListener(this);
            mRecyclerView.setAdapter(mSortAdapter);
        }
    }

    /**
     * Keeping the type in arguments rather than a field means it is read again in onViewCreated
     * whenever the fragment is rebuilt with the no-argument constructor.
     */
    public static SortDialog newInstance(String type) {
        SortDialog sortDialog = new SortDialog();
        Bundle bundle = new Bundle();
        bundle.putString("sortType", type);
        sortDialog.setArguments(bundle);
        return sortDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the close button registers this listener; any other id is ignored.
        if (view.getId() == ViewIds.closeButton) {
            dismiss();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return layoutInflater.inflate(LayoutIds.sortDialog, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // requireDialog throws if the fragment has no dialog. This runs on every start, after the
        // dialog exists, so the window settings are reapplied each time.
        Window window = requireDialog().getWindow();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = ViewModeHelper.getColumnCount();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80 is Gravity.BOTTOM, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The window spans the
        // full width, wraps its content height and is pinned to the bottom.
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -2;
        // verticalMargin is a fraction of the screen height, so with write permission the dialog
        // is lifted by 8 percent. This is the same case in which init adds side margins.
        if (PermissionUtils.hasWritePermission(getContext())) {
            attributes.verticalMargin = 0.08f;
        }
        window.setAttributes(attributes);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Every view init touches must be assigned here before init runs, or init fails on a null
        // field.
        settings = AppSettings.getInstance();
        coverView = (ImageView) view.findViewById(ViewIds.backgroundImage);
        backdropView = (ImageView) view.findViewById(ViewIds.overlayImage);
        mRecyclerView = (RecyclerView) view.findViewById(ViewIds.sortList);
        mTvClose = (TextView) view.findViewById(ViewIds.closeButton);
        mTvClose.setOnClickListener(this);
        container = view.findViewById(ViewIds.sortContainer);
        titleView = view.findViewById(ViewIds.dialogTitle);
        divider = view.findViewById(ViewIds.divider);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSortType = arguments.getString("sortType");
        }
        init();
    }

    @Override // SortAdapter.OnSortSelectedListener
    public void onSortSelected(String sortOrder) {
        // With no attached activity the pick is dropped, nothing is broadcast and the dialog stays
        // open.
        if (getActivity() != null) {
            // Each type saves through its own SortOrderKeys setter. A null or unlisted type saves
            // nothing, but still broadcasts and dismisses.
            if ("track".equals(mSortType)) {
                SortOrderKeys.setSongSortOrder(getActivity(), sortOrder);
            } else if ("artist".equals(mSortType)) {
                SortOrderKeys.setPlaylistSortOrder(getActivity(), sortOrder);
            } else if ("album".equals(mSortType)) {
                SortOrderKeys.setAlbumSortOrder(getActivity(), sortOrder);
            } else if ("genre".equals(mSortType)) {
                SortOrderKeys.setFileSortOrder(getActivity(), sortOrder);
            } else if ("playlist_music".equals(mSortType) || "favorite_music".equals(mSortType) || "playlist_recently_added_music".equals(mSortType)) {
                SortOrderKeys.setSortOrder(getActivity(), sortOrder);
            } else if ("artist_music".equals(mSortType)) {
                SortOrderKeys.setArtistSortOrder(getActivity(), sortOrder);
            } else if ("album_music".equals(mSortType)) {
                SortOrderKeys.setTitleSortOrder(getActivity(), sortOrder);
            } else if ("genre_music".equals(mSortType)) {
                SortOrderKeys.setCountSortOrder(getActivity(), sortOrder);
            } else if ("folder".equals(mSortType)) {
                SortOrderKeys.setDateSortOrder(getActivity(), sortOrder);
            } else if ("folder_music".equals(mSortType)) {
                SortOrderKeys.setGenreSortOrder(getActivity(), sortOrder);
            }
            // The order is saved before this broadcast of the list-update action goes out, and
            // dismiss comes last, so each pick sends the broadcast only once.
            getActivity().sendBroadcast(IntentFactory.createActionIntent(getActivity(), MusicActions.getInstance(AppSettings.getInstance()).updateListViewAction()));
            dismiss();
        }
    }
}
