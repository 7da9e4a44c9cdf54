// Stands in for an SDK's executor factory (obfuscated package; not served): a single background
// thread.
package threading

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorFactory {
    @JvmStatic
    fun create(): Executor = Executors.newSingleThreadExecutor()
}
