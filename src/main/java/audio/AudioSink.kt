package audio

import java.util.concurrent.ExecutorService

/** The shared executor that releases audio tracks, and how many releases are pending on it. */
object AudioSink {
    @JvmField
    val releaseExecutorLock = Any()

    @JvmField
    var pendingReleaseCount = 0

    @JvmField
    var releaseExecutor: ExecutorService? = null
}
