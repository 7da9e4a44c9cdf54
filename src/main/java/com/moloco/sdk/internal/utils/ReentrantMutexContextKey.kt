/*
 * Acts as a coroutine-context key that equals another such key exactly when both wrap an equal
 * Mutex, so keys built separately for the same mutex address the same context element.
 */
package com.moloco.sdk.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

public class ReentrantMutexContextKey(
    public val mutex: Mutex
) :
    CoroutineContext.Key<CoroutineContext.Element> {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReentrantMutexContextKey) return false
        if (mutex != other.mutex) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = mutex.hashCode()
        return result
    }

    public override fun toString(): String {
        return "ReentrantMutexContextKey(mutex=$mutex)"
    }
}
