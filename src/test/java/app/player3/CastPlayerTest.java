/*
 * Sets a GattDevice as the cast device and a MediaItem as the current media in the CastManager and
 * MediaHolder singletons, then binds a PlayerViewModel to an activity lifecycle, after which the
 * media is cast. The test reads the renderer's own state for the uri and transport state, and the
 * view model's LiveData for loading, media, transitioning and mute. It then calls pause and play
 * and polls the renderer for PAUSED_PLAYBACK and PLAYING. tearDown resets the singletons so no
 * device or media carries over into other tests.
 */
package app.player3;

import static app.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import org.robolectric.RuntimeEnvironment;
import cast.CastManager;
import gatt.GattDevice;
import media.MediaHolder;
import model.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cast controller's view model casts the current media to a renderer (the in-process
 * stand-in renderer) and plays and pauses it there.
 */
@RunWith(RobolectricTestRunner.class)
public class CastPlayerTest {

    @After
    public void tearDown() {
        // reset() runs before the device is cleared, and the current media is cleared last, so the
        // next test starts with no cast session, device or media.
        CastManager.INSTANCE.reset();
        CastManager.INSTANCE.setDevice(null);
        MediaHolder.INSTANCE.setCurrentMedia(null);
    }

    @Test
    public void castsCurrentMediaAndControlsTheRenderer() throws InterruptedException {
        GattDevice renderer = new GattDevice("uuid:test-renderer", "Living room");
        CastManager.INSTANCE.setDevice(renderer);
        MediaItem media = new MediaItem("/storage/emulated/0/Movies/clip.mp4");
        MediaHolder.INSTANCE.setCurrentMedia(media);
        // setup() takes the activity to resumed, so the lifecycle handed to the view model is
        // already active when it is bound.
        Lifecycle lifecycle = Robolectric.buildActivity(ComponentActivity.class).setup().get().getLifecycle();

        PlayerViewModel viewModel = new PlayerViewModel(RuntimeEnvironment.getApplication());
        viewModel.bindLifecycle(lifecycle, false);
        // Both conditions are awaited together: besides the renderer reporting PLAYING,
        // transitioning must have settled to FALSE, not just be non-null, before the other values
        // are read.
        waitFor(() -> "PLAYING".equals(renderer.getState().getTransportState())
                && Boolean.FALSE.equals(viewModel.getTransitioning().getValue()));

        // The uri the renderer received must be the media's url, the item set in MediaHolder
        // above.
        assertEquals(media.getUrl(), renderer.getState().getUri());
        assertEquals("PLAYING", renderer.getState().getTransportState());
        assertFalse(viewModel.getLoading().getValue());
        assertEquals(media, viewModel.getMediaInfo().getValue());
        assertFalse(viewModel.getTransitioning().getValue());
        // The renderer starts unmuted, and the player shows it so.
        waitFor(() -> viewModel.getMuted().getValue() != null);
        assertFalse(viewModel.getMuted().getValue());

        // pause() changes the renderer's state asynchronously, so its transport state is polled
        // until it reads PAUSED_PLAYBACK.
        viewModel.pause();
        waitFor(() -> "PAUSED_PLAYBACK".equals(renderer.getState().getTransportState()));
        assertEquals("PAUSED_PLAYBACK", renderer.getState().getTransportState());

        viewModel.play();
        waitFor(() -> "PLAYING".equals(renderer.getState().getTransportState()));
        assertTrue("PLAYING".equals(renderer.getState().getTransportState()));
    }
}
