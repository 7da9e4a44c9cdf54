// Stands in for a suspended request (renamed coroutine helper): the continuation waiting for its
// answer, cancelled when the request is dropped.
package pending

import kotlinx.coroutines.CancellableContinuation

class PendingRequest(@JvmField var continuation: CancellableContinuation<*>?)
