package jobs

/** Told when a job processor is done with a request. */
interface JobCallback {
    fun onComplete(result: Any?)
}
