package cache

import org.json.JSONObject

/** State shared by all instances: the global config and the app's meta (version and build). */
object GlobalState {
    @Volatile
    @JvmField
    var globalConfig: JSONObject? = null

    @Volatile
    @JvmField
    var appMeta: Any? = null

    /** The device's DRM id, hashed, once it was read. */
    @Volatile
    @JvmField
    var drmId: String? = null
}
