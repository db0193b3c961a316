package com.fenvaro.promotion.statistics

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.resources.AppSettings
import app.stats.reportUserStatistics
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import entity.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import statsapi.StatisticsApiProvider
import statsserver.StatisticsServer

/**
 * The daily user ping and the queued-event upload (StatisticsEventWorker2 through WorkManager) against
 * the replacement statistics server.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsUploadTest {
    private lateinit var app: AppSettings
    private lateinit var server: StatisticsServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as AppSettings
        server = StatisticsServer(0).start()
        app.getSharedPreferences(StatisticsApiProvider.PREFS, 0).edit()
            .putString(StatisticsApiProvider.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun userPingThenQueuedEventsAreUploadedAndDeleted() {
        val db = StatisticsDatabase.getInstance(app)
        assertTrue(app.reportUserStatistics(db, "device-1"))
        val user = db.userDao().getAll().single()
        assertEquals("/statistics/user", server.posts.single().path)
        assertEquals("1", server.posts.single().fields["aa"])

        db.eventDao().insert(Event(userId = user.uuid(), eventName = "play"))
        db.eventDao().insert(Event(userId = user.uuid(), eventName = "play"))
        db.eventDao().insert(Event(userId = user.uuid(), eventName = "open"))

        val id = StatisticsReporter.enqueueUpload(app)
        var info: WorkInfo? = null
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            info = WorkManager.getInstance(app).getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) break
            Thread.sleep(10)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info?.state)
        val upload = server.posts.last()
        assertEquals("/statistics/events", upload.path)
        assertEquals("{\"play\":2,\"open\":1}", upload.fields["data"])
        assertTrue(db.eventDao().groupedEvents().isEmpty())
    }
}
