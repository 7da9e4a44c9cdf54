package co.vellezo.offerwall.data.source.remote

/**
 * The result steps of the server data source that DataSourceCallback forwards to (its types 7 and
 * up): each hands the server's answer, or the error, to the callback.
 */
object CSServerAdDataSource {
    @JvmStatic fun onAdListResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onAdResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onParticipateResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onRewardResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onTabResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onConfigResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onCompleteResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun onErrorResult(callback: (Any?) -> Any?, data: Any?) { callback(data) }
    @JvmStatic fun mapServerResponse(callback: (Any?) -> Any?, data: Any?): Any? = callback(data)
}
