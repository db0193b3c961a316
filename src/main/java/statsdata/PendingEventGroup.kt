/*
 * A mutable holder for one statistics user: the id is fixed when it is built, while device id, app
 * version and last report time stay empty strings and zero until their setters run.
 */
package statsdata

/**
 * The statistics user (a row of the user table): its uuid, the device id and app version last
 * reported, and when. Queued events are grouped under it.
 */
class PendingEventGroup(private val id: String) {
    private var device: String = ""
    private var version: String = ""
    private var reportTime: Long = 0

    val userId: String get() = id

    fun uuid(): String = id

    fun deviceId(): String = device

    fun setDeviceId(deviceId: String) {
        device = deviceId
    }

    fun appVersion(): String = version

    fun setAppVersion(appVersion: String) {
        version = appVersion
    }

    fun lastReportTime(): Long = reportTime

    fun setLastReportTime(time: Long) {
        reportTime = time
    }
}
