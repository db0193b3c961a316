/*
 * Creates a 4x2 widget with the shadow AppWidgetManager, registers a fixed IWidgetService with
 * WidgetUpdater, updates all widgets and reads the inflated view. The title, artist and elapsed
 * time must come from the registered service. The play button must start WidgetOnePixelActivity
 * with the toggle action, and starting that activity must broadcast the same action limited to the
 * app's package.
 */
package widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.music.MusicActions;
import res.IdResources;
import res.LayoutResources;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdaterTest {

    /** Stands in for the playback service's state (the service registers its own). */
    private static final class PlayingSong implements WidgetServiceManager.IWidgetService {
        /**
         * Fixed values: playing, 65000 ms into a 643000 ms song, no image, not a favourite, play
         * mode 0.
         */
        public String getTitle() { return "Blue Train"; }
        public String getArtist() { return "John Coltrane"; }
        public String getImgUrl(Context context) { return null; }
        public int getPlayMode() { return 0; }
        public boolean isFavorite(Context context) { return false; }
        public boolean isPlaying() { return true; }
        public int getCurrentPosition() { return 65_000; }
        public int getDuration() { return 643_000; }
    }

    @Test
    public void widgetShowsThePlayingSongAndItsPlayButtonSendsTheToggleAction() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the layout and returns the id used to fetch the widget's view
        // after the update.
        int widgetId = widgets.createWidget(MusicWidget4x2.class, LayoutResources.music_widget_4x2);

        WidgetUpdater.registerWidgetService(new PlayingSong());
        // Updating must come after registering, since the widgets read the registered service.
        WidgetUpdater.updateWidgets(app);
        // Idles the main looper so any update posted there is applied before the view is read.
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(widgetId);
        assertEquals("Blue Train", ((TextView) view.findViewById(IdResources.tv_title)).getText().toString());
        assertEquals("John Coltrane", ((TextView) view.findViewById(IdResources.tv_singer)).getText().toString());
        // 65000 ms is 65 seconds, one minute and five seconds, shown as 01:05.
        assertEquals("01:05", ((TextView) view.findViewById(IdResources.tv_current_time)).getText().toString());

        view.findViewById(IdResources.iv_play).performClick();
        // The play button launches an activity instead of broadcasting directly, so its intent is
        // read from the started activities.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WidgetOnePixelActivity.class.getName(), started.getComponent().getClassName());
        String toggle = MusicActions.getInstance(app).togglePlayAction();
        assertEquals(toggle, started.getAction());

        // Starting the activity with that intent must send the broadcast, which is taken as the
        // last one the app sent.
        Robolectric.buildActivity(WidgetOnePixelActivity.class, started).setup();
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(toggle, sent.getAction());
        // The package is set on the broadcast so it is delivered only within this app.
        assertEquals(app.getPackageName(), sent.getPackage());
    }
}
