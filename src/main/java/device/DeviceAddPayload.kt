package device

import meta.SdkMeta
import org.json.JSONObject

/** The body of a device registration: the device's details, the meta block and the query params. */
class DeviceAddPayload(val deviceInfo: JSONObject, val sdkMeta: SdkMeta, val queryParams: JSONObject)
