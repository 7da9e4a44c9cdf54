/*
 * Asks the deep-link service for a short URL. linkData copies params and adds the alias and the
 * analytics fields under ~ keys. On the async path, answer wraps the created URL under "url" and
 * deliver hands it to the callback on the main thread. makeNow builds the same link and returns it
 * directly for a sync call.
 */
package deeplink

import callbacks.ShortUrlCallback
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONArray
import org.json.JSONObject

/**
 * Asks the deep-link service for a short URL carrying the link's analytics and data; an async
 * request answers [callback] later, a sync one returns the URL from [makeNow].
 */
class CreateUrlRequest(
    val alias: String?,
    val type: Int,
    val duration: Int,
    val tags: Collection<String>?,
    val channel: String?,
    val feature: String?,
    val stage: String?,
    val campaign: String?,
    val params: JSONObject?,
    val callback: ShortUrlCallback?,
    val async: Boolean,
) : ServerRequest() {

    private fun linkData(): JSONObject {
        // The copy is made through the object's text, so the caller's params are not changed; null
        // params give an empty object.
        val data = JSONObject(params?.toString() ?: "{}")
        // putOpt skips null values, and takeIf turns an empty string into null, so empty fields
        // are left out.
        data.putOpt("~alias", alias?.takeIf { it.isNotEmpty() })
        data.putOpt("~channel", channel?.takeIf { it.isNotEmpty() })
        data.putOpt("~feature", feature?.takeIf { it.isNotEmpty() })
        data.putOpt("~stage", stage?.takeIf { it.isNotEmpty() })
        data.putOpt("~campaign", campaign?.takeIf { it.isNotEmpty() })
        // Tags are written only when at least one is given, as a JSON array.
        if (!tags.isNullOrEmpty()) {
            data.put("~tags", JSONArray(tags))
        }
        return data
    }

    override fun answer(branch: DrawableLocals): JSONObject =
        JSONObject().put("url", BranchRemoteInterface.createLink(linkData()))

    override fun deliver(answer: JSONObject?, error: BranchError?) {
        // A null answer (the error case) gives the callback a null URL together with the error.
        callback?.onResult(answer?.optString("url"), error)
    }

    fun makeNow(branch: DrawableLocals): String = BranchRemoteInterface.createLink(linkData())
}
