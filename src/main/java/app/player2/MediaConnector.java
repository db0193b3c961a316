/*
 * Binds a MediaBrowserCompat to MusicService. Once it connects, it builds a MediaControllerCompat
 * from the session token, attaches it to the context when that is an Activity, starts the service
 * and hands the controller to ConnectionCallback. When a MusicStateListener was given, the
 * controller's callback is registered and the current playback state and metadata are replayed to
 * it at once; later changes flow through controllerCallback. Callers construct the object, call
 * connect, and call disconnect when done. connect, disconnect and sendCommand do nothing if the
 * browser could not be built.
 */
package app.player2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.fenvaro.musiclib.service.MusicService;

import app.music.IntentFactory;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class MediaConnector {
    private MediaBrowserCompat mediaBrowser;
    private MediaControllerCompat mediaController;
    private MusicStateListener musicStateCallback;
    private Bundle extras;

    /**
     * Forwards controller events to musicStateCallback, which is read at each event so that a null
     * listener is skipped.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {

        public void onMetadataChanged(MediaMetadataCompat metadata) {
            Intrinsics.checkNotNullParameter(metadata, "metadata");
            super.onMetadataChanged(metadata);
            // Metadata flagged as Bluetooth lyrics skips onMetadataChanged but still reaches
            // onMetadataUpdated, which gets every change.
            if (!PlaybackControls.instance.isBluetoothLyrics(metadata)) {
                MusicStateListener mCallback = MediaConnector.this.musicStateCallback;
                if (mCallback != null) {
                    mCallback.onMetadataChanged(metadata);
                }
            }
            MusicStateListener mCallback = MediaConnector.this.musicStateCallback;
            if (mCallback != null) {
                mCallback.onMetadataUpdated(metadata);
            }
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            Intrinsics.checkNotNullParameter(state, "state");
            super.onPlaybackStateChanged(state);
            Logger.debug("onPlaybackStateChanged");
            MusicStateListener mCallback = MediaConnector.this.musicStateCallback;
            if (mCallback != null) {
                mCallback.onPlaybackStateChanged(state);
            }
        }
    };

    private final MediaBrowserCompat.ConnectionCallback connectionCallback;



    public MediaConnector(Context context, ConnectionCallback callBack) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callBack, "callBack");

        connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
            public void onConnected() {
                MediaBrowserCompat tmp = MediaConnector.this.mediaBrowser;

                // The token is read only after connection. With no browser or no token nothing
                // else happens, and onControllerReady is never called.
                MediaSessionCompat.Token token = null;
                if (tmp != null) {
                    token = tmp.getSessionToken();
                }
                if (token != null) {
                    MediaConnector.this.mediaController = new MediaControllerCompat(context, token);
                    MediaControllerCompat controller = MediaConnector.this.mediaController;
                    if (controller != null) {
                        if (context instanceof Activity) {
                            MediaControllerCompat.setMediaController((Activity) context, controller);

                            // startService can throw IllegalStateException, for example when the
                            // platform forbids starting a service from the background. It is
                            // caught so that the controller is still reported.
                            try {
                                ((Activity) context).startService(
                                        IntentFactory.companion.createIntent(
                                                context, MusicService.class));
                                Logger.info("startService");
                            } catch (IllegalStateException exception) {
                                exception.printStackTrace();
                            }
                        }

                        callBack.onControllerReady(controller);

                        // The listener is registered only here, so it must be set before the
                        // connection completes. The three-argument constructor sets it before
                        // connect can be called on the object.
                        if (MediaConnector.this.musicStateCallback != null) {
                            controller.registerCallback(controllerCallback);
                            if (controller.getPlaybackState() != null) {
                                MusicStateListener mCallback = MediaConnector.this.musicStateCallback;
                                if (mCallback != null) {
                                    PlaybackStateCompat state = controller.getPlaybackState();
                                    Intrinsics.checkNotNullExpressionValue(state, "getPlaybackState(...)");
                                    mCallback.onPlaybackStateChanged(state);
                                }
                            }

                            if (controller.getMetadata() != null) {
                                MusicStateListener mCallback = MediaConnector.this.musicStateCallback;
                                if (mCallback != null) {
                                    PlaybackControls.PlaybackHelper helper = PlaybackControls.instance;
                                    MediaMetadataCompat metadata = controller.getMetadata();
                                    Intrinsics.checkNotNullExpressionValue(metadata, "getMetadata(...)");
                                    // The first metadata is passed through copyTitleAndArtist,
                                    // while later changes arrive as the raw metadata from the
                                    // controller.
                                    mCallback.onMetadataChanged(helper.copyTitleAndArtist(metadata));
                                }
                            }
                        }
                    }
                }
            }

            public void onConnectionFailed() {
                super.onConnectionFailed();

                Logger.e("onConnectionFailed");

                callBack.onFailed();
            }

            public void onConnectionSuspended() {
                super.onConnectionSuspended();

                Logger.e("onConnectionSuspended");

                callBack.onSuspended();
            }
        };

        // If construction throws, mediaBrowser stays null and connect, disconnect and sendCommand
        // do nothing.
        try {
            this.mediaBrowser = new MediaBrowserCompat(context,
                    new ComponentName(context, MusicService.class),
                    this.connectionCallback, this.extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaConnector(Context context, ConnectionCallback callBack,
                          MusicStateListener musicStateCallBack) {
        // Runs the two-argument constructor first, so the browser exists before the listener is
        // stored.
        this(context, callBack);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        Intrinsics.checkNotNullParameter(musicStateCallBack, "musicStateCallBack");
        musicStateCallback = musicStateCallBack;
    }

    public final void connect() {
        try {
            MediaBrowserCompat browser = this.mediaBrowser;
            if (browser != null) {
                // An already connected browser is left alone. Calling connect while still
                // connecting throws IllegalStateException, which is caught below.
                if (browser.isConnected()) {
                    return;
                }
            }

            MediaBrowserCompat currentBrowser = this.mediaBrowser;

            if (currentBrowser != null) {
                currentBrowser.connect();
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }

    }

    public final void disconnect() {
        MediaControllerCompat controller = this.mediaController;
        if (controller != null) {
            // The callback is unregistered before the browser disconnects, so the controller stops
            // delivering events to the listener.
            controller.unregisterCallback(this.controllerCallback);
        }

        MediaBrowserCompat browser = this.mediaBrowser;
        if (browser != null) {
            if (browser.isConnected()) {
                browser = this.mediaBrowser;
                if (browser != null) {
                    browser.disconnect();
                }
            }
        }

    }

    public final void sendCommand(String action, Bundle extras) {
        Intrinsics.checkNotNullParameter(action, "action");
        // A command with null extras is dropped. No result callback is passed, so the service's
        // reply is not observed.
        if (extras != null) {
            MediaBrowserCompat browser = this.mediaBrowser;
            if (browser != null) {
                browser.sendCustomAction(action, extras, null);

            }

        }
    }

    /**
     * Reports the outcome of the browser connection; onControllerReady fires on each onConnected
     * that finds a session token.
     */
    public static interface ConnectionCallback {
        void onFailed();

        void onSuspended();

        void onControllerReady(MediaControllerCompat controller);
    }

    /**
     * Receives controller updates. onMetadataUpdated gets all metadata, while onMetadataChanged
     * gets only metadata not flagged as Bluetooth lyrics.
     */
    public interface MusicStateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataUpdated(MediaMetadataCompat metadata);
    }
}
