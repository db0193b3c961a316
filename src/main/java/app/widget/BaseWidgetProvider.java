/*
 * Base for app widgets that inflates the layout given by getLayoutId, lets subclasses fill it in
 * bindViews and pushes it to the placed widgets. Updates come either from the system through
 * onUpdate or from the app through refresh, and both end in updateWidgets, which picks which
 * widget ids to target.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.resources.StringResources;

import java.util.Arrays;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    protected RemoteViews remoteViews;
    protected int[] appWidgetIds;
    // Set when the layout is requested; the next update then shows a toast once.
    protected static boolean showToast;
    private static final String TAG = "a";

    protected PendingIntent getActivityIntent(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls for the same class share
        // one PendingIntent, whose intent is replaced each time.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public RemoteViews createRemoteViews(Context context) {
        showToast = true;
        return new RemoteViews(context.getPackageName(), getLayoutId());
    }

    protected PendingIntent getActionIntent(Context context, Class clazz, String action) {
        Intent intent = new Intent(context, clazz);
        intent.setAction(action);
        // Setting the action makes intents for different actions differ, so each action gets its
        // own PendingIntent despite the shared request code 0.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void refresh(Context context) {
        if (context == null) return;
        // The new layout is stored in the field so that subclasses' refreshViews can redraw into
        // it later.
        remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        bindViews(context, remoteViews);
        updateWidgets(context, remoteViews);
    }

    protected void updateWidgets(Context context, RemoteViews remoteViews) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Ids stored by the last onUpdate come first. Without them it asks the manager for
            // this provider class's ids, and only if there are none does it update by component
            // name.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
            } else {
                ComponentName componentName = new ComponentName(context, getClass());
                int[] ids = appWidgetManager.getAppWidgetIds(componentName);
                if (ids != null && ids.length > 0) {
                    appWidgetManager.updateAppWidget(ids, remoteViews);
                } else {
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(TAG, "onDeleted: " + Arrays.toString(appWidgetIds));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled: ");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "onUpdate: " + Arrays.toString(appWidgetIds));
        // Kept so that later updateWidgets calls target the same widgets.
        this.appWidgetIds = appWidgetIds;
        if (showToast) {
            Toast.makeText(context, StringResources.toastMessage, Toast.LENGTH_SHORT).show();
            showToast = false;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        bindViews(context, remoteViews);
        updateWidgets(context, remoteViews);
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews(Context context, RemoteViews remoteViews);
}
