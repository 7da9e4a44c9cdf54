// Stands in for Moloco's OpenRTB bid-response parser (the SDK is not served): its JSON format
// (lenient, unknown keys ignored) and the post-processing of a decoded document (OrtbJsonCodec),
// which keeps it as decoded.
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ortb.model.OrtbDocument
import kotlinx.serialization.json.Json

class OrtbResponseParser {
    @JvmField
    val json = Json { ignoreUnknownKeys = true; isLenient = true }
}

object OrtbJsonCodec {
    @JvmStatic
    fun postProcess(document: OrtbDocument): OrtbDocument = document
}
