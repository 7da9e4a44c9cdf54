package deeplink

import android.os.Handler
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject

/**
 * One request to the deep-link service, run in order on the client's worker; its answer (or
 * error) is delivered on the main thread. Without a branch key the service refuses it (-114).
 */
abstract class ServerRequest {

    /** The service's answer; null when it has none for this request. */
    @Throws(JSONException::class)
    abstract fun answer(branch: DrawableLocals): JSONObject?

    /** Hands the answer, or the error, to whoever asked. */
    abstract fun deliver(answer: JSONObject?, error: BranchError?)

    /** The error when the service has no answer. */
    open fun notFound(): BranchError = BranchError("Trouble reaching server. Please try again in a few minutes", -113)

    fun process(branch: DrawableLocals) {
        var result: JSONObject? = null
        val error = if (branch.branchKey.isBlank() || branch.branchKey == "bnc_no_value") {
            BranchError("Trouble initializing Branch. Branch API Error: the branch key is not set", -114)
        } else {
            try {
                result = answer(branch)
                if (result == null) notFound() else null
            } catch (e: JSONException) {
                BranchError("Trouble reaching server. ${e.message}", -113)
            }
        }
        Handler(Looper.getMainLooper()).post { deliver(result, error) }
    }
}
