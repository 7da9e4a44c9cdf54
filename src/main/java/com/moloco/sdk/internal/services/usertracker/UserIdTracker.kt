package com.moloco.sdk.internal.services.usertracker

import identity.SdkDebugLogger
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserIdTracker(
    private val idGenerator: SdkDebugLogger,
    private val idRepository: IdRepository
) {
    private val mutex = Mutex()

    /**
     * Returns the stored MREF, creating and storing a new one when none is stored yet.
     * Runs while holding [mutex].
     */
    suspend fun getOrCreateId(): String = mutex.withLock {
        var moloco_mref = idRepository.store.getString("com.moloco.sdk.mref")
        // The check and the store run under the same lock, so concurrent first calls cannot each
        // generate and store a different ID.
        if (moloco_mref == null) {
            moloco_mref = UUID.randomUUID().toString()
            idRepository.store.putString("com.moloco.sdk.mref", moloco_mref)
        }
        moloco_mref
    }
}
