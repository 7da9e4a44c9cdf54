/*
 * Keeps process-wide instances built from a Context on first request, plus an IndexedHandler, a
 * cached string and two insertion-ordered maps shared by callers.
 */
package app.cache

import android.content.Context
import app.messaging.IndexedHandler
import app.model.PlatformInfo
import core.model.PluginResultBuilder
import logmessages.CoreUtils

/**
 * Holds instances that are created on first use, along with shared maps.
 */
internal object InstanceCache {

    var sdkInstance: PluginResultBuilder? = null

    var storage: PlatformInfo? = null

    fun getSdkInstance(context: Context): PluginResultBuilder {
        // The unlocked read skips locking once the instance is set, and the second read inside the
        // lock stops two threads from each building an instance.
        return sdkInstance ?: synchronized(InstanceCache::class.java) {
            sdkInstance ?: CoreUtils.createPluginResultBuilder(context).also { sdkInstance = it }
        }
    }

    fun getStorage(context: Context): PlatformInfo {
        return storage ?: CoreUtils.createPlatformInfo(context).also { storage = it }
    }
    val lock: IndexedHandler = IndexedHandler(7)
    var cachedString: String? = null
    val campaignMap: MutableMap<Any?, Any?> = LinkedHashMap()
    val sdkMap: MutableMap<Any?, Any?> = LinkedHashMap()

}
