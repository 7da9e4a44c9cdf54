/*
 * Lazily builds task-queue log text that includes the job's tag. Variants 0 and 1 report whether
 * execute() queued the job, and 2 and any other value report the same for submit().
 */
package taskqueue

import com.google.firebase.messaging.o_2

internal class TaskHandlerExecuteLog(
    private val handler: o_2,
    private val job: Job,
    private val variant: Int,
) : () -> String {
    /**
     * Builds the message selected by [variant].
     */
    override fun invoke(): String = when (variant) {
        0 -> "Core_TaskHandlerImpl execute() : Job with tag ${job.tag} added to queue"
        1 -> "Core_TaskHandlerImpl execute() : Job with tag ${job.tag} cannot be added to queue"
        2 -> "Core_TaskHandlerImpl submit() : Job with tag ${job.tag} added to queue"
        else -> "Core_TaskHandlerImpl submit() : Job with tag ${job.tag} cannot be added to queue"
    }
}
