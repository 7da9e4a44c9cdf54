// Stands in for a Moloco metrics-database job (obfuscated name; Moloco is not served): the step a
// task queue runs for its owner with a flag; its body is not in the tree, so it only answers the flag.
package com.moloco.sdk.acm.db

import java.util.concurrent.Callable

class g_2(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val flag: Boolean?) : Callable<Any?> {
    override fun call(): Any? = flag
}
