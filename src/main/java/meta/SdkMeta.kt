package meta

import model.DevicePreferences

/** The meta block of a device registration: batch id, request time, preferences, integrations. */
class SdkMeta {
    var batchId: String = ""
    var requestTime: String = ""
    var devicePreferences: DevicePreferences? = null
    var integrations: List<Any> = emptyList()
}
