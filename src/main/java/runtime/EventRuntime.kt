package runtime

/** The event transport's runtime; its uploader sends the stored events of a destination. */
class EventRuntime private constructor() {
    val uploader = Uploader()

    /** Sends the events stored for a destination; there is no backend here, so it records the request. */
    class Uploader {
        val requests = ArrayList<Pair<DestinationContext, Int>>()

        @Synchronized
        fun upload(context: DestinationContext, attemptNumber: Int) {
            requests.add(context to attemptNumber)
        }
    }

    companion object {
        private val instance = EventRuntime()

        @JvmStatic
        fun getInstance(): EventRuntime = instance
    }
}
