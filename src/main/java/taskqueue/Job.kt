package taskqueue

/**
 * Represents a job to be run by the task handler.
 */
internal class Job(
    val tag: String,
    val isSynchronous: Boolean,
    val runnable: Runnable,
)
