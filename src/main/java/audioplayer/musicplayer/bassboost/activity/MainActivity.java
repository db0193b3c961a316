/*
 * Holds the music app's main flow. onCreate sends first-run users to the guide and raises the app
 * lock. It then fills frame_top with either the video tab or the library and, when asked to, opens
 * the player overlay. frame_middle hosts both the player overlay and the settings fragment, so
 * both of those paths and the framework back stack switch its visibility. The control bars bind to
 * a media controller once MediaConnector reports one ready. onStart and onStop pair the
 * connection, the song receiver and the seek bar release, all guarded by a non-null connector,
 * which is set only when onCreate ran past the guide redirect.
 */
package audioplayer.musicplayer.bassboost.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import adapters.PlayPagerAdapter;

import app.artists.SettingFragment;
import app.homemore.HomeMoreFragmentDialog;
import app.library.LibraryFragment;
import app.lock.EncryptionSettings;
import app.model.Music;
import app.music.AppUtils;
import app.music.IntentFactory;
import app.music.MusicActions;
import app.operations.MusicOperations;
import app.player2.MediaConnector;
import app.prefs.PrefsUtil;
import app.resources.AppSettings;
import app.ui.binding2.MainDrawerBinding;
import app.ui.binding2.NowPlayingBinding;
import audioplayer.musicplayer.bassboost.R;

import com.fenvaro.musiclib.view.PermissionRequestDetailView;
import com.fenvaro.notes.encryption.ui.activity.AppLockActivity;
import com.fenvaro.videolibrary.ui.toggle.ToggleFragment;
import com.fenvaro.visualizerlib.eq.EqVisualizerActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import media.delete.MusicDeleteHelper;

import ui.dialog.SortDialog;

/**
 * The app's main screen and its launcher. AppSettings.getMainActivityClass() names it for the
 * notification, the floating player and the widgets. While is_guide is unset the start shows the
 * guide, which stores is_guide false and comes back here. With the app lock on, the lock screen
 * opens over it, as the launcher's lock ("open_source_launcher"). The mini player bar follows
 * MusicService through MediaConnector. Opened with "from_bottom_play" (the bar) or "tab_position"
 * (the lists' go-to-player), it shows the player screen (now_playing: the player pages under their
 * tabs, the playing song, its "more" sheet and the visualizer) over the rest, in frame_middle. The
 * video service's "<package>.video.list" opens it on the video tab (ToggleFragment, in frame_top);
 * otherwise frame_top holds the library tabs (LibraryFragment), whose toolbar actions land here.
 * The drawer opens the settings (SettingFragment, in frame_middle) and the video tab.
 */
public class MainActivity extends AppCompatActivity implements LibraryFragment.NavigationListener {

    /** SortDialog's list type for each library page (LibraryPagerAdapter.PageType); playlists have none. */
    private static final String[] PAGE_SORT_TYPES = {"track", null, "artist", "album", "genre", "folder"};

