package com.moloco.sdk.internal.services.init

/**
 * Identifies a cached initialization.
 *
 * @property appKey The app key of the application.
 */
internal data class CacheKey(val appKey: String) {
    // App key with a version suffix
    fun versionedKey() = "${appKey}___v1"
}
