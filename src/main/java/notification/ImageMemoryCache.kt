package notification

import core.model.SdkInstance
import logsupport.RemoveImageLogger

class ImageMemoryCache(
    @JvmField val sdkInstance: SdkInstance
) {
    /**
     * Blank urls, empty or whitespace-only, are logged and skipped.
     */
    fun removeImage(url: String) {
        if (url.isBlank()) {
            sdkInstance.logger.log(message = PushBaseLogMessage(this, 26))
            return
        }

        try {
            memoryCache.remove(url)
            sdkInstance.logger.log(message = RemoveImageLogger(5, this, url))
        } catch (exception: Throwable) {
            sdkInstance.logger.log(1, exception, message = PushBaseLogMessage(this, 27))
        }
    }

    /**
     * Lives in the companion, so every instance shares one map regardless of sdkInstance.
     */
    companion object {
        @JvmField
        val memoryCache = hashMapOf<String, Any>()
    }
}