    /**
     * Set only when onCreate gets past the guide redirect.
     */
    private MainDrawerBinding binding;
    /**
     * The player overlay stays null until the first showPlayer, so code that can run earlier
     * checks it first.
     */
    private NowPlayingBinding player;
    private MediaConnector connector;
    /** The player's texts follow the playing song on the service's update, as the mini bar's do. */
    private final BroadcastReceiver songReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the player's title, artist, album and duration, and does nothing while the
            // player is not inflated.
            showSong();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference defaults to true, so a fresh install always sees the guide first. This
        // activity finishes so that back does not return to it.
        if ((Boolean) PrefsUtil.get(this, "is_guide", true)) {
            startActivity(IntentFactory.createIntent(this, GuideActivity.class));
            finish();
            return;
        }
        // The lock screen starts over this activity, and setup continues below so the main screen
        // is built underneath it.
        if (EncryptionSettings.INSTANCE.isLockRequired()) {
            startActivity(new Intent(this, AppLockActivity.class).putExtra("open_source", "open_source_launcher"));
        }
        // Every LibraryFragment attached from this point on gets this activity as its toolbar
        // listener.
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof LibraryFragment) ((LibraryFragment) fragment).setListener(this);
        });
        binding = MainDrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.navigationView.setNavigationItemSelectedListener(this::onDrawerItem);
        // Back from the settings (a framework fragment) hides frame_middle again.
        getFragmentManager().addOnBackStackChangedListener(() -> {
            if (getFragmentManager().getBackStackEntryCount() == 0) binding.frameMiddle.setVisibility(View.GONE);
        });
        // Fragments are added only on a fresh start; after recreation, the fragment manager
        // restores frame_top itself.
        if (savedInstanceState == null && (getPackageName() + ".video.list").equals(getIntent().getAction())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.frameTop.getId(), ToggleFragment.Companion.newInstance(), ToggleFragment.Companion.getTAG())
                    .commit();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.frameTop.getId(), new LibraryFragment()).commit();
        }
        // Either extra opens the player. tab_position picks the page, which defaults to 0 when
        // only from_bottom_play is present.
        if (getIntent().hasExtra("from_bottom_play") || getIntent().hasExtra("tab_position")) {
            showPlayer(getIntent().getIntExtra("tab_position", 0));
        }
        // Failure and suspension are ignored, and the bars just stay without a controller.
        connector = new MediaConnector(this, new MediaConnector.ConnectionCallback() {
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuspended() {
            }

            @Override
            public void onControllerReady(MediaControllerCompat controller) {
                // The mini bar always binds. The player's seek bar binds here only when the
                // overlay already exists; otherwise showPlayer binds it when it creates the
                // overlay.
                binding.playControlBar.setMediaController(controller);
                if (player != null) player.seekBar.setMediaController(controller);
            }
        });
    }

    /** The drawer's entries: the settings over the main screen, the video tab in place of the library. */
    private boolean onDrawerItem(MenuItem item) {
        binding.drawerLayout.closeDrawers();
        // Any other item opens the video tab, added to the back stack so that back returns to the
        // library.
        if (item.getItemId() == R.id.drawer_settings) {
            binding.frameMiddle.setVisibility(View.VISIBLE);
            // Settings is a framework fragment on getFragmentManager(), not on the support
            // manager, so the back-stack listener in onCreate watches that manager.
            getFragmentManager().beginTransaction().replace(binding.frameMiddle.getId(), new SettingFragment()).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.frameTop.getId(), ToggleFragment.Companion.newInstance(), ToggleFragment.Companion.getTAG())
                    .addToBackStack(null).commit();
        }
        return true;
    }

    @Override
    public void showToolbarNavigation(Toolbar toolbar) {
        // Every library toolbar gets AppCompat's back arrow.
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    /** The library's go-to-player broadcast. */
    @Override
    public void onRefresh() {
        // This is skipped while frame_middle is already showing, for the player or for settings,
        // so the player never opens over either.
        if (binding.frameMiddle.getVisibility() != View.VISIBLE) showPlayer(0);
    }

    @Override
    public void onBackClick(Toolbar toolbar) {
        // Goes through the dispatcher so that registered back callbacks and the fragment back
        // stack get the first chance to handle it.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onFilterClick() {
        MusicOperations.startSongFiltering(this);
    }

    @Override
    public void onSortClick() {
        // The library's current page index, stored under key_current_pager, selects the sort type.
        // For example, page 2 gives "artist", and page 1 (playlists) gives null, so no dialog
        // opens.
        String type = PAGE_SORT_TYPES[(Integer) PrefsUtil.get(this, "key_current_pager", 0)];
        if (type != null) SortDialog.newInstance(type).show(getSupportFragmentManager(), "SortFragmentDialog");
    }

    /** The player screen on the given page of its pager: play, lyrics, equalizer, sound effects. */
    private void showPlayer(int page) {
        // The overlay is built once and reused; later calls only refresh the song, the page and
        // the visibility.
        if (player == null) {
            // Inflated straight into frame_middle, since attachToParent is true.
            player = NowPlayingBinding.inflate(getLayoutInflater(), binding.frameMiddle, true);
            player.viewPager.setAdapter(new PlayPagerAdapter(this));
            String[] titles = getResources().getStringArray(R.array.player_pages);
            // The tab text is read by position, so titles needs an entry for every pager page.
            new TabLayoutMediator(player.tabLayout, player.viewPager, (tab, position) -> tab.setText(titles[position])).attach();
            player.backButton.setOnClickListener(v -> leavePlayer());
            player.imageOne.setOnClickListener(v -> new HomeMoreFragmentDialog().show(getSupportFragmentManager(), "HomeMoreFragmentDialog"));
            player.imageTwo.setOnClickListener(v -> startActivity(new Intent(this, EqVisualizerActivity.class)));
            // Binds at once when the session controller already exists; otherwise
            // onControllerReady binds it later.
            MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
            if (controller != null) player.seekBar.setMediaController(controller);
        }
        showSong();
        // Passing false jumps to the page without the scroll animation.
        player.viewPager.setCurrentItem(page, false);
        player.getRoot().setVisibility(View.VISIBLE);
        // The main screen's drawer stays closed while the player covers the main screen.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.frameMiddle.setVisibility(View.VISIBLE);
    }

    /** Back from the player: the screen opened for it closes; one shown over the library hides it. */
    private void leavePlayer() {
        // When the activity was started just for the player, from the bar or a go-to-player,
        // leaving closes the activity instead of showing the library.
        if (getIntent().hasExtra("from_bottom_play") || getIntent().hasExtra("tab_position")) {
            finish();
            return;
        }
        player.getRoot().setVisibility(View.GONE);
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        binding.frameMiddle.setVisibility(View.GONE);
    }

    /** The player's texts show the playing song. */
    private void showSong() {
        Music song = AppSettings.getInstance().getCurrentMusic();
        // With no inflated player or no current song there is nothing to show, and the texts keep
        // their previous values.
        if (player == null || song == null) return;
        player.titleText.setText(song.getTitle());
        player.artistText.setText(song.getArtistName());
        player.albumText.setText(song.getAlbumName());
        player.durationText.setText(AppUtils.formatDuration(song.getDuration()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system's answer to MusicDeleteHelper's delete request (Android 11 and later).
        if (requestCode == 1026 && resultCode == RESULT_OK && MusicDeleteHelper.INSTANCE.getCallback() != null) {
            // Only a confirmed request with a registered callback goes on; a denied or cancelled
            // one does nothing here.
            MusicDeleteHelper.INSTANCE.getCallback().onConfirmed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permission view's own request code is passed on to it.
        if (requestCode == PermissionRequestDetailView.REQUEST_CODE) binding.permissionView.onPermissionResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connector is null when onCreate redirected to the guide, and then nothing is bound.
        if (connector != null) {
            connector.connect();
            // Registered as not exported, so only broadcasts from inside the app reach it.
            ContextCompat.registerReceiver(this, songReceiver, new IntentFilter(MusicActions.getInstance(this).updateMusicAction()),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            // Picks up any song change made while the activity was stopped, when the receiver was
            // not registered.
            showSong();
        }
    }

    @Override
    protected void onStop() {
        if (connector != null) {
            // The seek bars are released first, then the connection and the receiver, undoing what
            // onStart set up.
            binding.playControlBar.releaseSeekBar();
            if (player != null) player.seekBar.release();
            connector.disconnect();
            // This sits under the same null check as the registration in onStart, so it only
            // unregisters a receiver that was registered.
            unregisterReceiver(songReceiver);
        }
        super.onStop();
    }
}
