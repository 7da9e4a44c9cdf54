// Stands in for a data store's queued messages (p_2), of which an update (o_2) carries the deferred
// result it completes (b), as a0.SwitchedFunction1's branch 17 fails them.
package n3

import kotlinx.coroutines.CompletableDeferred

open class p_2

class o_2(@JvmField val b: CompletableDeferred<Any?>) : p_2()
