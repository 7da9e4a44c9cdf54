/*
 * Runs the wrapped suspend function while holding the given mutex and returns its result.
 */
package com.moloco.sdk.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class MutexLockedLambda(
    private val mutex: Mutex,
    private val function: suspend () -> Any?
) {
    suspend fun runLocked(): Any? = mutex.withLock {
        function()
    }
}
