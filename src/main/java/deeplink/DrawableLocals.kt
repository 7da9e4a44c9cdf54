package deeplink

import android.app.Activity
import android.content.Context
import android.net.Uri
import callbacks.DeepLinkCallback
import io.branch.referral.network.BranchRemoteInterface
import logging.BranchLogger
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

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

    private val worker = Executors.newSingleThreadExecutor()

    /** The params of the session last opened, and the link it was opened with. */
    private var sessionParams: JSONObject? = null
    private var sessionUri: Uri? = null

    /** Runs the request on the client's worker, after those enqueued before it. */
    fun enqueue(request: ServerRequest) {
        worker.execute { request.process(this) }
    }

    /** An async request answers its callback later (null here); a sync one returns the URL. */
    fun createShortUrl(request: CreateUrlRequest): String? {
        if (request.async) {
            enqueue(request)
            return null
        }
        return request.makeNow(this)
    }

    /**
     * Starts (or re-starts) the deep-link session for an activity: c hears the session params, d
     * is the link the activity was opened with (its intent's data when unset), b forces a new
     * session. A session already open for the same link is handed over again without asking the
     * service. Without an instance (the app start made none) no session starts.
     */
    class SessionBuilder(private val activity: Activity, private val branch: DrawableLocals?) {
        @JvmField var c: DeepLinkCallback? = null
        @JvmField var b: Boolean = false
        @JvmField var d: Uri? = null

        fun b() {
            val uri = d ?: activity.intent?.data
            val callback = c
            if (branch == null) {
                BranchLogger.warn("Branch instance is not created: the session is not started")
                callback?.onInitFinished(null, BranchError("session has not been initialized", -101))
                return
            }
            val open = branch.sessionParams
            if (!b && open != null && uri == branch.sessionUri) {
                callback?.onInitFinished(open, null)
                return
            }
            branch.enqueue(object : ServerRequest() {
                override fun answer(branch: DrawableLocals): JSONObject =
                    BranchRemoteInterface.open(uri?.toString())

                override fun deliver(answer: JSONObject?, error: BranchError?) {
                    if (answer != null) {
                        branch.sessionParams = answer
                        branch.sessionUri = uri
                    }
                    BranchLogger.debug("Session opened: $answer $error")
                    callback?.onInitFinished(answer, error)
                }
            })
        }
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

        @JvmStatic
        fun sessionBuilder(activity: Activity): SessionBuilder = SessionBuilder(activity, instanceOrNull)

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
