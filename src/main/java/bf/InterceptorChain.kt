package bf

import core.model.SdkInstance

/**
 * The REST client's interceptor chain at position index.
 */
class InterceptorChain(
    @JvmField val index: Int,
    @JvmField val interceptors: List<Any?>,
    @JvmField val request: od.InterceptorRequest,
    @JvmField val sdkInstance: SdkInstance
)
