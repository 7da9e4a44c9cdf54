// Stands in for Firebase Messaging's direct executor (obfuscated package; not served): runs on the
// calling thread.
package messaging

import java.util.concurrent.Executor

object DirectExecutor {
    @JvmField
    val instance = Executor { it.run() }
}
