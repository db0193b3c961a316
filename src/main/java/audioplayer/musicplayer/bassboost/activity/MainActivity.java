package audioplayer.musicplayer.bassboost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import adapters.PlayPagerAdapter;

import app.library.LibraryFragment;
import app.lock.EncryptionSettings;
import app.music.IntentFactory;
import app.operations.MusicOperations;
import app.player2.MediaConnector;
import app.prefs.PrefsUtil;
import app.ui.binding2.MainDrawerBinding;

import com.fenvaro.musiclib.view.PermissionRequestDetailView;
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.videolibrary.ui.toggle.ToggleFragment;

import media.delete.MusicDeleteHelper;

import ui.dialog.SortDialog;

/**
 * The app's main screen and its launcher. AppSettings.getMainActivityClass() names it for the
 * notification, the floating player and the widgets. While is_guide is unset the start shows the
 * guide, which stores is_guide false and comes back here. With the app lock on, the lock screen
 * opens over it, as the launcher's lock ("open_source_launcher"). The mini player bar follows
 * MusicService through MediaConnector. Opened with "from_bottom_play" (the bar) or "tab_position"
 * (the lists' go-to-player), it shows the player pages over the rest, in frame_middle. The video
 * service's "<package>.video.list" opens it on the video tab (ToggleFragment, in frame_top);
 * otherwise frame_top holds the library tabs (LibraryFragment), whose toolbar actions land here.
 */
public class MainActivity extends AppCompatActivity implements LibraryFragment.NavigationListener {

    /** SortDialog's list type for each library page (LibraryPagerAdapter.PageType); playlists have none. */
    private static final String[] PAGE_SORT_TYPES = {"track", null, "artist", "album", "genre", "folder"};

    private MainDrawerBinding binding;
    private MediaConnector connector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((Boolean) PrefsUtil.get(this, "is_guide", true)) {
            startActivity(IntentFactory.createIntent(this, GuideActivity.class));
            finish();
            return;
        }
        if (EncryptionSettings.INSTANCE.isLockRequired()) {
            startActivity(new Intent(this, AppLockActivity.class).putExtra("open_source", "open_source_launcher"));
        }
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof LibraryFragment) ((LibraryFragment) fragment).setListener(this);
        });
        binding = MainDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (savedInstanceState == null && (getPackageName() + ".video.list").equals(getIntent().getAction())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.frameTop.getId(), ToggleFragment.Companion.newInstance(), ToggleFragment.Companion.getTAG())
                    .commit();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.frameTop.getId(), new LibraryFragment()).commit();
        }
        if (getIntent().hasExtra("from_bottom_play") || getIntent().hasExtra("tab_position")) {
            showPlayer(getIntent().getIntExtra("tab_position", 0));
        }
        connector = new MediaConnector(this, new MediaConnector.ConnectionCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuspended() {
            }

            @Override
            public void onControllerReady(MediaControllerCompat controller) {
                binding.playControlBar.setMediaController(controller);
            }
        });
    }

    @Override
    public void showToolbarNavigation(Toolbar toolbar) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    /** The library's go-to-player broadcast. */
    @Override
    public void onRefresh() {
        if (binding.frameMiddle.getVisibility() != View.VISIBLE) showPlayer(0);
    }

    @Override
    public void onBackClick(Toolbar toolbar) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onFilterClick() {
        MusicOperations.startSongFiltering(this);
    }

    @Override
    public void onSortClick() {
        String type = PAGE_SORT_TYPES[(Integer) PrefsUtil.get(this, "key_current_pager", 0)];
        if (type != null) SortDialog.newInstance(type).show(getSupportFragmentManager(), "SortFragmentDialog");
    }

    /** The player pager: play, lyrics, equalizer, sound effects. */
    private void showPlayer(int page) {
        ViewPager2 pager = new ViewPager2(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PlayPagerAdapter(this));
        pager.setCurrentItem(page, false);
        binding.frameMiddle.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.frameMiddle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system's answer to MusicDeleteHelper's delete request (Android 11 and later).
        if (requestCode == 1026 && resultCode == RESULT_OK && MusicDeleteHelper.INSTANCE.getCallback() != null) {
            MusicDeleteHelper.INSTANCE.getCallback().onConfirmed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionRequestDetailView.REQUEST_CODE) binding.permissionView.onPermissionResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (connector != null) connector.connect();
    }

    @Override
    protected void onStop() {
        if (connector != null) {
            binding.playControlBar.releaseSeekBar();
            connector.disconnect();
        }
        super.onStop();
    }
}
