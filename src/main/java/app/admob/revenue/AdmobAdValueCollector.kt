/*
 * Turns AdMob paid-ad callbacks into Firebase Analytics events and keeps running USD revenue
 * counters in private SharedPreferences. init must run first: it stores the application context
 * that the lazy prefs and every event need, and it registers a lifecycle tracker that counts app
 * launches. trackAdPaid logs one event per paid impression. For USD only, it then adds the micros
 * to several counters under the object's lock; each counter resets and logs an event once it
 * reaches its threshold. On the third launch, a delayed check reads the lifetime counter, which is
 * never reset, and logs threshold events if it is high enough.
 */
package app.admob.revenue

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal object AdmobAdValueCollector {
    /**
     * Number of activities created and not yet destroyed; 0 means no activity of the app is alive,
     * so the next creation may be a new launch.
     */
    private var activeActivityCount = 0

    /**
     * Set when an activity is destroyed only to be recreated for a configuration change, so the
     * recreation is not counted as a launch.
     */
    private var recreatingActivity = false

    /**
     * Set only by init; reading prefs or logging an event before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context


    /**
     * Threshold in micros for the totalRevenueMicros counter: 10000 micros is 0.01 USD.
     */
    var totalRevenueLimit = 10000
        private set

    /**
     * Created on first use from appContext, so the first access must come after init.
     */
    private val prefs: SharedPreferences by lazy { createPrefs() }

    /**
     * Waits 30 seconds outside the lock, since a suspending call cannot run inside synchronized,
     * then reads the lifetime USD micros. The comparisons are strict: exactly 100000 micros (0.10
     * USD) logs nothing, 100001 logs the above010 event, and above 500000 both events fire with
     * the same total in USD.
     */
    private suspend fun reportOpenTimeRevenue(openime: Int) {
        delay(30.seconds)
        synchronized(this) {
            val total = prefs.getLong("Ads_Revenue_All", 0)
            if (total > 100000) {
                FirebaseAnalytics.getInstance(appContext).logEvent("Ads_Revenue_OpenTime${openime}_above010", Bundle().apply {
                    putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                })
            }
            if (total > 500000) {
                FirebaseAnalytics.getInstance(appContext).logEvent("Ads_Revenue_OpenTime${openime}_above050", Bundle().apply {
                    putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                    putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                })
            }
        }
    }

    /**
     * Main-thread scope; every launch in this object switches to Dispatchers.IO so prefs access
     * and event logging run off the main thread.
     */
    private val scope = MainScope()

    // Counts app launches; on the third launch the accumulated revenue is reported.
    private fun countAppOpen() {
        scope.launch(Dispatchers.IO) {
            // The count is read, incremented and stored without the lock; apply updates the
            // in-memory value at once and writes to disk later. Only the launch where the count
            // equals exactly 3 triggers the report; later launches keep counting without
            // reporting.
            var appOpenTime = prefs.getInt("AppOpenTime", 0) + 1
            prefs.edit().putInt("AppOpenTime", appOpenTime).apply()
            if (appOpenTime == 3) {
                reportOpenTimeRevenue(appOpenTime)
            }
        }
    }

    private object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // A launch is counted only when no activity is alive and the previous destroy was not
            // for a configuration change.
            if (activeActivityCount == 0 && !recreatingActivity) {
                countAppOpen()
            }
            // Cleared on every creation, so one recreation skips at most one launch count.
            recreatingActivity = false
            activeActivityCount += 1
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Pairs with onActivityCreated; when it reaches 0 the next created activity counts as
            // a new launch, unless it is a recreation after a configuration change.
            activeActivityCount--
            if (activity.isChangingConfigurations) {
                recreatingActivity = true
            }
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    /**
     * The launch count and all revenue totals share this one private preferences file.
     */
    private fun createPrefs(): SharedPreferences {
        return appContext.getSharedPreferences("AdmobAdValueCollect", Context.MODE_PRIVATE)
    }

    private val ignoredAdUnitIds = mutableSetOf<String>()

    /**
     * Keeps the application context rather than the passed one, so the object never holds an
     * activity. If the application context is not an Application, no tracker is registered and
     * launches are never counted.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            ActivityLifecycleTracker
        )
        Log.d("AdmobAdValueCollect", "init: ")
    }

    /**
     * Returns early for ids in ignoredAdUnitIds; everything else runs in one IO coroutine, so the
     * caller returns before any event is logged. Values arrive in micros and are divided by
     * 1000000 for events, so 25000 micros is logged as 0.025.
     */
    fun trackAdPaid(adUnitId: String, adType: String, adResponse: ResponseInfo?, adValue: AdValue) {
        if (adUnitId in ignoredAdUnitIds) return

        scope.launch(Dispatchers.IO) {
            // Null when no ResponseInfo is given, and then stored as a null transaction_id.
            val transactionId = adResponse?.responseId
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType

            // Maps the AdValue precision constants to names; 0 and any other value become UNKNOWN.
            val precisionType = when (precision) {
                1 -> "ESTIMATED"
                2 -> "PUBLISHER_PROVIDED"
                3 -> "PRECISE"
                else -> "UNKNOWN"
            }

            Log.d("AdmobAdValueCollect", "admob.onAdPaid: $adType:$currency ${valueMicros / 1000000.0}")

            // Logged for every currency; only the counters below are restricted to USD.
            FirebaseAnalytics.getInstance(appContext).logEvent("Ad_Impression_Revenue", Bundle().apply {
                putString("transaction_id", transactionId)
                putDouble(FirebaseAnalytics.Param.VALUE, valueMicros / 1000000.0)
                putString(FirebaseAnalytics.Param.CURRENCY, currency)
                putString("precisionType", precisionType)
                putString("ad_unit_name", adUnitId)
                putString("ad_format", adType)
            })
            // Each counter has its own lock block, so another coroutine may update counters
            // between blocks, but no read-add-write inside one block interleaves with another.
            // Example: stored 8000 plus 4000 gives 12000, which is not below 10000, so the counter
            // is set to 0 and Total_Ads_Revenue_001 is logged with 0.012; the whole sum is
            // reported, not only the part over the limit.
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    var total = prefs.getLong("totalRevenueMicros", 0)
                    total += valueMicros
                    if (total < totalRevenueLimit) {
                        prefs.edit().putLong("totalRevenueMicros", total).apply()
                    } else {
                        prefs.edit().putLong("totalRevenueMicros", 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent("Total_Ads_Revenue_001", Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }

            // Lifetime sum that is never reset here; reportOpenTimeRevenue reads it on the third
            // launch.
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_All"
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    prefs.edit().putLong(key, total).apply()
                }
            }
            // The blocks from here repeat one pattern with thresholds of 10000, 20000, 30000,
            // 50000, 100000 and 500000 micros (0.01 to 0.50 USD), each logging an event named
            // after its key.
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per001"
                    val perValue = 10000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per002"
                    val perValue = 20000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per003"
                    val perValue = 30000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
            // Example: stored 45000 plus an impression of 7000 gives 52000, which resets this key
            // to 0 and logs Ads_Revenue_Per005 with 0.052.
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per005"
                    val perValue = 50000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per010"
                    val perValue = 100000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
            synchronized(this@AdmobAdValueCollector) {
                if (currency == "USD") {
                    val key = "Ads_Revenue_Per050"
                    val perValue = 500000
                    var total = prefs.getLong(key, 0)
                    total += valueMicros
                    if (total < perValue) {
                        prefs.edit().putLong(key, total).apply()
                    } else {
                        prefs.edit().putLong(key, 0).apply()
                        FirebaseAnalytics.getInstance(appContext).logEvent(key, Bundle().apply {
                            putDouble(FirebaseAnalytics.Param.VALUE, total / 1000000.0)
                            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        })
                    }
                }
            }
        }
    }


}
