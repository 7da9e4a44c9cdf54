package crashsettings

import crashmodel.SettingsRequestData
import httpclient.GetRequest

/** The call that fetches the app's crash-report settings from [url]. */
class SettingsCall(val url: String) {
    companion object {
        @JvmStatic
        fun queryParams(request: SettingsRequestData): Map<String, String> =
            mapOf("instance" to request.instanceId)

        @JvmStatic
        fun applyHeaders(get: GetRequest, request: SettingsRequestData) {
            get.header("Accept", "application/json")
        }
    }
}
