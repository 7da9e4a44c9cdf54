package core.model

import app.billing.ResponseResult

/**
 * Builds a result value; kind selects which. Kind 5 builds a billing ResponseResult from a
 * response code and a debug message.
 */
class PluginResultBuilder(@JvmField val kind: Int) {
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
