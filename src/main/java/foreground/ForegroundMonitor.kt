/*
 * Registers itself for activity lifecycle callbacks and keeps a count of started activities. The
 * count's move from 0 to 1 reports the foreground and its return to 0 reports the background. Only
 * onActivityStarted and onActivityStopped act. isChangingConfig carries an activity's recreation
 * from its stop to the next start, so a rotation reports nothing. isFirstJudge is true only on the
 * first report. The Builder is the only way to create a monitor, and build registers it at once.
 */
package foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import callback.ForegroundStateCallback

/**
 * Counts the application's started activities and tells the listener when the count leaves or
 * reaches zero, that is when the app goes to the foreground or the background.
 */
class ForegroundMonitor private constructor(
    private val application: Application,
    private val listener: ForegroundStateCallback?,
    private val debug: Boolean
) : Application.ActivityLifecycleCallbacks {

    /**
     * Counts only activities started after registration, because build registers the monitor and
     * nothing counts earlier ones.
     */
    private var startedCount = 0
    /**
     * Passed to the listener as true only on the first report, then cleared by notifyState.
     */
    private var isFirstJudge = true
    /**
     * Set when an activity stops and cleared on the next start.
     */
    private var isChangingConfig = false

    private fun notifyState(isForeground: Boolean) {
        if (debug) Log.d("ForegroundMonitor", "foreground=$isForeground first=$isFirstJudge")
        listener?.onForegroundStateChanged(isForeground, application.packageName, isFirstJudge)
        isFirstJudge = false
    }

    override fun onActivityStarted(activity: Activity) {
        // Example rotation: activity A stops while changing configuration, so the count drops to 0
        // with the flag set and no background report is sent. The recreated A then starts, the
        // count goes back to 1 with the flag still set, and no foreground report is sent either.
        startedCount++
        if (startedCount == 1 && !isChangingConfig) notifyState(true)
        isChangingConfig = false
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going negative when an activity started before
        // registration stops.
        if (startedCount > 0) startedCount--
        isChangingConfig = activity.isChangingConfigurations
        if (startedCount == 0 && !isChangingConfig) notifyState(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class Builder {
        private var debug = false
        private var listener: ForegroundStateCallback? = null
        private var application: Application? = null

        fun setDebug(debug: Boolean) = apply { this.debug = debug }

        fun setListener(listener: ForegroundStateCallback) = apply { this.listener = listener }

        fun setApplication(application: Application) = apply { this.application = application }

        fun build(): ForegroundMonitor {
            // Throws IllegalArgumentException with the message "application" if setApplication was
            // never called. The listener may stay null, in which case reports are dropped.
            val app = requireNotNull(application) { "application" }
            val monitor = ForegroundMonitor(app, listener, debug)
            // Registering here makes the monitor live as soon as it is built.
            app.registerActivityLifecycleCallbacks(monitor)
            return monitor
        }
    }
}
