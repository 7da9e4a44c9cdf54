// Stands in for a data store's queued messages (DataStoreMessage), of which an update (UpdateMessage)
// carries the deferred result it completes (result), as a0.SwitchedFunction1's branch 17 fails them.
package n3

import kotlinx.coroutines.CompletableDeferred

open class DataStoreMessage

class UpdateMessage(@JvmField val result: CompletableDeferred<Any?>) : DataStoreMessage()
