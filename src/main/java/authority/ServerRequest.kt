package authority

import android.net.Uri
import app.rest.RestInterceptor
import com.bumptech.glide.manager.q_2
import org.json.JSONObject
import rest.RequestType

/**
 * One request to the SDK's server, as the interceptors hand it on: [exponentialBackOff] says
 * whether the chain logs it, [tracking] asks the server to close the connection afterwards and
 * [compressionConfig] whether it carries the device's authorization token.
 */
class ServerRequest(
    val requestType: RequestType,
    val headers: Map<String, String>,
    val body: JSONObject?,
    val contentType: String,
    val uri: Uri,
    val timeSpanInSeconds: Int,
    val exponentialBackOff: Boolean,
    val interceptors: List<RestInterceptor>,
    val networkDataEncryptionKey: q_2,
    val tracking: Boolean,
    val compressionConfig: Boolean
)
