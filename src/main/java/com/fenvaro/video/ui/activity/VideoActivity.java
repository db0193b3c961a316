/*
 * Main video list screen. The "is_video" preference chooses between a VideoFragment and a
 * FolderFragment for fl_container and sets the matching toolbar label. Loading goes through a
 * VideoViewModel and needs both storage permissions plus enough free internal space. Pull to
 * refresh, a permission grant and a return from app settings all lead back to
 * ensureStoragePermission or viewModel.loadVideos. The refresh spinner is turned on before a load
 * and off when the view model's load state emits. Sort changes arrive on the "video_sort_changed"
 * LiveDataBus channel, and a Snackbar with a settings action is kept while permission is refused.
 */
package com.fenvaro.video.ui.activity;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;
import com.fenvaro.video.ui.widget.view.VerticalSwipeRefreshLayout;
import com.google.android.material.snackbar.Snackbar;
import com.media.video.R;
import com.media.video.VideoConfig;
import com.media.video.data.viewmodel.VideoViewModel;
import com.media.video.ui.fragment.FolderFragment;
import com.media.video.ui.fragment.VideoFragment;
import com.media.video.utils.PermissionUtils;
import com.media.video.utils.PreferenceUtils;
import com.media.video.utils.StorageUtils;
import com.media.video.utils.ThemeUtils;

