package results

/** Takes a result handed back to its caller. */
interface ResultCallback {
    fun onResult(o: Any?)
}
