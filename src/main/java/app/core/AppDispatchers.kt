/*
 * One supervisor scope, shared through appScope, and a StateFlow that turns true when init's
 * MobileAds completion callback fires; each init call starts another initialization.
 */
package app.core

import android.content.Context
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Process-wide scope for the ad loaders, and the flag that holds their requests until the ads SDK
 * has finished initializing.
 */
object AppDispatchers {

    // A failing loader does not cancel the others.
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Starts false and is only ever set to true.
     */
    private val initialized = MutableStateFlow(false)

    /**
     * Starts the ads SDK off the main thread; the flag turns true when it reports completion.
     */
    fun init(context: Context) {
        // The application context is kept so the background work holds no activity.
        val appContext = context.applicationContext
        scope.launch(Dispatchers.IO) {
            MobileAds.initialize(appContext) {
                initialized.value = true
            }
        }
    }

    /**
     * The scope names no dispatcher, so launches without one run on Dispatchers.Default.
     */
    fun appScope(): CoroutineScope = scope

    fun adsInitialized(): StateFlow<Boolean> = initialized
}