public class VideoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in setupViewModel, which has to run before ensureStoragePermission and before any
     * callback that calls loadVideos.
     */
    private VideoViewModel viewModel;
    private VerticalSwipeRefreshLayout refreshLayout;
    /**
     * Null until the first refusal; kept so a later grant can act on the no-permission message
     * already shown.
     */
    private Snackbar snackbar;
    /**
     * Kept as a field so onDestroy can remove the banner's child views.
     */
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= 26 && VideoConfig.isLightNavigationBar() && !ThemeUtils.isNightMode(this)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (ThemeUtils.isNightMode(this)) {
                window.setNavigationBarColor(ContextCompat.getColor(this, R.color.videoColorPrimary));
            } else {
                // -77 means no custom navigation bar color is set
                if (VideoConfig.getNavigationBarColor() != -77) {
                    window.setNavigationBarColor(VideoConfig.getNavigationBarColor());
                }
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        adContainer = findViewById(R.id.fl_ad);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Defaults to true, so with no stored preference the flat video list is shown. The same
        // flag picks the toolbar label and the fragment tag.
        boolean sdcardVideo = PreferenceUtils.getInstance(this).getBoolean("is_video", true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().a(getString(sdcardVideo ? R.string.local_video : R.string.folder));
            getSupportActionBar().e(true);
            getSupportActionBar().d(true);
        }

        refreshLayout.setColorSchemeResources(R.color.videoColorAccent);
        refreshLayout.setOnRefreshListener(this);
        // Has to come before ensureStoragePermission at the end of onCreate, which uses viewModel.
        setupViewModel();

        VideoConfig.showBannerAd(adContainer);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment;
        if (sdcardVideo) {
            fragment = VideoFragment.newInstance();
        } else {
            fragment = new FolderFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // The tag is the localized video or folder string rather than a constant, so looking this
        // fragment up by tag needs the same string resource.
        ft.b(R.id.fl_container, fragment, getString(sdcardVideo ? R.string.video : R.string.folder));
        ft.a();
        // The spinner is shown up front. It goes off through the load state observer, or directly
        // when permission is refused.
        refreshLayout.setRefreshing(true);
        ensureStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setupViewModel() {
        VideoViewModel.Factory factory = new VideoViewModel.Factory(getApplication());
        viewModel = new ViewModelProvider(this, factory).get(VideoViewModel.class);
        // Any non-null load state value, true or false, stops the refresh spinner; a null emission
        // is ignored.
        viewModel.getLoadState().observe(this, loading -> {
            if (loading != null) {
                refreshLayout.setRefreshing(false);
            }
        });
        // A non-null sort key posted from elsewhere re-sorts through the view model for as long as
        // this activity's lifecycle allows the observer.
        LiveDataBus.getInstance().with("video_sort_changed", String.class).observe(this, queryKey -> {
            if (queryKey != null) {
                viewModel.sortVideos(queryKey);
            }
        });
    }

    /**
     * With both storage permissions held, videos load only when StorageUtils reports at least
     * 5242880 available; below that a toast is shown and no load starts. Without the permissions,
     * the system dialog is requested with code 1, and its answer arrives in
     * onRequestPermissionsResult.
     */
    private void ensureStoragePermission() {
        if (PermissionUtils.hasPermissions(this, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)) {
            if (StorageUtils.getAvailableInternalSize() >= 5242880L) {
                viewModel.loadVideos();
            } else {
                Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
            }
        } else {
           ActivityCompat.requestPermissions(this, new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onTitleModeChanged(boolean currentTitleMode) {
        super.onTitleModeChanged(currentTitleMode);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // True shows the local video label and false shows the folder label, the same mapping
            // used in onCreate.
            actionBar.a(getString(currentTitleMode ? R.string.local_video : R.string.folder));
        }
    }

    @Override
    public void onEditModeChanged(boolean currentEditMode) {
        super.onEditModeChanged(currentEditMode);
        // Pull to refresh is disabled for as long as edit mode is on.
        refreshLayout.setEnabled(!currentEditMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 65281, only RESULT_OK turns the spinner back on and retries the load
        // under the same free space check.
        if (requestCode == 65281) {
            if (resultCode == Activity.RESULT_OK) {
                refreshLayout.setRefreshing(true);
                if (StorageUtils.getAvailableInternalSize() >= 5242880L) {
                    viewModel.loadVideos();
                } else {
                    Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            // Code 2 is the return from the app details screen opened by either Snackbar action,
            // so the permissions are checked again here.
            if (PermissionUtils.hasPermissions(this, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)) {
                if (snackbar != null) {
                    snackbar.b();
                }
                refreshLayout.setRefreshing(true);
                // Both sort keys default to "date_modified desc", and the video key is passed to
                // sortFolders as well. onRefresh then reruns the permission and space checks
                // before loading.
                String videoSortKey = PreferenceUtils.getInstance(this).getString("video_sort", "date_modified desc");
                String folderSort = PreferenceUtils.getInstance(this).getString("folder_sort", "date_modified desc");
                viewModel.sortVideos(videoSortKey);
                viewModel.sortFolders(folderSort, videoSortKey);
                onRefresh();
            } else {
                // Still refused: a new indefinite Snackbar replaces the stored one, and its action
                // opens settings with code 2 again, so this path can repeat.
                snackbar = Snackbar.make(refreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.ok, view -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2);
                });
                snackbar.l();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1, the code sent by ensureStoragePermission, is handled here.
        if (requestCode != 1) {
            return;
        }
        // If request is cancelled, the result arrays are empty.
        boolean granted = grantResults.length > 0;
        // granted starts true only for a non-empty array and turns false at the first denial;
        // results of [GRANTED, DENIED] end as false.
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (snackbar != null) {
                snackbar.b();
            }
            if (StorageUtils.getAvailableInternalSize() >= 5242880L) {
                viewModel.loadVideos();
                // Returns right after starting the load, and the spinner stays on until the load
                // state emits.
                return;
            } else {
                Toast.makeText(this, "Internal storage is full", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The spinner is stopped here because no load follows a refusal.
            refreshLayout.setRefreshing(false);
            snackbar = Snackbar.make(refreshLayout, R.string.no_permission, Snackbar.LENGTH_INDEFINITE);
            // When a rationale is still due for both permissions, the action retries through
            // onRefresh, which asks again; otherwise the action opens the app details settings
            // with code 2.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
                snackbar.setAction(R.string.ok, view -> onRefresh());
            } else {
                snackbar.setAction(R.string.ok, view -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2);
                });
            }
            snackbar.l();
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh runs the same permission and space checks as startup.
        ensureStoragePermission();
    }
}
