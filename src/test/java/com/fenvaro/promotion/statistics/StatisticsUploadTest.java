/*
 * Runs the statistics path end to end against a local StatisticsServer: a first user report
 * creates one user row and posts a ping, events stored for that user are counted by name and
 * uploaded by StatisticsEventWorker2, and the uploaded events are then removed from the database.
 * The worker is built by hand with WorkerParameters matching the request enqueueUpload returned,
 * and doWork runs it on the test thread, so the result does not depend on WorkManager ever
 * scheduling the work.
 */
package com.fenvaro.promotion.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fenvaro.promotion.statistics.db.StatisticsDatabase;
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.UUID;

import app.resources.AppSettings;
import app.stats.AppVersionUtilsKt;
import entity.Event;
import kotlinx.coroutines.Dispatchers;
import statsapi.StatisticsApiProvider;
import statsdata.PendingEventGroup;
import statsserver.StatisticsServer;

/**
 * The daily user ping and the queued-event upload (StatisticsEventWorker2 through WorkManager) against
 * the replacement statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {
    private AppSettings app;
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        app = (AppSettings) RuntimeEnvironment.getApplication();
        server = new StatisticsServer(0).start();
        // commit() writes the local server's URL synchronously, before any report reads it.
        app.getSharedPreferences(StatisticsApiProvider.PREFS, 0).edit()
                .putString(StatisticsApiProvider.KEY_BASE_URL, server.getBaseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userPingThenQueuedEventsAreUploadedAndDeleted() throws Exception {
        StatisticsDatabase db = StatisticsDatabase.getInstance(app);
        assertTrue(AppVersionUtilsKt.reportUserStatistics(app, db, "device-1"));
        List<PendingEventGroup> users = db.userDao().getAll();
        // Exactly one user row is expected; a row left in the process-wide database by another
        // test would fail this check.
        assertEquals(1, users.size());
        assertTrue(server.getPosts().stream().anyMatch(p ->
                p.path.equals("/statistics/user") && "1".equals(p.fields.get("aa"))));

        String uuid = users.get(0).uuid();
        db.eventDao().insert(new Event(0, uuid, "play", 1L));
        db.eventDao().insert(new Event(0, uuid, "play", 2L));
        // Two play events and one open event for the same user, which the upload must count as 2
        // and 1.
        db.eventDao().insert(new Event(0, uuid, "open", 3L));

        // The program queues the upload with WorkManager (unique work, network required).
        UUID id = StatisticsReporter.enqueueUpload(app);

        // Robolectric gives WorkManager's constraint tracker no network, and WorkManager's instance is
        // shared by every test of the run, so the queued worker is run here as WorkManager runs it,
        // with the request's input.
        Executor executor = Executors.newSingleThreadExecutor();
        // The worker gets the id returned by enqueueUpload and, as input, only app_name set from
        // appId(); it has no tags, a run attempt count and generation of 0, one single-thread
        // executor for both its background and task work, and no worker factory or progress and
        // foreground updaters.
        WorkerParameters parameters = new WorkerParameters(id,
                new Data.Builder().putString("app_name", app.appId()).build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.getDefault(),
                new WorkManagerTaskExecutor(executor), null, null, null);
        // doWork runs on the test thread and returns only when the upload has finished, so the
        // posts can be read right after.
        ListenableWorker.Result result = new StatisticsEventWorker2(app, parameters).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        // The user ping came earlier, so the last post is the event upload.
        StatisticsServer.Post upload = server.getPosts().get(server.getPosts().size() - 1);
        assertEquals("/statistics/events", upload.path);
        // Compared as an exact string, so key order counts: play, inserted first, comes before
        // open.
        assertEquals("{\"play\":2,\"open\":1}", upload.fields.get("data"));
        // An empty grouping after success shows the uploaded rows were deleted.
        assertTrue(db.eventDao().groupedEvents().isEmpty());
    }
}
