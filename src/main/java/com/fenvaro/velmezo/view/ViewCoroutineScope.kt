/*
 * Supplies a main-dispatcher coroutine scope whose SupervisorJob is replaced by a fresh one
 * whenever the old job is no longer active, so the scope can launch again after cancellation.
 */
package com.fenvaro.velmezo.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class ViewCoroutineScope : CoroutineScope {
    private var job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() {
            if (!job.isActive) job = SupervisorJob()
            return job + Dispatchers.Main
        }
}
