// Stands in for Moloco's VAST player progress (the SDK is not served): p_2 the progress of the
// ad's media, as AnimatedProgressBar reads it: l_2 done, n_2 a position a of a total length b,
// m_2.a not started and o_2 an error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

sealed class p_2

class l_2 : p_2()

class n_2(@JvmField val a: Long, @JvmField val b: Long) : p_2()

class m_2 private constructor() : p_2() {
    companion object {
        @JvmField
        val a = m_2()
    }
}

class o_2 : p_2()
