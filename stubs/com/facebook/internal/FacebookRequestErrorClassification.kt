// Stands in for the Facebook SDK's request-error classification (the Facebook SDK is not served):
// d.t() is the default one, used when no app settings were fetched.
package com.facebook.internal

class FacebookRequestErrorClassification private constructor() {
    companion object d {
        private val default = FacebookRequestErrorClassification()

        @JvmStatic
        fun t(): FacebookRequestErrorClassification = default
    }
}
