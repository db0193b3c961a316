/*
 * Reads the app identity and version from a Context and reports a per-device usage record to a
 * statistics endpoint. getAppId and isStatisticsEnabled both go through getApplication, then
 * require the Application to implement AppSettings. reportUserStatistics keeps one record in the
 * statistics database: the first successful report creates it with a random UUID, and later calls
 * reuse the first stored row and send at most one report per calendar day. Its result is true when
 * a report succeeded or was not yet due. It is false when the device id is missing, the server
 * rejects the report or any exception occurs.
 */
package app.stats

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.UserResult
import app.resources.AppSettings
import statsapi.StatisticsApiProvider
import statserror.StatisticsException
import statsdata.PendingEventGroup
import java.util.Calendar
import java.util.UUID

/**
 * Returns null when applicationContext is not an Application. Throws StatisticsException when it
 * does not implement AppSettings or its appId is empty.
 */
fun Context.getAppId(): String? {
    val application = this.getApplication()
    if (application != null) {
        if (application !is AppSettings) {
            throw StatisticsException()
        } else {
            val statisticsApplication = application as AppSettings
            if (TextUtils.isEmpty(statisticsApplication.appId())) {
                throw StatisticsException()
            } else {
                return statisticsApplication.appId()
            }
        }
    } else {
        return null
    }
}

fun Context.getVersionName(): String {
    try {
        val pm = this.packageManager
        val info = pm.getPackageInfo(this.packageName, 0)
        // Falls back to "1.0.0" both when the package info has no versionName and when the package
        // lookup fails.
        return info.versionName ?: "1.0.0"
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return "1.0.0"
    }
}

fun Context.getApplication(): Application? {
    val application = this.applicationContext
    return if (application is Application) application else null
}

fun Context.isStatisticsEnabled(): Boolean {
    val application = this.getApplication()
    // Returns false when there is no Application or it does not implement AppSettings, so this
    // check never throws, unlike getAppId.
    return application != null && application is AppSettings && application.isStatisticsEnabled()
}

fun Context.reportUserStatistics(statisticsDatabase: StatisticsDatabase, fireBaseId: String?): Boolean {
    val cachedUUIDList = statisticsDatabase.userDao().getAll()
    var isFirst: Boolean
    val eventGroup: PendingEventGroup
    // An empty table means no first report has succeeded yet, since a row is inserted only after
    // one does.
    if (cachedUUIDList.isEmpty()) {
        val uuid = UUID.randomUUID().toString()
        eventGroup = PendingEventGroup(uuid)
        isFirst = true
    } else {
        val firstEventGroup = cachedUUIDList[0]
        eventGroup = firstEventGroup
        isFirst = false
    }
    // This check runs after the record is chosen, so a fresh UUID made above is discarded without
    // being stored when the id is missing.
    if (fireBaseId == null || TextUtils.isEmpty(fireBaseId)) return false

    eventGroup.setDeviceId(fireBaseId)
    eventGroup.setAppVersion(this.getVersionName())
    if (!isFirst) {
        // Report at most once per day: skip until the start of the day after the last report
        val calendar = Calendar.getInstance()
        // For example, a last report at 15:30 gives nextReportTimeMillis at 00:00 of the next day.
        // Calls until then return true without a request, and the first call after midnight sends
        // one.
        calendar.setTimeInMillis(eventGroup.lastReportTime())
        calendar.add(5, 1)
        calendar.set(11, 0)
        calendar.set(12, 0)
        calendar.set(13, 0)
        calendar.set(14, 0)
        val nextReportTimeMillis = calendar.getTimeInMillis()
        val curMillis = System.currentTimeMillis()
        if (curMillis < nextReportTimeMillis) return true
    }
    return try {
        val header = hashMapOf<String, String>(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json"
        )
        val params = hashMapOf<String, String>(
            "uu" to eventGroup.uuid(),
            "aa" to if (isFirst) "1" else "0",
            "ii" to eventGroup.deviceId(),
            "app_ver" to eventGroup.appVersion(),
            "rr" to System.currentTimeMillis().toString()
        )
        val response = StatisticsApiProvider.api(applicationContext).statisticsUser(header, params).execute()
        if (!response.isSuccessful) return false
        val userResult: UserResult = response.body() ?: return false
        if (userResult.status().code() != 200) return false
        // The record is written only after a successful response whose status code is 200. A first
        // report stores the new row with its time, and later reports only move the stored time
        // forward.
        if (isFirst) {
            eventGroup.setLastReportTime(System.currentTimeMillis())
            statisticsDatabase.userDao().insert(eventGroup)
        } else {
            statisticsDatabase.userDao().updateLastReportTime(eventGroup.uuid(), System.currentTimeMillis())
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
