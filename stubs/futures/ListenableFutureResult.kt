// Stands in for a listenable future's result (renamed concurrent-futures class): a future that can
// be completed or cancelled.
package futures

import java.util.concurrent.CompletableFuture

open class ListenableFutureResult : CompletableFuture<Any?>()
