package jobs

/** Works on a request for a caller and tells the callback when it is done. */
interface JobProcessor {
    fun process(caller: Any?, request: JobRequest, callback: JobCallback)
}
