// Stands in for the request codes that login results are delivered under (a, now forOffset: the code for an
// offset), as a0.SwitchedFunction1's branch 5 reads them.
package com.applovin.impl

object LoginRequestCodes {
    private const val BASE = 0xface

    @JvmStatic
    fun forOffset(offset: Int): Int = BASE + offset
}
