/*
 * Records, per instanceId, the LogModules that called track(), all under the map's lock;
 * trackedModules returns a copy, so callers read it outside the lock.
 */
package app.logging

import android.content.Context
import core.model.SdkInstance
import debugger.LogModule

/** Which modules turned an instance's remote logging on. */
object SdkTracker {
    private val modules = HashMap<String, MutableSet<LogModule>>()

    @JvmStatic
    fun track(context: Context, sdkInstance: SdkInstance, module: LogModule) {
        synchronized(modules) {
            // The LinkedHashSet made per instance ignores a module tracked twice.
            modules.getOrPut(sdkInstance.instanceMeta.instanceId) { LinkedHashSet() }.add(module)
        }
        sdkInstance.logger.log { "Core_SdkTracker track() : remote logging on through $module" }
    }

    @JvmStatic
    fun trackedModules(sdkInstance: SdkInstance): Set<LogModule> = synchronized(modules) {
        HashSet(modules[sdkInstance.instanceMeta.instanceId] ?: emptySet())
    }
}
