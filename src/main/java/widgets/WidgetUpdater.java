package widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvaro.musiclib.widget.lib.WidgetService;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;

/**
 * Keeps the home-screen widgets in step with the player: the playback service registers itself
 * as the widgets' data source (WidgetService) and asks every widget of the app to redraw when the
 * song or the play state changes.
 */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    public static void registerWidgetService(WidgetService service) {
        WidgetServiceManager.getInstance().setManager(service);
    }

    /** Sends APPWIDGET_UPDATE to each widget provider of this app that has widgets placed. */
    public static void updateWidgets(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProvidersForPackage(context.getPackageName(), null)) {
            int[] ids = manager.getAppWidgetIds(info.provider);
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(info.provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    public static void refreshWidgets(Context context) {
        updateWidgets(context);
    }
}
