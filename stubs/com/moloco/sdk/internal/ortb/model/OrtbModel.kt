// Stands in for Moloco's OpenRTB models (the SDK is not served): a bid-response document (its id
// and bid id), a bid response and one bid item (price, details, and the payload holding its
// response).
package com.moloco.sdk.internal.ortb.model

import kotlinx.serialization.Serializable

@Serializable
class OrtbDocument(val id: String? = null, val bidid: String? = null)

class OrtbBidResponse

class OrtbBidItem(
    @JvmField val price: Float,
    @JvmField val details: Any?,
    @JvmField val payload: Payload,
) {
    class Payload(@JvmField val response: Any?)
}
