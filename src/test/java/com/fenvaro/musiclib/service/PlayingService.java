/*
 * Shared setup for the MusicService tests. It writes dummy audio files and builds Music objects
 * from them, puts them in AppSettings' play list, and creates the service, blocking until its
 * list-update broadcast arrives. It can then send toggle-play and wait until the service plays.
 * play chains these in that order, so the queue is in place before the service is created and the
 * service has loaded before the toggle is sent.
 */
package com.fenvaro.musiclib.service;

import static app.LooperWait.waitFor;
import static app.LooperWait.waitForWithClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.model.Music;
import app.music.MusicActions;
import app.resources.AppSettings;

/** What the tests that run MusicService share: file-backed songs, a queue, a service that has loaded the library and plays. */
public final class PlayingService {
    private PlayingService() {
    }

    /** A song backed by a 1 KB file the test writes in the cache directory, named after the title. */
    public static Music song(Context context, long id, String title) throws IOException {
        // The file is named after the title, so two songs with the same title share one file, and
        // the second overwrites the first.
        File file = new File(context.getCacheDir(), title + ".mp3");
        // The content is 1024 zero bytes. The file only has to exist and have a length.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1024]);
        }
        return new Music(id, 1, 1, title, "artist", "album", file.getAbsolutePath(), 60000, file.length());
    }

    /** Puts songs in AppSettings' play list, the first one current. */
    public static void queue(Music... songs) {
        AppSettings settings = AppSettings.getInstance();
        settings.setPlayList(Arrays.asList(songs));
        // The index is set after the list so the first song is current, whatever index the
        // singleton held before.
        settings.currentIndex = 0;
    }

    /** A flag that turns true when MusicService, having loaded the library on its init thread, tells the lists to update. */
    public static AtomicBoolean libraryLoaded(Context context) {
        AtomicBoolean loaded = new AtomicBoolean();
        // The receiver is registered before the service is created, so a broadcast sent during
        // create is not missed.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                loaded.set(true);
            }
        }, new IntentFilter(MusicActions.getInstance(context).updateListViewAction()), Context.RECEIVER_NOT_EXPORTED);
        return loaded;
    }

    /** Creates MusicService and waits (LooperWait.waitFor) until it has loaded the library. */
    public static ServiceController<MusicService> start(Context context) throws InterruptedException {
        AtomicBoolean loaded = libraryLoaded(context);
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        waitFor(loaded::get);
        return controller;
    }

    /** The same, waiting with LooperWait.waitForWithClock, so that the service's delayed posts run too. */
    public static ServiceController<MusicService> startWithClock(Context context) throws InterruptedException {
        AtomicBoolean loaded = libraryLoaded(context);
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        waitForWithClock(loaded::get);
        return controller;
    }

    /** Sends the toggle-play broadcast and waits (with the clock) until the service plays. */
    public static void togglePlay(Context context, MusicService service) throws InterruptedException {
        context.sendBroadcast(new Intent(MusicActions.getInstance(context).togglePlayAction())
                .setPackage(context.getPackageName()));
        // Returns only once isPlaying is true, so callers can read the current song right
        // afterwards.
        waitForWithClock(service::isPlaying);
    }

    /** Queues songs, starts the service with the clock and plays the first song. */
    public static ServiceController<MusicService> play(Context context, Music... songs) throws InterruptedException {
        queue(songs);
        ServiceController<MusicService> controller = startWithClock(context);
        togglePlay(context, controller.get());
        return controller;
    }
}
