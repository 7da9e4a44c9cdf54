// Stands in for the job Compose's recomposer runs its effects in (Compose runtime is not served):
// a kotlinx job, cancelled with a cause and telling a handler when it completes.
package runtime

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class EffectJob(val job: Job) {
    fun cancel(cause: CancellationException?) {
        job.cancel(cause)
    }

    fun invokeOnCompletion(handler: (Throwable?) -> Any?) {
        job.invokeOnCompletion { handler(it) }
    }
}
