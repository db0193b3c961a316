/*
 * Wraps a suspending block in a MediatorLiveData driven by observer activity: becoming active
 * calls the runner's maybeRun, going inactive calls cancel, and onDone drops the runner so later
 * activations do nothing.
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

internal class CoroutineLiveData<T>(
    context: CoroutineContext,
    timeoutInMs: Long,
    block: suspend LiveDataScope<T>.() -> Unit
) : MediatorLiveData<T>() {
    private var runner: BlockRunner<T>? = null

    override fun onActive() {
        super.onActive()
        runner?.maybeRun()
    }

    override fun onInactive() {
        super.onInactive()
        runner?.cancel()
    }

    suspend fun emit() {
        // Completes without suspending.
    }

    /**
     * Placed after the runner property so its null initializer runs first and this assignment
     * stays; the SupervisorJob is a child of any Job in context, so cancelling that Job cancels
     * this scope.
     */
    init {
        val job = SupervisorJob(context[Job])
        val scope = CoroutineScope(Dispatchers.Main.immediate + context + job)
        runner = BlockRunner(
            liveData = this,
            block = block,
            timeoutInMs = timeoutInMs,
            scope = scope,
            onDone = { runner = null }
        )
    }
}
