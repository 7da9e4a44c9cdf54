package worker

import common.WorkId

/** Runs scheduled work and hears when a piece of it has finished. */
interface WorkProcessor {
    fun onExecuted(id: WorkId, needsReschedule: Boolean)
}
