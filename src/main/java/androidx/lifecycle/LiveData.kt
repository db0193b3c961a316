/*
 * Turns a Flow into a LiveData whose block collects it through LiveDataCollector; a StateFlow's
 * current value is stored up front, directly on the main thread and through postValue elsewhere.
 */
package androidx.lifecycle

import executor.ThreadExecutor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

fun <T> Flow<T>.liveData(
    context: CoroutineContext = EmptyCoroutineContext,
    timeoutInMs: Long = 5000L
): LiveData<T> {
    val liveData: LiveData<T> = liveData(context, timeoutInMs) {
        collect(LiveDataCollector(this))
    }
    if (this is StateFlow) {
        if (ThreadExecutor.getInstance().isMainThread()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }

    }
    return liveData
}
