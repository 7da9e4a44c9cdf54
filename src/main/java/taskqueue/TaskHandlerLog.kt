/*
 * Supplies a task handler log prefix without a job tag: variant 0 names execute(), and any other
 * value names submit().
 */
package taskqueue

import com.google.firebase.messaging.o_2

internal class TaskHandlerLog(
    private val handler: o_2,
    private val variant: Int,
) : () -> String {
    /**
     * Builds the message selected by [variant].
     */
    override fun invoke(): String = when (variant) {
        0 -> "Core_TaskHandlerImpl execute() : "
        else -> "Core_TaskHandlerImpl submit() : "
    }
}
