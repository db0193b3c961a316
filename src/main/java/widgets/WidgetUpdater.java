/*
 * Connects the playback service to the home-screen widgets. registerWidgetService stores the
 * service in WidgetServiceManager, and both update methods read it from there; until a service is
 * registered they return before touching the five BaseMusicWidget classes. updateWidgets pushes
 * the full track state and refreshes each widget, while refreshWidgets pushes only position and
 * duration and calls refreshViews, so it relies on an earlier full update. The nine-style widgets
 * are driven separately, and only when the context passed in is the MusicService itself.
 */
package widgets;

import android.content.Context;

import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.widget.MusicWidget2x2;
import com.fenvaro.musicwidget.widget.MusicWidget2x2_2;
import com.fenvaro.musicwidget.widget.MusicWidget4x1;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;
import com.fenvaro.musicwidget.widget.MusicWidget4x4;

import app.music.DisplayUtils;
import app.music.MusicActions;
import app.widget.BaseMusicWidget;
import audioplayer.musicplayer.bassboost.activity.MainActivity;
import com.fenvaro.musiclib.service.MusicService;
import com.fenvaro.musiclib.widget.nine.Widget2x2_nine;
import com.fenvaro.musiclib.widget.nine.Widget4x1_nine;

/**
 * The playback service's entry to the home-screen widgets: it registers itself as their source of
 * track state, asks for a full update when the track or play state changes, and for a progress
 * refresh while playing.
 */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    /**
     * Builds a new array on each call, filled from each widget class's getInstance.
     */
    private static BaseMusicWidget[] widgets() {
        return new BaseMusicWidget[]{
                MusicWidget2x2.getInstance(),
                MusicWidget2x2_2.getInstance(),
                MusicWidget4x1.getInstance(),
                MusicWidget4x2.getInstance(),
                MusicWidget4x4.getInstance()
        };
    }

    /**
     * Makes the service the widgets' source of track state. The widgets' buttons send the
     * service's own broadcast actions and a tap on the widget opens the main screen.
     */
    public static void registerWidgetService(WidgetServiceManager.IWidgetService service) {
        WidgetServiceManager.getInstance().setManager(service);
        // The app manager is set only once, and a manager already present is kept; the service, by
        // contrast, is replaced on every call.
        if (WidgetAppManager.getInstance().getManager() == null) {
            WidgetAppManager.getInstance().setManager(new MusicWidgetApp());
        }
    }

    /** Rebuilds every widget from the service's current track, play mode, favourite and progress. */
    public static void updateWidgets(Context context) {
        // Runs before the service check, so the nine-style widgets update even when no service is
        // registered; a null context fails instanceof and skips them.
        if (context instanceof MusicService) {
            // The "nine" widgets read the playing song and state from the service themselves.
            MusicService musicService = (MusicService) context;
            // The main activity's name is read from AppSettings and passed to both nine-style
            // widgets.
            String mainActivity = app.resources.AppSettings.getInstance().getMainActivityName();
            Widget2x2_nine.getInstance().updateWidget(musicService, mainActivity);
            Widget4x1_nine.getInstance().updateWidget(musicService, mainActivity,
                    DisplayUtils.isDesktopLyricsEnabled(context));
        }
        WidgetServiceManager.IWidgetService service = WidgetServiceManager.getInstance().getManager();
        if (context == null || service == null) {
            return;
        }
        // Each widget gets track info, then position, then refresh, and the service is queried
        // anew for every widget.
        for (BaseMusicWidget widget : widgets()) {
            widget.setTrackInfo(service.getTitle(), service.getArtist(), service.getImgUrl(context),
                    service.getPlayMode(), service.isFavorite(context), service.isPlaying());
            widget.setPosition(service.getCurrentPosition(), service.getDuration());
            widget.refresh(context);
        }
    }

    /** Updates only the progress shown by the widgets already built by updateWidgets. */
    public static void refreshWidgets(Context context) {
        WidgetServiceManager.IWidgetService service = WidgetServiceManager.getInstance().getManager();
        if (context == null || service == null) {
            return;
        }
        for (BaseMusicWidget widget : widgets()) {
            widget.setPosition(service.getCurrentPosition(), service.getDuration());
            widget.refreshViews(context);
        }
        // Unlike in updateWidgets, this nine-style update comes after the service check and needs
        // a registered service; only the 4x1 nine-style widget gets progress here.
        if (context instanceof MusicService) {
            Widget4x1_nine.getInstance().updateProgress((MusicService) context,
                    service.getCurrentPosition(), service.getDuration());
        }
    }

    /** The app side of the widgets: the main screen and the service's broadcast actions. */
    private static final class MusicWidgetApp implements WidgetAppManager.IWidgetApp {
        /**
         * The action strings come from MusicActions for the app's AppSettings, fetched anew on
         * each call.
         */
        private MusicActions actions() {
            return MusicActions.getInstance(app.resources.AppSettings.getInstance());
        }

        @Override
        public Class getActivityClass() {
            return MainActivity.class;
        }

        @Override
        public String getPreviousAction() {
            return actions().previousAction();
        }

        @Override
        public String getPlayAction() {
            return actions().togglePlayAction();
        }

        @Override
        public String getNextAction() {
            return actions().nextAction();
        }

        @Override
        public String getPlayModeAction() {
            return actions().changeModeAction();
        }

        @Override
        public String getFavoriteAction() {
            return actions().changeFavoriteAction();
        }

        @Override
        public boolean hideFavorite() {
            return false;
        }
    }
}
