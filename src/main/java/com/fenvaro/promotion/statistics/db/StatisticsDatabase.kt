/*
 * SQLite helper behind the statistics, shared as one process-wide instance. Its two inner DAOs use
 * the same helper connection for the user and event tables. Events are inserted as they occur,
 * read back grouped by name in insertion order, and deleted by id in one transaction. Users are
 * upserted by uuid, and their last_report_time is updated separately. The event DAO's
 * pendingGroups simply returns every user row.
 */
package com.fenvaro.promotion.statistics.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import entity.Event
import statsdata.PendingEventGroup

/**
 * The statistics store: the user table (one row per statistics user, with its last daily report)
 * and the event table (events queued until StatisticsEventWorker2 has uploaded them).
 */
class StatisticsDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, NAME, null, VERSION) {

    /**
     * Each DAO is created once per helper, so eventDao() and userDao() always return the same
     * objects.
     */
    private val events = EventDao()
    private val users = UserDao()

    fun eventDao(): EventDao = events

    fun userDao(): UserDao = users

    /**
     * Runs only when statistics.db does not exist yet; both tables are created at version 1.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // uuid is the primary key, which is what makes UserDao.insert's CONFLICT_REPLACE overwrite
        // an existing user.
        db.execSQL(
            "CREATE TABLE user (uuid TEXT PRIMARY KEY NOT NULL, device_id TEXT NOT NULL, " +
                "app_version TEXT NOT NULL, last_report_time INTEGER NOT NULL)"
        )
        // AUTOINCREMENT ids never reuse a deleted value, so ordering by id is insertion order.
        db.execSQL(
            "CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, " +
                "event_name TEXT NOT NULL, time INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    inner class EventDao {
        fun insert(event: Event): Long {
            val values = ContentValues().apply {
                put("user_id", event.userId)
                put("event_name", event.eventName)
                put("time", event.time)
            }
            // Returns the new row id, or -1 when SQLite rejects the row.
            return writableDatabase.insert("event", null, values)
        }

        /** The users events can be sent for, oldest first. */
        fun pendingGroups(): List<PendingEventGroup> = users.getAll()

        /** The queued events by name, in the order queued. */
        fun groupedEvents(): Map<String, List<Event>> {
            // LinkedHashMap orders the groups by each name's first occurrence. Rows 1 click, 2
            // open, 3 click give {click=[1,3], open=[2]}.
            val grouped = LinkedHashMap<String, MutableList<Event>>()
            readableDatabase.query("event", arrayOf("id", "user_id", "event_name", "time"),
                null, null, null, null, "id").use { c ->
                while (c.moveToNext()) {
                    // Column indexes 0..3 follow the projection array above.
                    val event = Event(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3))
                    grouped.getOrPut(event.eventName) { ArrayList() }.add(event)
                }
            }
            return grouped
        }

        fun deleteEvents(events: List<Event>) {
            val db = writableDatabase
            // Wraps the whole deletion in a single transaction. If anything throws before
            // setTransactionSuccessful, endTransaction rolls back every delete. An empty list
            // commits without changes.
            db.beginTransaction()
            try {
                for (event in events) {
                    // An id that is already gone matches no row and raises no error.
                    db.delete("event", "id = ?", arrayOf(event.id.toString()))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    inner class UserDao {
        fun getAll(): List<PendingEventGroup> {
            val list = ArrayList<PendingEventGroup>()
            readableDatabase.query("user", arrayOf("uuid", "device_id", "app_version", "last_report_time"),
                null, null, null, null, "rowid").use { c ->
                while (c.moveToNext()) {
                    list.add(PendingEventGroup(c.getString(0)).apply {
                        setDeviceId(c.getString(1))
                        setAppVersion(c.getString(2))
                        setLastReportTime(c.getLong(3))
                    })
                }
            }
            return list
        }

        fun insert(group: PendingEventGroup) {
            val values = ContentValues().apply {
                put("uuid", group.uuid())
                put("device_id", group.deviceId())
                put("app_version", group.appVersion())
                put("last_report_time", group.lastReportTime())
            }
            // A row with the same uuid is replaced whole, including last_report_time.
            writableDatabase.insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun updateLastReportTime(uuid: String, time: Long) {
            val values = ContentValues().apply { put("last_report_time", time) }
            // An unknown uuid updates zero rows without any error.
            writableDatabase.update("user", values, "uuid = ?", arrayOf(uuid))
        }
    }

    companion object {
        private const val NAME = "statistics.db"
        private const val VERSION = 1

        @Volatile
        private var instance: StatisticsDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): StatisticsDatabase =
            instance ?: synchronized(this) {
                // Holds the application context, not the caller's context, for as long as the
                // singleton lives.
                instance ?: StatisticsDatabase(context.applicationContext).also { instance = it }
            }
    }
}
