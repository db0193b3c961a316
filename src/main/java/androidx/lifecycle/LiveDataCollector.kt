/*
 * Adapts a LiveDataScope to FlowCollector, forwarding each collected value to emit.
 */
package androidx.lifecycle

import kotlinx.coroutines.flow.FlowCollector

internal class LiveDataCollector<T>(
    private val emitter: LiveDataScope<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        emitter.emit(value)
    }
}
