// Stands in for Moloco's metrics request headers (obfuscated a_2; the SDK is not served): adds the
// SDK's headers to a request; here there are none to add.
package com.moloco.sdk.acm.http

class RequestHeaders : (Any?) -> Any? {
    override fun invoke(request: Any?): Any? = request
}
