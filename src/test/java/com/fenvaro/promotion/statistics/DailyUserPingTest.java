/*
 * Checks that reportUserStatistics posts a user ping only when the user's stored last report time
 * is a day old or more, by counting the posts a local StatisticsServer receives. Setup first waits
 * for the application's own startup ping thread, then stores the local server's base URL in the
 * statistics shared preferences so that every later ping reaches it.
 */
package com.fenvaro.promotion.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvaro.promotion.statistics.db.StatisticsDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.AppSettings;
import app.stats.AppVersionUtilsKt;
import statsapi.StatisticsApiProvider;
import statsdata.PendingEventGroup;
import statsserver.StatisticsServer;

/** The user ping of the statistics goes to the server at most once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyUserPingTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private AppSettings app;
    private StatisticsServer server;

    @Before
    public void setUp() throws Exception {
        app = (AppSettings) RuntimeEnvironment.getApplication();
        // The application's start sends its own ping on a thread of its own; it ends first.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("statistics-user")) {
                // Joining the startup thread first keeps its ping from landing while the test is
                // counting posts.
                thread.join();
            }
        }
        server = new StatisticsServer(0).start();
        // commit() writes synchronously, so the URL is stored before the first report reads it.
        app.getSharedPreferences(StatisticsApiProvider.PREFS, 0).edit()
                .putString(StatisticsApiProvider.KEY_BASE_URL, server.getBaseUrl()).commit();
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one stops it again.
        server.stop();
    }

    private long userPings() {
        // Counts only posts to the user path; event uploads sent to the same server are not
        // counted.
        return server.getPosts().stream().filter(p -> p.path.equals("/statistics/user")).count();
    }

    @Test
    public void userIsReportedOnceADay() throws Exception {
        StatisticsDatabase db = StatisticsDatabase.getInstance(app);
        // The database is one per process: a user another test reported today was reported yesterday.
        for (PendingEventGroup known : db.userDao().getAll()) {
            // Moving every known user back a day makes the first report below send a ping even
            // when this device's user row already exists.
            db.userDao().updateLastReportTime(known.uuid(), System.currentTimeMillis() - DAY);
        }
        // The result is true on the repeat call as well, when nothing is sent, so the ping count,
        // not the result, shows whether a ping went out.
        assertTrue(AppVersionUtilsKt.reportUserStatistics(app, db, "device-2"));
        assertEquals(1, userPings());
        // The first row is taken as this device's user; its report time is moved back below.
        PendingEventGroup user = db.userDao().getAll().get(0);

        // The same day: nothing more is sent.
        assertTrue(AppVersionUtilsKt.reportUserStatistics(app, db, "device-2"));
        assertEquals(1, userPings());

        // The last report was yesterday: the same user is reported again, as a returning one.
        db.userDao().updateLastReportTime(user.uuid(), System.currentTimeMillis() - DAY);
        // With the last report exactly one day old, the ping count goes from 1 to 2.
        assertTrue(AppVersionUtilsKt.reportUserStatistics(app, db, "device-2"));
        assertEquals(2, userPings());
        StatisticsServer.Post ping = server.getPosts().get(server.getPosts().size() - 1);
        // The repeat ping carries the existing user's uuid, not a new one.
        assertEquals(user.uuid(), ping.fields.get("uu"));
        // aa is "0" on this repeat ping, where the first report in StatisticsUploadTest sends "1".
        assertEquals("0", ping.fields.get("aa"));
    }
}
