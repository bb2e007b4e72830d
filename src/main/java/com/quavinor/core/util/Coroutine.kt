/*
 * Launches a suspend block on the shared scope (a SupervisorJob on Dispatchers.IO) or on a given
 * one, and wraps the resulting Job so callers can cancel it.
 */
package com.quavinor.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * A fire-and-forget task on the app-wide scope; failures are printed, not rethrown.
 */
class Coroutine<T> private constructor(val job: Job) {

    fun cancel() = job.cancel()

    companion object {
        // With a SupervisorJob, one failed child does not cancel the other tasks launched on this
        // scope.
        private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun <T> async(
            scope: CoroutineScope = appScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope.launch(context) {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
