package worker

/** Runs one piece of work; resultFuture holds its outcome, a CancelledValue when it was stopped. */
class WorkRunner {
    val resultFuture = ResultHolder()

    class ResultHolder {
        @Volatile
        var value: Any? = null
    }
}
