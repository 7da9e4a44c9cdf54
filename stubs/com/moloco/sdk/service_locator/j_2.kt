// Stands in for a merged factory of Moloco's service locator (the SDK is not served): kind 15 makes
// the progress bar's saved progress, a mutable float state starting at 0; kinds 18 and 19 are
// callbacks that do nothing.
package com.moloco.sdk.service_locator

import k0.MutableState

class j_2(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        15 -> MutableState<Any?>(0.0f)
        18, 19 -> Unit
        else -> throw IllegalArgumentException("kind $kind")
    }
}
