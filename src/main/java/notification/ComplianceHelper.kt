package notification

import core.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * The locks on notification image URLs: an image is downloaded by one payload at a time, and the
 * payload's processing releases its URL's lock when it ends.
 */
class ComplianceHelper(private val sdkInstance: SdkInstance) {

    /** Takes [url]'s lock, waiting while another payload holds it. */
    fun acquireLock(url: String) {
        locks.getOrPut(url) { ReentrantLock() }.lock()
    }

    /** Releases [url]'s lock if this thread holds it. */
    fun releaseLock(url: String) {
        val lock = locks[url] ?: return
        if (lock.isHeldByCurrentThread) {
            lock.unlock()
            sdkInstance.logger.log { "ComplianceHelper releaseLock() : released $url" }
        }
    }

    private companion object {
        val locks = ConcurrentHashMap<String, ReentrantLock>()
    }
}
