/*
 * Checks both ways into the video player. start builds an intent from a playlist and a chosen
 * index, and that intent is fed back into a Robolectric activity. An action-only intent, the kind
 * the audio notification uses, resolves to the player, which then plays the item held in the
 * shared MediaPlayerController. The activity's VideoView is read through its shadow for the uri it
 * was given and its play state.
 */
package com.fenvaro.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import app.media.model.VideoItem;
import app.model.VideoPlaylist;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** start(...) opens the player, which plays the chosen video of the playlist. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void startPlaysTheChosenVideo() {
        Application app = RuntimeEnvironment.getApplication();
        VideoItem first = new VideoItem();
        first.setUri("content://media/external/video/media/11");
        VideoItem second = new VideoItem();
        second.setUri("content://media/external/video/media/12");

        // Index 1 picks the second item, so the player must open the uri ending in 12.
        VideoPlayerActivity.Companion.start(app, new VideoPlaylist(Arrays.asList(first, second), 1, false));

        // start only records the intent in Robolectric; the activity is built from that intent on
        // the next lines.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the lifecycle through resume, so the VideoView is given its uri and started
        // before the assertions.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
        VideoView videoView = findVideoView(controller.get());
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals("content://media/external/video/media/12", shadow.getVideoURIString());
        // START shows that playback was requested, not only that a uri was set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void audioNotificationOpensThePlayerOnTheBackgroundVideo() {
        Application app = RuntimeEnvironment.getApplication();
        VideoItem playing = new VideoItem();
        playing.setUri("content://media/external/video/media/21");
        // The intent below carries no playlist, so the player must take its video from this shared
        // controller.
        player.MediaPlayerController.getInstance(app).setPlayList(Arrays.asList(playing), 0);

        // AudioPlayService.openActivities starts the player by this action.
        Intent intent = new Intent(app.getPackageName() + ".video.player").setPackage(app.getPackageName());
        // Resolving against the manifest proves the action string maps to the player activity.
        android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(VideoPlayerActivity.class.getName(), resolved.activityInfo.name);

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        ShadowVideoView shadow = shadowOf(findVideoView(controller.get()));
        assertEquals("content://media/external/video/media/21", shadow.getVideoURIString());
    }

    /**
     * Takes the first child of the content frame, which this activity sets as its VideoView.
     */
    private static VideoView findVideoView(VideoPlayerActivity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (VideoView) content.getChildAt(0);
    }
}
