/*
 * Starts statistics only when isStatisticsEnabled allows it. The user report runs on its own
 * background thread against the shared StatisticsDatabase and the hashed device id. Event upload
 * is handed to WorkManager as one unique, network-bound job that StatisticsEventWorker2 carries
 * out with the app id as input.
 */
package com.fenvaro.promotion.statistics

import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.device2.getDeviceId as hashedDeviceId
import app.stats.getAppId
import app.stats.isStatisticsEnabled
import app.stats.reportUserStatistics
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker2
import java.util.UUID

/**
 * Starts the statistics at application start: the daily user ping (off the main thread) and the
 * upload of the queued events by StatisticsEventWorker2 once the network is up.
 */
object StatisticsReporter {
    const val UNIQUE_WORK = "statistics_events"

    @JvmStatic
    fun start(context: Context) {
        // When statistics are off, neither the thread nor the upload job is started.
        if (!context.isStatisticsEnabled()) return
        val app = context.applicationContext
        // A plain thread keeps the database and report work off the caller's thread.
        Thread({
            app.reportUserStatistics(StatisticsDatabase.getInstance(app), app.hashedDeviceId())
        }, "statistics-user").start()
        enqueueUpload(app)
    }

    /** Queues the upload of the stored events, once at a time; the id of the queued work. */
    @JvmStatic
    fun enqueueUpload(context: Context): UUID {
        val app = context.applicationContext
        // Initializes WorkManager with a default configuration only when it has not been
        // initialized, since initializing it twice throws IllegalStateException.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        // The worker receives the app id under "app_name" and waits until a network connection
        // exists.
        val request = OneTimeWorkRequest.Builder(StatisticsEventWorker2::class.java)
            .setInputData(Data.Builder().putString("app_name", app.getAppId()).build())
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // Under KEEP, an unfinished job named statistics_events stays and this request is
        // discarded. The id returned is always this request's own.
        WorkManager.getInstance(app).enqueueUniqueWork(UNIQUE_WORK, ExistingWorkPolicy.KEEP, request)
        return request.id
    }
}
