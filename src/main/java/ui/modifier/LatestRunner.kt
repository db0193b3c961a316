package ui.modifier

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/**
 * Utility to run the latest job and skip stale emissions.
 */
object LatestRunner {
    private class RunnerEntry(val job: Job?, val value: Any?)

    /**
     * Create a mutable reference used to track the currently running job.
     */
    @JvmStatic
    fun create(): AtomicReference<Any?> = wrap(AtomicReference<Any?>(null))

    private fun wrap(reference: AtomicReference<Any?>): AtomicReference<Any?> = reference

    /**
     * Get the value of the current entry, or null when nothing is running.
     */
    @JvmStatic
    fun latestValue(ref: AtomicReference<Any?>): Any? = (ref.get() as RunnerEntry?)?.value

    /**
     * Run [action] on a value created by [initializer] with `latest by` semantics.
     * - A newly started run cancels the previous one and waits for it to finish.
     * - When the action ends, its entry is cleared unless a newer run replaced it.
     */
    @JvmStatic
    suspend fun <T, R> runLatest(
        ref: AtomicReference<Any?>,
        initializer: (CoroutineScope) -> T,
        action: suspend (T) -> R
    ): R =
        coroutineScope {
            // The initializer runs before the previous run is cancelled, so the old value and the
            // new value briefly exist together.
            val entry = RunnerEntry(coroutineContext.job, initializer(this))
            // The atomic swap means each concurrent caller cancels exactly the entry it replaced,
            // and waits for it before starting its own action.
            val previous = ref.getAndSet(entry) as RunnerEntry?
            previous?.job?.cancelAndJoin()
            try {
                @Suppress("UNCHECKED_CAST")
                action(entry.value as T)
            } finally {
                // Clear only if we are still the latest entry.
                ref.compareAndSet(entry, null)
            }
        }
}
