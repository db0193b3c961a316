/*
 * Uploads locally stored statistics events and deletes them once the server accepts them. It takes
 * the first pending group's user id and the app_name input, then reads events grouped by name.
 * Several names go together to the list endpoint as a JSON name-to-count map; a single name goes
 * to the single-event endpoint with its count. Rows are deleted only after an HTTP success whose
 * body head code is 200; any other outcome or exception returns failure and keeps them.
 */
package com.fenvaro.promotion.statistics.worker

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import statsapi.StatisticsApiProvider
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.EventResult
import entity.Event
import com.squareup.moshi.Moshi
import app.stats.getVersionName

/**
 * Data上报模型，上报参数为 uu、ii、app_ver 及 data，其中 data 为
 * {
 *      "event_name":1,
 *      ...
 * }
 */
class StatisticsEventWorker2(
    context: Context,
    private val parameters: WorkerParameters
) : Worker(context, parameters) {

    private val appContext = context

    private val database: StatisticsDatabase by lazy {
        StatisticsDatabase.getInstance(appContext)
    }

    override fun doWork(): Result {
        Log.d("StatisticsEventWorker1", "doWork: $id")

        val groupList = database.eventDao().pendingGroups()
        // With no pending group the job asks WorkManager to run it again later rather than
        // finishing.
        if (groupList.isEmpty()) return Result.retry()

        // Only the first group is used: its userId is the uu value for the list upload and the
        // fallback in the single-event path.
        val group = groupList[0]

        val groupedEvents = database.eventDao().groupedEvents()
        if (groupedEvents.isEmpty()) return Result.success()

        // A missing or empty app_name input triggers a retry, not a failure.
        val appName = parameters.inputData.getString("app_name") ?: return Result.retry()
        if (TextUtils.isEmpty(appName)) return Result.retry()

        val appVersion = appContext.getVersionName()

        val header = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json",
        )

        if (groupedEvents.size > 1) {
            // 有多个事件，使用列表接口上报
            try {
                // Keeps the grouping's iteration order and skips empty lists; for example, open
                // with 3 events and click with 1 serialise to {"open":3,"click":1}.
                val safeGroupedEvents = LinkedHashMap<String, Int>()
                groupedEvents.forEach { (eventName, events) ->
                    if (events.isNotEmpty()) {
                        safeGroupedEvents[eventName] = events.size
                    }
                }
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val jsonAdapter = moshi.adapter(Map::class.java)
                val response = jsonAdapter.toJson(safeGroupedEvents)

                val value = hashMapOf(
                    "uu" to group.userId,
                    "ii" to appName,
                    "app_ver" to appVersion,
                    "data" to response
                )
                val result = StatisticsApiProvider.api(appContext)
                    .statisticsEventList(header, value).execute()
                if (!result.isSuccessful) {
                    // 上报失败
                    return Result.failure()
                }

                val eventList: EventResult? = result.body()
                if (eventList == null) {
                    // 上报失败
                    return Result.failure()
                }

                val head = eventList.head
                if (head.code != 200) {
                    // 上报失败
                    return Result.failure()
                }

                // 上报成功，删除本地该事件数据
                groupedEvents.entries.forEach { entry ->
                    val events = entry.value
                    // Every group is deleted, including any left out of the payload for being
                    // empty.
                    database.eventDao().deleteEvents(events)
                }
                return Result.success()
            } catch (e: Exception) {
                // 上报失败
                e.printStackTrace()
                // Exceptions, including I/O errors thrown by execute, end as failure rather than
                // retry, and the events stay stored.
                return Result.failure()
            }
        } else {
            // 只有一个事件，使用单事件接口上报
            var eventName = ""
            // Reached only when exactly one name is grouped, since an empty map already returned
            // success.
            var events = listOf<Event>()
            groupedEvents.entries.forEach { entry ->
                eventName = entry.key
                events = entry.value
                // Ends only this lambda call, not the loop; with a single entry the loop runs once
                // anyway.
                return@forEach
            }
            if (events.isEmpty()) return Result.success()

            try {
                // Prefers the first event's own userId and falls back to the group's when it is
                // empty.
                val userId: String =
                    if (TextUtils.isEmpty(events[0].userId)) group.userId else events[0].userId
                // val carries the event count as a string; for example, 4 stored events send "4".
                val value = hashMapOf(
                    "uu" to userId,
                    "evn" to eventName,
                    "ii" to appName,
                    "app_ver" to appVersion,
                    "val" to events.size.toString()
                )

                val result = StatisticsApiProvider.api(appContext).statisticsEvent(header, value)
                    .execute()
                if (!result.isSuccessful) {
                    // 上报失败
                    return Result.failure()
                }

                val eventList: EventResult? = result.body()
                if (eventList == null) {
                    // 上报失败
                    return Result.failure()
                }

                val head = eventList.head
                if (head.code != 200) {
                    // 上报失败
                    return Result.failure()
                }

                // 上报成功，删除本地该事件数据
                database.eventDao().deleteEvents(events)
                return Result.success()
            } catch (e: Exception) {
                // 上报失败
                e.printStackTrace()
                return Result.failure()
            }
        }
    }

}
