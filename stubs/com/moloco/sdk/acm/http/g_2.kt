// Stands in for Moloco's metrics request (obfuscated g_2; the SDK is not served) and its payload:
// Moloco's metrics server can't be had, so a request fails as a network error.
package com.moloco.sdk.acm.http

import com.google.protobuf.GeneratedMessageLite
import java.io.IOException

class MetricsPayload(
    @JvmField val countMetrics: List<GeneratedMessageLite<*, *>>,
    @JvmField val timerMetrics: List<GeneratedMessageLite<*, *>>
)

class g_2 {
    fun b(payload: MetricsPayload, headers: (Any?) -> Any?): Result<String> =
        Result.failure(IOException("Moloco's metrics server can't be reached"))
}
