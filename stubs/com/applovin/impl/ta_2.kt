// Stands in for the request codes that login results are delivered under (a: the code for an
// offset), as a0.SwitchedFunction1's branch 5 reads them.
package com.applovin.impl

object ta_2 {
    private const val BASE = 0xface

    @JvmStatic
    fun a(offset: Int): Int = BASE + offset
}
