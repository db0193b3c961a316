/*
 * These tests open the player screen with one MediaStore song queued and open its "more" sheet.
 * They tap sheet rows, which are found by the string-resource id used as each row's tag, and then
 * check the effect outside the sheet. The effects checked are the started equalizer screen, the
 * sleep timer's remaining time, the stored playback speed, and a playlist's contents.
 * playerWithASong and moreSheet are public, and the sheet is reopened through moreSheet before
 * each later action.
 */
package app.homemore;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import app.artists.TabTestSupport;
import app.library.TestMediaStore;
import app.model.Music;
import app.music.PlaylistUtils;
import app.resources.AppSettings;
import app.resources.ColorIds;
import app.resources.ViewIds;
import audioplayer.musicplayer.bassboost.R;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import audioplayer.musicplayer.bassboost.activity.StartTest;

import com.fenvaro.musiceffect.activity.EffectAdjustActivity;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.tempo.TempoDialogFragment;
import com.fenvaro.musiclib.view.dialog.AddPlaylistDialog;

import sleeptimer.SleepTimerPrefs;
import tempo.PlaybackSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The player's "more" sheet, opened by its button on the player screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreFragmentDialogTest {

    @Test
    public void theEqualizerItemOfTheMoreSheetOpensTheEffectScreen() {
        MainActivity main = playerWithASong();
        // Starts recorded while the main screen was built are dropped, so the next started
        // activity read below is the one the tap causes.
        shadowOf(main).clearNextStartedActivities();
        HomeMoreFragmentDialog sheet = moreSheet(main);

        // findViewWithTag compares with equals(), so the boxed resource id matches the row's
        // Integer tag.
        View equalizerRow = sheet.requireView().findViewWithTag(R.string.m);
        assertNotNull(equalizerRow);
        equalizerRow.performClick();
        // The tap's start is posted; idling the main looper runs it before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EffectAdjustActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theSleepTimerAndTheSpeedOfTheMoreSheetReachTheService() {
        MainActivity main = playerWithASong();
        // The R.string.D row opens the sleep timer dialog, which is then read as the latest
        // dialog.
        moreSheet(main).requireView().findViewWithTag(R.string.D).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog timer = ShadowDialog.getLatestDialog();
        RecyclerView options = timer.findViewById(app.res4.ViewIds.optionList);
        // measure(0, 0) is UNSPECIFIED on both axes, and the layout call binds rows, so a view
        // holder exists for adapter position 2.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        // The third option; the assertion below expects it to set 30 minutes.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        timer.findViewById(app.res4.ViewIds.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service counts the 30 minutes down.
        long remaining = SleepTimerPrefs.getRemainingMillis(main);
        // The bounds allow for time passing after the timer starts: the value must be at most
        // 1,800,000 ms and above 1,740,000 ms.
        assertTrue(remaining > 29 * 60 * 1000L && remaining <= 30 * 60 * 1000L);

        moreSheet(main).requireView().findViewWithTag(R.string.E).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TempoDialogFragment tempo = (TempoDialogFragment) main.getSupportFragmentManager().findFragmentByTag("TempoDialogFragment");
        assertNotNull(tempo);
        SeekBar speed = tempo.requireView().findViewById(R.id.c1_speed_bar);
        // A 1000 px wide bar maps touch x positions to progress; before layout it has no width.
        speed.layout(0, 0, 1000, 50);
        long time = SystemClock.uptimeMillis();
        // Pressing at x=990 and dragging to 995 moves the thumb to the right end; the assertions
        // expect that to mean speed 2.0.
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 990, 25, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 995, 25, 0));
        speed.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 995, 25, 0));

        // The speed is kept where the service takes it from when it plays.
        assertEquals(2.0f, PlaybackSettings.getInstance().speed, 0.01f);
        // init reloads the speed from storage, so an equal value afterwards shows it was saved and
        // not only held in memory.
        PlaybackSettings.getInstance().init(main.getApplication());
        assertEquals(2.0f, PlaybackSettings.getInstance().speed, 0.01f);
    }

    /**
     * "Add to playlist" opens the playlist selector, which marks the playlists that already hold the
     * song; picking a playlist puts the song in it.
     */
    @Test
    public void addToPlaylistPutsTheSongInThePickedPlaylist() throws Exception {
        MainActivity main = playerWithASong();
        // The playlist ids are kept to check their contents later.
        long evening = PlaylistUtils.instance.createPlaylist(main, "Evening", 0);
        long morning = PlaylistUtils.instance.createPlaylist(main, "Morning", 0);
        // Song 1 goes into "Morning" first, so the selector has one playlist that holds the song
        // and one that does not.
        PlaylistUtils.instance.addToPlaylist(main, new long[]{1}, morning);
        HomeMoreFragmentDialog sheet = moreSheet(main);
        sheet.requireView().findViewWithTag(R.string.a).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The selector is shown as a child of the sheet, so it is looked up in the sheet's child
        // fragment manager.
        AddPlaylistDialog selector = (AddPlaylistDialog) sheet.getChildFragmentManager().findFragmentByTag("AddPlaylistFragmentDialog");
        RecyclerView playlists = selector.requireView().findViewById(ViewIds.playlistList);
        // Each try lays the list out again, because rows only exist after layout and the playlists
        // may not be loaded on the first try.
        waitFor(() -> {
            TabTestSupport.layout(playlists);
            return TabTestSupport.row(playlists, "Evening") != null;
        });
        // The title colour marks membership: "Morning" must use the selected colour and "Evening"
        // must not.
        int selected = ContextCompat.getColor(main, ColorIds.selected_text);
        assertEquals(selected, ((TextView) TabTestSupport.row(playlists, "Morning").findViewById(ViewIds.playlist_title)).getCurrentTextColor());
        assertNotEquals(selected, ((TextView) TabTestSupport.row(playlists, "Evening").findViewById(ViewIds.playlist_title)).getCurrentTextColor());
        TabTestSupport.row(playlists, "Evening").performClick();

        // The click alone must add song 1 to "Evening"; membership is read back through
        // PlaylistUtils.
        assertTrue(PlaylistUtils.instance.containsMusic(main, evening, 1));
    }

    private static MainActivity playerWithASong() {
        return playerWithASong("/sdcard/Music/song.mp3");
    }

    /** The player screen (as the mini bar opens it), bound to MusicService, with a song of the MediaStore (at path) in the play queue. */
    public static MainActivity playerWithASong(String path) {
        AppSettings app = (AppSettings) RuntimeEnvironment.getApplication();
        // Reading the MediaStore needs these permissions granted on the shadow application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.addSong(app, 1, "Song", "A", "X", 10, 20);
        android.content.ContentValues file = new android.content.ContentValues();
        file.put(android.provider.MediaStore.Audio.Media.DATA, path);
        // Row 1's DATA column is set to path, so the MediaStore row and the queued Music point to
        // the same file.
        app.getContentResolver().update(android.content.ContentUris.withAppendedId(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), file, null, null);
        // The service instance is handed to StartTest.mainScreen to serve the screen's binding.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Music song = new Music();
        song.setId(1L);
        song.setTitle("Song");
        song.setPath(path);
        java.util.List<Music> queue = new java.util.ArrayList<>();
        queue.add(song);
        // A one-song queue with id 1, matching the MediaStore row added above.
        app.setPlayQueue(queue);
        // The from_bottom_play extra opens the main screen directly on the player, as the mini bar
        // does.
        return StartTest.mainScreen(service, new Intent(app, MainActivity.class).putExtra("from_bottom_play", true));
    }

    public static HomeMoreFragmentDialog moreSheet(MainActivity player) {
        // image_one inside frame_middle is the player's "more" button; idling lets the sheet's
        // show transaction commit before the tag lookup.
        player.findViewById(R.id.frame_middle).findViewById(R.id.image_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeMoreFragmentDialog) player.getSupportFragmentManager().findFragmentByTag("HomeMoreFragmentDialog");
    }
}
