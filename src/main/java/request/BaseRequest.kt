package request

import com.bumptech.glide.manager.q_2
import org.json.JSONObject

/**
 * What every request to the SDK's server starts from: the app id, the device's query parameters
 * and the key the payload is encrypted with.
 */
class BaseRequest(val appId: String, val json: JSONObject, val networkDataEncryptionKey: q_2)
