package core.model

import app.billing.ResponseResult

/**
 * Builds a result value; kind selects which. Kind 5 builds a billing ResponseResult from a
 * response code and a debug message. Kind 2 is the device's advertising info: its id and whether
 * ad tracking is limited (1) or not (0).
 */
class PluginResultBuilder(@JvmField val kind: Int) {
    var id: String = ""

    var limitAdTrackingEnabled: Int = 0

    constructor(id: String, limitAdTrackingEnabled: Int, kind: Int) : this(kind) {
        this.id = id
        this.limitAdTrackingEnabled = limitAdTrackingEnabled
    }


    @JvmField
    var responseCode: Int = 0

    @JvmField
    var debugMessage: String? = null

    fun build(): ResponseResult {
        val result = ResponseResult()
        result.responseCode = responseCode
        result.debugMessage = debugMessage
        return result
    }
}
