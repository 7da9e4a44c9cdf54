package deeplink

import android.content.Context
import logging.BranchLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * The deep-link client's single instance for the app, made at start with the branch key. Its
 * plug-in runtime flags come from branch.json: with deferInitForPluginRuntime the session start is
 * left to the plug-in (initDeferred).
 */
class DrawableLocals private constructor(val context: Context, val branchKey: String) {
    private val instrumentationData = ConcurrentHashMap<String, String>()

    fun addInstrumentationData(key: String, value: String) {
        instrumentationData[key] = value
    }

    companion object {
        @JvmField
        var instanceOrNull: DrawableLocals? = null

        @JvmField
        var deferInitForPluginRuntime = false

        @JvmField
        var initDeferred = false

        @JvmStatic
        fun getInstance(): DrawableLocals? = instanceOrNull

        /**
         * The instance, made on the first call with the application context and the given key; a
         * later call returns the same instance whatever key it passes.
         */
        @JvmStatic
        @Synchronized
        fun requireInstance(context: Context, key: String): DrawableLocals {
            instanceOrNull?.let { return it }
            if (key.isBlank() || key == "bnc_no_value") {
                BranchLogger.warn("Warning: no branch key set, requests will be refused")
            }
            val instance = DrawableLocals(context.applicationContext, key)
            instanceOrNull = instance
            BranchLogger.debug("Branch instance created, initDeferred $initDeferred")
            return instance
        }
    }
}
