// Stands in for Moloco's flow collector wrapper (obfuscated name; Moloco is not served): values
// go on to the downstream collector.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import flow.ValueCollector

class ForwardingCollector(private val downstream: ValueCollector, @JvmField val state: Any?, @JvmField val kind: Int) : ValueCollector {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
