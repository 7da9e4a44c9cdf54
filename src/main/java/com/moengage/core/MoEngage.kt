package com.moengage.core

import core.InitialisationHandler

/**
 * The SDK's entry point; [a] is the one handler every instance is started through.
 */
class MoEngage {
    companion object {
        @JvmField
        val a = InitialisationHandler()
    }
}
