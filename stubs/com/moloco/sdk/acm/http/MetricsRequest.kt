// Stands in for Moloco's metrics request (obfuscated g_2; the SDK is not served), sending a payload
// of count and timer metrics (app.holder.MediaHandler's kind 7): Moloco's metrics server can't be
// had, so a request fails as a network error.
package com.moloco.sdk.acm.http

import app.holder.MediaHandler
import java.io.IOException

class MetricsRequest {
    fun send(payload: MediaHandler, headers: (Any?) -> Any?): Result<String> =
        Result.failure(IOException("Moloco's metrics server can't be reached"))
}
