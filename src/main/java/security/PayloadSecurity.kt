package security

import android.content.Context
import core.model.SdkInstance
import org.json.JSONObject

/** Checks a payload before it is stored: it must be a JSON object. */
object PayloadSecurity {
    @JvmStatic
    fun validate(context: Context, sdkInstance: SdkInstance, payload: String) {
        JSONObject(payload)
    }
}
