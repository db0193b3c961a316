/*
 * Reacts to playlist changes by sending two broadcasts from a fresh background thread. The
 * list-view update action goes first, then the playlist update action. Each action is resolved
 * through MusicActions for the AppSettings singleton and wrapped in an intent by IntentFactory.
 */
package app.music;

import android.content.Context;

import listeners.PlaylistChangeCallback;

import app.resources.AppSettings;

public final class PlaylistChangeListener implements PlaylistChangeCallback {
    final Context context;

    PlaylistChangeListener(Context context) {
        this.context = context;
    }

    private static final void sendUpdateBroadcasts(Context context) {
        // A null context sends nothing.
        if (context == null) {
            return;
        }

        {
            IntentFactory.Companion intentFactory = IntentFactory.companion;

            MusicActions.MusicActionsCompanion musicActions = MusicActions.companion;

            AppSettings appSettings = AppSettings.getInstance();

            String updateListViewAction = musicActions.getInstance(appSettings).updateListViewAction();

            context.sendBroadcast(intentFactory.createActionIntent(context, updateListViewAction));
        }

        {
            IntentFactory.Companion intentFactory = IntentFactory.companion;

            MusicActions.MusicActionsCompanion musicActions = MusicActions.companion;

            AppSettings appSettings = AppSettings.getInstance();

            String updatePlaylistAction = musicActions.getInstance(appSettings).updatePlaylistAction();

            context.sendBroadcast(intentFactory.createActionIntent(context, updatePlaylistAction));
        }
    }

    @Override
    public void onChanged(boolean changed) {
        // The changed flag is ignored, and every call starts its own thread, so each call sends
        // its own pair of broadcasts.
        new Thread(() -> sendUpdateBroadcasts(context)).start();
    }
}
