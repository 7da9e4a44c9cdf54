// Stands in for Moloco's flow collector wrapper (obfuscated name; Moloco is not served): values
// go on to the downstream collector.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import flow.ValueCollector

class o1_2(private val downstream: ValueCollector, @JvmField val state: Any?, @JvmField val kind: Int) : ValueCollector {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
