// Stands in for the Facebook SDK's request-error classification (the Facebook SDK is not served):
// d.t() is the default one, used when no app settings were fetched.
package com.facebook.internal

class n_2 private constructor() {
    companion object d {
        private val default = n_2()

        @JvmStatic
        fun t(): n_2 = default
    }
}
