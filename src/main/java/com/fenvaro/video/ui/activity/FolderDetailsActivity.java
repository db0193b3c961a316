/*
 * Shows the videos of one folder or one search. It styles the system bars from the theme and
 * VideoConfig, asks VideoConfig for a banner ad in fl_ad, and reads folder_id, folder_name and
 * query from the launching Intent. Which of those extras are set decides the VideoFragment it
 * builds and hands to a fragment transaction for fl_container under VideoFragment.TAG.
 */
package com.fenvaro.video.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.video.R;
import com.media.video.VideoConfig;
import com.media.video.ui.fragment.VideoFragment;
import com.media.video.utils.ThemeUtils;

public class FolderDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_details);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The light navigation bar flag is used only on API 26 and above, only when
            // VideoConfig asks for it, and never in night mode; in every other case only the two
            // layout flags are set.
            if (Build.VERSION.SDK_INT >= 26 && VideoConfig.isLightNavigationBar() && !ThemeUtils.isNightMode(this)) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // Without this flag the setNavigationBarColor calls below have no visible effect.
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
        FrameLayout adContainer = findViewById(R.id.fl_ad);
        VideoConfig.showBannerAd(adContainer);
        // A missing folder_id gives 0, and that value is only used when the folder fragment is
        // built.
        long folderId = getIntent().getLongExtra("folder_id", 0L);
        String folderName = getIntent().getStringExtra("folder_name");
        String query = getIntent().getStringExtra("query");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // An empty or missing folder_name falls back to the search string resource, matching
            // the search case chosen below.
            getSupportActionBar().a(TextUtils.isEmpty(folderName) ? getString(R.string.action_search) : folderName);
            getSupportActionBar().e(true);
            getSupportActionBar().d(true);
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment;
        // With a name of "Movies" and no query, a folder fragment for folderId is built; with no
        // name and a query of "cat", a search fragment is built; with both set or both empty, the
        // plain instance is built.
        if (!TextUtils.isEmpty(folderName) && TextUtils.isEmpty(query)) {
            fragment = VideoFragment.newFolderInstance(folderId);
        } else if (TextUtils.isEmpty(folderName) && !TextUtils.isEmpty(query)) {
            fragment = VideoFragment.newSearchInstance(query);
        } else {
            fragment = VideoFragment.newInstance();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.b(R.id.fl_container, fragment, VideoFragment.TAG);
        ft.a();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
