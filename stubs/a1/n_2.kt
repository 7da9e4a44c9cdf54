// Stands in for Compose layout and drawing values that a0.SwitchedFunction1's branches 1, 2, 17 and 22 read:
// positions (n_2.b, k0_2.k as packed x/y), a completion callback (CompletionHandler), a brush and a
// style (g_2, o_2).
package a1

class n_2(@JvmField val b: Long)

class k0_2(@JvmField val k: Long)

fun interface CompletionHandler {
    fun invoke(error: Throwable?)
}

open class g_2

open class o_2
