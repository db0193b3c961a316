/*
 * Checks that the mini playback bar on a list screen follows the audio player. The test gives
 * MediaPlayerController a two-video playlist, creates AudioPlayService (which, as the next
 * assertion shows, starts playback), then opens a folder screen. There the bar must be visible
 * with the first video's title, and its play button must pause the shared controller.
 * ShadowMediaPlayer is given a fixed duration so the shadow player can prepare each source.
 */
package com.fenvaro.videolibrary.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.media.model.VideoItem;
import audioplayer.musicplayer.bassboost.R;
import com.fenvaro.video.videoplayercore.service.AudioPlayService;
import com.fenvaro.videolibrary.ui.folder.FolderDetailsListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import player.MediaPlayerController;

/** While videos play as audio, the list screens show the mini bar with the playing video; its button pauses it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayBackItemViewTest {

    @Test
    public void showsThePlayingVideoAndPausesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Every source reports a 60000 ms duration and no preparation delay, so prepare completes
        // on the next looper pass.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayerController controller = MediaPlayerController.getInstance(app);
        // Index 0 selects "lecture" as the item to play.
        controller.setPlayList(Arrays.asList(video(71, "lecture"), video(72, "podcast")), 0);
        // Only creating the service is needed; playback has started once the looper drains.
        Robolectric.buildService(AudioPlayService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isPlaying());

        Intent intent = new Intent(app, FolderDetailsListActivity.class)
                .putExtra("folder_path", "/storage/emulated/0/Movies")
                .putExtra("folder_name", "Movies");
        FolderDetailsListActivity activity = Robolectric.buildActivity(FolderDetailsListActivity.class, intent).setup().get();
        // The bar reads the controller's state on posted work, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();

        AudioPlayBackItemView bar = activity.findViewById(R.id.area4_audio_playback);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows the title of the item at the playlist index set above.
        assertEquals("lecture", ((TextView) bar.findViewById(R.id.titleText)).getText().toString());

        // While playing, the play button acts as pause; the shared controller then reports not
        // playing.
        bar.findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isPlaying());
    }

    /**
     * Builds a minimal item whose uri ends in the given id, so each test video has a distinct
     * MediaStore uri.
     */
    private static VideoItem video(long id, String title) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle(title);
        item.setDuration(60000);
        item.setUri("content://media/external/video/media/" + id);
        return item;
    }
}
