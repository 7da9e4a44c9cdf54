package runtime

import com.google.firebase.messaging.o_2
import taskqueue.Job

/** The task handler's log lines about one job (kind 23: the job is done and leaves the queue). */
internal class ErrorLambda(private val kind: Int, private val handler: o_2, private val job: Job) : () -> String {
    override fun invoke(): String = "Core_TaskHandlerImpl execute() : job ${job.tag} done, removed from the queue"
}
