// Stands in for the Moloco Unity bridge's ad holder (the SDK is not served): the loaded ads by
// their ad unit id.
package com.moloco.sdk.internal.unity_bridge.internal

class ComplianceHelper {
    @JvmField
    val adCache: MutableMap<String, Any> = HashMap()
}
